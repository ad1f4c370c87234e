/*
 * Loads the Bluesky users who reposted a timeline post and lists them in a dialog. showRepostUsers
 * runs on the fragment's lifecycle scope and wraps the suspend fetch getRepostUsers in the pager
 * view model's progress dialog and network-loading helper. It then shows a snackbar or toast if
 * nobody reposted, or opens the user dialog. Tapping a user opens that user's timeline, and the
 * side icon searches for that user's posts around the given item. Any error thrown along the way
 * goes to the view model's handleException.
 */
package com.fennoria.pf_bsky.timeline.presenter

import androidx.lifecycle.lifecycleScope
import com.fennoria.domain.TPIcons
import com.fennoria.core_bsky.toUserBasic
import com.fennoria.core_bsky.toUserWrap
import com.fennoria.core_bsky.presenter.LaunchBsMainActivityPresenter
import com.fennoria.core_bsky.repository.BsGetRepostUsersRepository
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.FuncColor
import com.fennoria.domain.IconWithColor
import com.fennoria.domain.InstanceName
import com.fennoria.domain.ScreenNameWIN
import com.fennoria.pf_bsky.timeline.BsTimelineFragment
import com.fennoria.pf_core.util.FragmentCoroutineUtil2
import com.fennoria.public_resource.R
import com.fennoria.ui_core.dialog.ScreenNameSelectDialogAdapter
import com.fennoria.ui_core.presenter.ShowUserWrapsDialogPresenter
import com.fennoria.ui_core.util.safeGetContext
import kotlinx.coroutines.launch
import kotlinx.coroutines.yield
import work.socialhub.kbsky.model.app.bsky.actor.ActorDefsProfileView
import work.socialhub.kbsky.model.app.bsky.feed.FeedDefsFeedViewPost
import work.socialhub.kbsky.model.app.bsky.feed.FeedDefsPostView

class ShowBsRepostUsersPresenter(
    private val fragment: BsTimelineFragment
) {
    private val logger = fragment.logger

    private suspend fun getRepostUsers(
        win: AccountIdWIN,
        post: FeedDefsPostView,
    ): List<ActorDefsProfileView> {
        logger.dd { "start" }
        // Only one page is requested: the limit is 100 and the cursor is null. The returned cursor
        // is logged but never passed back, so a post with more reposters lists at most 100 users.
        val result = BsGetRepostUsersRepository(win, logger).loadAsync(
            post.uri,
            100,
            null,
        )
        logger.dd { "result[${result.repostedBy.size}], nextCursor[${result.cursor}]" }
        return result.repostedBy
    }

    fun showRepostUsers(item: FeedDefsFeedViewPost) {
        fragment.lifecycleScope.launch {
            // With no context available, the coroutine returns before any loading starts and the
            // user sees nothing.
            val context = fragment.safeGetContext() ?: return@launch
            try {
                val viewModel = fragment.pagerFragmentViewModel
                val users = viewModel.progressDialog(
                    message = "Loading users...",
                ) {
                    FragmentCoroutineUtil2.networkLoading(fragment.pagerFragmentViewModel) {
                        getRepostUsers(
                            fragment.tabAccountIdWIN,
                            post = item.post,
                        )
                    }
                }
                logger.dd { "done, start after logic" }
                // let pending UI work run before showing the dialog
                yield()

                // An empty list shows a message and skips the dialog.
                if (users.isEmpty()) {
                    fragment.pagerFragmentViewModel.showSnackbarOrToast(R.string.no_reposted_users)
                    return@launch
                }

                ShowUserWrapsDialogPresenter(context).showDialog(
                    users.map { it.toUserWrap },
                    titleId = R.string.menu_show_rt_users_bluesky,
                    followStatusIcon = IconWithColor(TPIcons.viewRetweet.icon, FuncColor.view),
                    rightSubMenuIconOption = ScreenNameSelectDialogAdapter.RightSubMenuIconOption(
                        TPIcons.searchAroundTweets,
                    ) { userWrap ->
                        logger.dd { "search around posts: @${userWrap.fullAcct}" }
                        // The dialog callback receives only a UserWrap, so the full profile is
                        // found again by matching did to userId. If no profile matches, the tap
                        // does nothing.
                        val user = users.find { it.did == userWrap.userId }
                        user?.let {
                            SearchAroundPostsPresenter(fragment).startSearch(
                                it.toUserBasic,
                                post = item,
                            )
                        }
                    }
                ) { userWrap ->
                    LaunchBsMainActivityPresenter(fragment.fennoRiaActivity!!, fragment.tabAccountIdWIN)
                        .showUserTimeline(
                            userWrap.id,
                            ScreenNameWIN.of(userWrap.screenName, InstanceName.bsky_social.rawValue),
                            fromMainThread = true,
                        )
                }
            } catch (e: Throwable) {
                // Errors from both the network load and dialog setup are reported through the view
                // model and do not end the coroutine with an exception.
                fragment.pagerFragmentViewModel.handleException(e)
            }
        }
    }
}
