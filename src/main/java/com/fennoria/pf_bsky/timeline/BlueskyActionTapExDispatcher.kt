/*
 * Maps one configured tap action to the operation it names on a single timeline post, using the
 * fragment, post and optional author fixed at construction. doAction first refuses everything when
 * the pager view model reports a Mastodon virtual account. Otherwise it branches on the
 * TapExAction and hands the post to a newly created presenter or use case. The Boolean result
 * tells the caller whether the tap was consumed: false only for NONE and the virtual-account case,
 * true for every other action even when nothing happens.
 */
package com.fennoria.pf_bsky.timeline

import com.fennoria.core_bsky.likedByMe
import com.fennoria.core_bsky.repostedByMe
import com.fennoria.core_bsky.screenNameWIN
import com.fennoria.core_bsky.toUserWrap
import com.fennoria.core_bsky.url
import com.fennoria.core_bsky.presenter.LaunchBsMainActivityPresenter
import com.fennoria.core_bsky.presenter.OpenBlueskyOfficialAppPresenter
import com.fennoria.domain.TapExAction
import com.fennoria.pf_bsky.timeline.presenter.BsLikePresenter
import com.fennoria.pf_bsky.timeline.presenter.BsQuoteStatusPresenter
import com.fennoria.pf_bsky.timeline.presenter.BsRepostPresenter
import com.fennoria.pf_bsky.timeline.presenter.BsSelectCopyContentPresenter
import com.fennoria.pf_bsky.timeline.presenter.BsTranslationPresenter
import com.fennoria.pf_bsky.timeline.presenter.SearchAroundPostsPresenter
import com.fennoria.pf_bsky.timeline.presenter.ShareBsStatusUseCase
import com.fennoria.pf_bsky.timeline.presenter.ShowBsReplyActivityPresenter
import jp.quasatro.util.MyLogger
import work.socialhub.kbsky.model.app.bsky.actor.ActorDefsProfileViewBasic
import work.socialhub.kbsky.model.app.bsky.feed.FeedDefsFeedViewPost

class BlueskyActionTapExDispatcher(
    private val fragment: BsTimelineFragment,
    private val status: FeedDefsFeedViewPost,
    private val user: ActorDefsProfileViewBasic?
) {
    /**
     * Taken from the fragment at construction, so this dispatcher logs through the fragment's
     * logger.
     */
    private val logger: MyLogger = fragment.logger
    fun doAction(actionId: TapExAction): Boolean {
        logger.dd { "actionId[${actionId.name}]" }
        // Checked before the action is looked at, so on such an account even NONE or INVALID never
        // reach the when and the caller always gets false.
        if (fragment.pagerFragmentViewModel.isMastodonVirtualAccount()) {
            return false
        }

        return when (actionId) {
            // The return leaves doAction directly with false; this is the only action branch that
            // reports the tap as not consumed.
            TapExAction.NONE -> {
                // 何もしない
                return false
            }
            TapExAction.REPLY -> {
                ShowBsReplyActivityPresenter(fragment).showReplyActivityWithThreadgateCheck(status)
                true
            }
            TapExAction.RETWEET -> {
                // The post's current repostedByMe flag decides the toggle: a post this account
                // already reposted goes to removal, any other post to a new repost, and both
                // branches return true.
                if (status.post.repostedByMe) {
                    // 取り消し
                    BsRepostPresenter(fragment).removeRepostWithConfirmDialogIfNeeded(status)
                    true
                } else {
                    // Repost
                    BsRepostPresenter(fragment).repostWithConfirmDialogIfNeeded(status)
                    true
                }
            }
            TapExAction.UNOFFICIAL_RT -> {
                BsQuoteStatusPresenter(fragment).startQuote(status)
                true
            }
            TapExAction.CREATE_FAVORITE -> {
                // Same toggle as RETWEET, driven by likedByMe instead.
                if (status.post.likedByMe) {
                    // 取り消し
                    BsLikePresenter(fragment).removeLikeWithConfirmDialogIfNeeded(status)
                    true
                } else {
                    // Like
                    BsLikePresenter(fragment).likeWithConfirmDialogIfNeeded(status)
                    true
                }
            }
            TapExAction.SHOW_PROFILE -> {
                // Without an author this branch does nothing, yet it still returns true, so the
                // tap still counts as handled.
                if (user != null) {
                    LaunchBsMainActivityPresenter(fragment.fennoRiaActivity!!, fragment.tabAccountIdWIN)
                        .showUserTimeline(user.did, user.screenNameWIN, true)
                }
                true
            }
            TapExAction.SHOW_TIMELINE -> {
                // Identical to SHOW_PROFILE except that false is passed as the last argument of
                // showUserTimeline.
                if (user != null) {
                    LaunchBsMainActivityPresenter(fragment.fennoRiaActivity!!, fragment.tabAccountIdWIN)
                        .showUserTimeline(user.did, user.screenNameWIN, false)
                }
                true
            }
            TapExAction.SET_COLOR_LABEL -> {
                // If the fragment has no activity, the elvis still yields true; a null user passes
                // null instead of a wrapped user.
                fragment.fennoRiaActivity?.let { activity ->
                    activity.mainUseCaseProvider.showColorLabelSettingDialog(
                        activity,
                        fragment.tabAccountIdWIN.instanceName,
                        user?.toUserWrap
                    )
                    true
                } ?: true
            }
            TapExAction.OPEN_OFFICIAL_APP -> {
                OpenBlueskyOfficialAppPresenter(
                    fragment.requireContext(),
                    fragment.logger
                ).openBlueskyAppWithConfirm(status.post)
                true
            }
            TapExAction.SHARE_TWEET -> {
                ShareBsStatusUseCase(fragment).share(status)
                true
            }
            TapExAction.SHOW_CONVERSATION -> {
                LaunchBsMainActivityPresenter(fragment.fennoRiaActivity!!, fragment.tabAccountIdWIN)
                    .showConversation(status.post)
                true
            }
            TapExAction.SEARCH_AROUND_TWEETS -> {
                // Two separate presenter instances are used, and the target must be gathered from
                // this post before startSearch receives it.
                val searchTarget = SearchAroundPostsPresenter(fragment).gatherAroundSearchTarget(status)
                SearchAroundPostsPresenter(fragment).startSearch(searchTarget)
                true
            }
            TapExAction.ADD_EMOJI_REACTION -> {
                // not supported
                logger.dd { "nothing(${actionId.name})" }
                // The action is not available for this service, so the user only sees a message,
                // and the tap is still reported as consumed.
                fragment.pagerFragmentViewModel.showSnackbarOrToast("できないよー", true)
                true
            }
            TapExAction.OPEN_BROWSER -> {
                // The URL is read before the activity check, and a missing activity still returns
                // true.
                val url = status.url
                fragment.fennoRiaActivity?.let { activity ->
                    activity.openExternalBrowser(url)
                    true
                } ?: true
            }
            TapExAction.ADD_BOOKMARK -> {
                // Blueskyは未対応
                logger.dd { "nothing(${actionId.name})" }
                // Handled exactly like ADD_EMOJI_REACTION.
                fragment.pagerFragmentViewModel.showSnackbarOrToast("できないよー", true)
                true
            }
            TapExAction.COPY -> {
                BsSelectCopyContentPresenter(fragment).selectCopyContent(status, user)
                true
            }
            TapExAction.TRANSLATE -> {
                BsTranslationPresenter(fragment).translateStatusWithConfirm(status)
                true
            }
            // Unlike NONE, an invalid action returns true, so the caller treats the tap as
            // consumed.
            TapExAction.INVALID -> {
                logger.ww("nothing(invalid)")
                true
            }
        }
    }
}
