/*
 * Loads the accounts that liked a Bluesky post and shows them in a dialog where each one can be
 * picked. showLikedUsers runs on the fragment's lifecycle scope. It wraps the fetch in a progress
 * dialog and a network-loading helper, then shows a snackbar when nobody liked the post or opens
 * the user list otherwise. Picking a user opens that user's timeline. getLikedUsers makes one
 * repository request and turns each like's actor into a UserWrap.
 */
package com.fennoria.pf_bsky.timeline.presenter

import androidx.lifecycle.lifecycleScope
import com.fennoria.domain.TPIcons
import com.fennoria.core_bsky.presenter.LaunchBsMainActivityPresenter
import com.fennoria.core_bsky.toUserWrap
import com.fennoria.core_bsky.repository.BsGetLikedUsersRepository
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.FuncColor
import com.fennoria.domain.IconWithColor
import com.fennoria.domain.InstanceName
import com.fennoria.domain.ScreenNameWIN
import com.fennoria.domain.UserWrap
import com.fennoria.pf_bsky.timeline.BsTimelineFragment
import com.fennoria.pf_core.util.FragmentCoroutineUtil2
import com.fennoria.public_resource.R
import com.fennoria.ui_core.presenter.ShowUserWrapsDialogPresenter
import com.fennoria.ui_core.util.safeGetContext
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.launch
import kotlinx.coroutines.yield
import work.socialhub.kbsky.model.app.bsky.feed.FeedDefsFeedViewPost
import work.socialhub.kbsky.model.app.bsky.feed.FeedDefsPostView

class ShowBsLikedUsersPresenter(
    private val fragment: BsTimelineFragment,
) {
    private val logger: MyLogger = fragment.logger

    fun showLikedUsers(item: FeedDefsFeedViewPost) {
        fragment.lifecycleScope.launch {
            // The context is read before loading, so a detached fragment returns here without
            // starting the request.
            val context = fragment.safeGetContext() ?: return@launch
            try {
                val userWrapList = fragment.pagerFragmentViewModel.progressDialog(
                    "Loading users...",
                ) {
                    FragmentCoroutineUtil2.networkLoading(fragment.pagerFragmentViewModel) {
                        getLikedUsers(fragment.getTabAccountIdWIN(), item.post)
                    }
                }

                logger.dd { "done, start after logic" }

                // yield checks for cancellation after the load, so a cancelled scope stops before
                // any dialog is built.
                yield()
                if (userWrapList.isEmpty()) {
                    fragment.pagerFragmentViewModel.showSnackbarOrToast(R.string.no_liked_users)
                    return@launch
                }

                // Picking a user opens their timeline under the tab's account, with the
                // bsky.social instance name added to the screen name.
                ShowUserWrapsDialogPresenter(context).showDialog(
                    userWrapList,
                    R.string.menu_show_favorite_users_like,
                    IconWithColor(TPIcons.taiLiked.icon, FuncColor.view),
                    null,
                ) { selectedItem ->
                    LaunchBsMainActivityPresenter(
                        fragment.fennoRiaActivity!!,
                        fragment.getTabAccountIdWIN(),
                    ).showUserTimeline(
                        selectedItem.id,
                        ScreenNameWIN.of(selectedItem.screenName, InstanceName.bsky_social.rawValue),
                        true,
                    )
                }
            } catch (e: Throwable) {
                // Throwable also catches the cancellation that yield can throw, so it goes to
                // handleException as well.
                fragment.pagerFragmentViewModel.handleException(e)
            }
        }
    }

    private suspend fun getLikedUsers(accountIdWIN: AccountIdWIN, post: FeedDefsPostView): List<UserWrap> {
        logger.dd { "start" }

        val repository = BsGetLikedUsersRepository(accountIdWIN, logger)

        // Only the first page is fetched: up to 100 likes from a null cursor. The returned cursor
        // is only logged.
        val result = repository.loadAsync(post.uri, 100, null)

        logger.dd { "result[${result.likes.size}], nextCursor[${result.cursor}]" }

        return result.likes.map { it.actor.toUserWrap }
    }
}
