/*
 * Loads the users who renoted a Misskey note and lists them in a dialog. A coroutine on the
 * fragment's lifecycle scope runs the fetch inside both a progress dialog and a network-loading
 * wrapper. It then opens a user dialog whose right-side icon starts a note search around the
 * chosen user. Any failure except cancellation is passed to the view model's handleException.
 */
package com.fennoria.pf_fediverse.mky_timeline.presenter

import androidx.lifecycle.lifecycleScope
import com.fennoria.domain.TPIcons
import com.fennoria.pf_core.PagerFragmentImpl
import com.fennoria.pf_core.TimelineViewModel
import com.fennoria.pf_core.util.FragmentCoroutineUtil2
import com.fennoria.pf_fediverse.mky_timeline.usecase.GetMkyRenotedUsersUseCase
import com.fennoria.pf_legacy_timeline.timeline.LegacyTimelineFragment
import com.fennoria.public_resource.R
import com.fennoria.ui_core.dialog.ScreenNameSelectDialogAdapter
import com.fennoria.ui_core.util.safeGetContext
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch
import kotlinx.coroutines.yield
import misskey4j.entity.Note

class ShowMkyRenotedUsersPresenter(
    private val fragment: PagerFragmentImpl,
    private val viewModel: TimelineViewModel
) {
    private val logger: MyLogger = fragment.logger
    fun showRenotedUsers(note: Note) {
        fragment.lifecycleScope.launch {
            // If the fragment has no context, the coroutine returns at once and no request is
            // made.
            val context = safeGetContext(fragment) ?: return@launch
            kotlin.runCatching {
                // The users list is the value the use case returns, passed out through both
                // wrappers.
                val users = fragment.pagerFragmentViewModel.progressDialog("Loading users...") {
                    FragmentCoroutineUtil2.networkLoading(fragment.pagerFragmentViewModel) {
                        GetMkyRenotedUsersUseCase().getRenotedUsers(
                            fragment.tabAccountIdWIN,
                            note.b()
                        )
                    }
                }
                logger.dd { "done, start after logic" }
                // This suspension point throws if the job was cancelled during loading, so no
                // dialog or snackbar comes up after the fragment's lifecycle has ended.
                yield()
                // The type check runs after the fetch, so on other fragments the request still
                // goes out and only then is the message shown.
                if (fragment !is LegacyTimelineFragment) {
                    fragment.pagerFragmentViewModel.showSnackbarOrToast(
                        "This feature is not supported in this screen.",
                        true
                    )
                    return@launch
                }
                ShowMkyUsersDialogPresenter(fragment).showDialog(
                    context,
                    users,
                    R.string.menu_show_rt_users_misskey,
                    TPIcons.viewRetweet,
                    ScreenNameSelectDialogAdapter.RightSubMenuIconOption(
                        rightSubMenuIcon = TPIcons.searchAroundTweets,
                        onClickAction = { userInfoThin ->
                            logger.dd { "search around toots: @" + userInfoThin.fullAcct }
                            val user = users.find { it.g() == userInfoThin.userId }
                            if (user != null) {
                                // The tapped entry is matched back to a loaded user by comparing
                                // userId with g(); if no user matches, the tap does nothing.
                                SearchAroundNotesPresenter(fragment).startSearch(user, note)
                            }
                        }
                    )
                )
            }.onFailure {
                // runCatching also catches CancellationException, so it is rethrown here to keep
                // cancellation working instead of reporting it as an error.
                if (it is CancellationException) throw it
                fragment.pagerFragmentViewModel.handleException(it)
            }
        }
    }
}
