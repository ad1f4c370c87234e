/*
 * Carries out the tap action chosen for one timeline post. Each TapExAction is routed to
 * BsTimelineViewModel, its listener, a share use case or platform translation. The result is false
 * only for NONE. Every other path returns true, including the user-based actions when no user is
 * present.
 */
package com.fennoria.pf_bsky.timeline

import android.content.Context
import com.fennoria.core.PlatformUtil
import com.fennoria.core_bsky.toUserWrap
import com.fennoria.core_bsky.url
import com.fennoria.domain.TapExAction
import com.fennoria.pf_bsky.timeline.usecase.ShareBsStatusUseCase2
import androidx.compose.ui.platform.UriHandler
import work.socialhub.kbsky.model.app.bsky.actor.ActorDefsProfileViewBasic
import work.socialhub.kbsky.model.app.bsky.feed.FeedDefsFeedViewPost
import work.socialhub.kbsky.model.app.bsky.feed.FeedPost

/**
 * status is the post every action applies to. user may be null, and then the timeline and profile
 * actions do nothing.
 */
class BlueskyActionTapExDispatcher2(
    private val viewModel: BsTimelineViewModel,
    private val status: FeedDefsFeedViewPost,
    private val user: ActorDefsProfileViewBasic?,
) {

    private val logger = viewModel.logger
    fun doAction(action: TapExAction, context: Context, tapMenuContext: UriHandler): Boolean {
        logger.dd { "actionId[${action.name}]" }
        when (action) {
            TapExAction.NONE -> {
                return false
            }
            TapExAction.SHOW_TIMELINE -> {
                // With a null user this branch falls through to the final return true.
                if (user != null) {
                    viewModel.dispatch(BsTimelineViewModel.Effect.ShowUserTimeline(user.toUserWrap, false))
                    return true
                }
            }
            // This branch has no return of its own, so it reports true through the final return
            // whether or not a user is present.
            TapExAction.SHOW_PROFILE -> {
                if (user != null) {
                    viewModel.listener.onClickUserIcon(user)
                }
            }
            TapExAction.COPY -> {
                viewModel.showCopySelectionDialog(status)
                return true
            }
            TapExAction.CREATE_FAVORITE -> {
                viewModel.listener.onClickLikeButton(status)
                return true
            }
            TapExAction.REPLY -> {
                viewModel.listener.onClickReplyButton(status)
                return true
            }
            TapExAction.RETWEET -> {
                viewModel.listener.onClickRepostButton(status)
                return true
            }
            TapExAction.UNOFFICIAL_RT -> {
                viewModel.showQuotePost(status)
                return true
            }
            TapExAction.SHOW_CONVERSATION -> {
                viewModel.listener.onClickConversation(status)
                return true
            }
            TapExAction.ADD_EMOJI_REACTION -> {
                logger.dd { "nothing(${action.name})" }
                // No reaction is sent. The user only sees a snackbar or toast notice.
                viewModel.pagerFragmentViewModel.showSnackbarOrToast("できないよー", true)
                return true
            }
            TapExAction.SEARCH_AROUND_TWEETS -> {
                viewModel.searchAroundPosts(status)
                return true
            }
            TapExAction.OPEN_BROWSER -> {
                viewModel.dispatch(BsTimelineViewModel.Effect.OpenExternalBrowser(status.url))
                return true
            }
            TapExAction.OPEN_OFFICIAL_APP -> {
                viewModel.openPostInOfficialApp(status)
                return true
            }
            TapExAction.SHARE_TWEET -> {
                // A new share use case is created for each tap.
                ShareBsStatusUseCase2().share(status, context)
                return true
            }
            TapExAction.TRANSLATE -> {
                // Only a FeedPost record has text to translate. For any other record type nothing
                // happens, and the action still returns true.
                if (status.post.record is FeedPost) {
                    val text = (status.post.record as? FeedPost)?.text ?: ""
                    PlatformUtil.translateText(text, context, tapMenuContext)
                }
                return true
            }

            TapExAction.ADD_BOOKMARK -> {
                logger.dd { "nothing(${action.name})" }
                viewModel.showBookmarkConfirmDialog(status)
                return true
            }

            TapExAction.SET_COLOR_LABEL -> {
                // The label dialog is keyed to the post's author, not to the user passed in.
                viewModel.showColorLabelSettingDialog(status.post.author!!.toUserWrap)
                return true
            }

            TapExAction.INVALID -> {
                // An unrecognised action is logged as a warning and still counts as handled.
                logger.ww("nothing(invalid)")
                return true
            }
        }
        return true
    }
}
