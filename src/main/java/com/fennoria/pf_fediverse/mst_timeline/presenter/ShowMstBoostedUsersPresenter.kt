/*
 * Loads the accounts that boosted a status and lists them in a dialog. On the view model's
 * coroutine scope, the fetch runs inside a progress dialog and a network-loading wrapper. The list
 * is then shown through ShowMstUsersDialogPresenter once a fragment and context are available.
 * Each row's right icon starts a search around that user's posts.
 */
package com.fennoria.pf_fediverse.mst_timeline.presenter

import com.fennoria.core.dialog.ScreenNameSelectDialogAdapter
import com.fennoria.domain.TPIcons
import com.fennoria.pf_core.TimelineViewModel
import com.fennoria.pf_core.util.FragmentCoroutineUtil2
import com.fennoria.pf_fediverse.mst_timeline.usecase.GetMstBoostedUsersUseCase
import com.fennoria.pf_fediverse.mst_timeline.usecase.SearchAroundTootsPresenter
import com.fennoria.public_resource.R
import com.fennoria.shared_core.util.safeGetContext
import kotlinx.coroutines.launch
import kotlinx.coroutines.yield
import torvanix.api.entity.Status

class ShowMstBoostedUsersPresenter(val viewModel: TimelineViewModel) {
    val logger = viewModel.logger

    fun showBoostedUsers(status: Status) {
        viewModel.coroutineScope.launch {
            try {
                // rtUsers is the value returned by getBoostedUsers, passed up unchanged through
                // networkLoading and progressDialog; the tab account id and the status id are its
                // inputs.
                val rtUsers = viewModel.pagerFragmentViewModel.progressDialog("Loading users...") {
                    FragmentCoroutineUtil2.networkLoading(viewModel.pagerFragmentViewModel) {
                        GetMstBoostedUsersUseCase().getBoostedUsers(
                            viewModel.tabAccountIdWIN,
                            status.id
                        )
                    }
                }

                logger.dd { "done, start after logic" }
                // yield() lets other coroutines on the same dispatcher run, and throws if this job
                // was cancelled, before the dialog is built.
                yield()

                viewModel.withFragment { f ->
                    val context = f.safeGetContext() ?: return@withFragment
                    val viewer = ShowMstUsersDialogPresenter(f)
                    viewer.showDialog(
                        context = context,
                        users = rtUsers,
                        dialogTitleResId = R.string.menu_show_rt_users_mastodon,
                        dialogTitleSystemImageId = TPIcons.viewRetweet,
                        rightSubMenuIconOption = ScreenNameSelectDialogAdapter.RightSubMenuIconOption(
                            TPIcons.searchAroundTweets
                        ) { bindingInfo ->
                            logger.dd { "search around toots: @${bindingInfo.fullAcct}" }
                            // The tapped row is matched back to its full Account by user id within
                            // the loaded list; when no id matches, nothing happens. Unlike the
                            // notification menu, the status is passed to the search as it is.
                            val targetUser = rtUsers.find { it.id == bindingInfo.userId }
                            if (targetUser != null) {
                                SearchAroundTootsPresenter(f).startSearch(targetUser, status, true)
                            }
                        }
                    )
                }
            } catch (t: Throwable) {
                // Failures from the load, the progress dialog or the dialog setup all end here
                // instead of propagating out of launch.
                viewModel.pagerFragmentViewModel.handleException(t)
            }
        }
    }
}
