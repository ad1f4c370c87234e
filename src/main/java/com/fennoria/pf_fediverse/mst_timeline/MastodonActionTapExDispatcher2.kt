/*
 * Maps an extra tap action (TapExAction) on a Mastodon status to view model calls. Most actions
 * dispatch an Effect or open a confirm dialog, while sharing goes through ShareMstStatusUseCase2
 * and translation through PlatformUtil. The dispatcher holds two Status values, data and status,
 * plus an optional author. Boost, favorite and around-search use data, and the other status-based
 * actions use status. doAction returns false for a Mastodon virtual account, where nothing is
 * done, and for NONE; otherwise it returns true, even for actions that end up doing nothing.
 */
package com.fennoria.pf_fediverse.mst_timeline

import androidx.compose.ui.platform.UriHandler
import android.content.Context
import com.fennoria.core.PlatformUtil
import com.fennoria.core_fediverse.TorvanixUtil2
import com.fennoria.core_fediverse.getToUserWrap
import com.fennoria.core_fediverse.util.getBoostable
import com.fennoria.core_fediverse.util.getHumanReadableContent
import com.fennoria.domain.TapExAction
import com.fennoria.domain_fediverse.getBoostedStatusOrStatus
import com.fennoria.pf_fediverse.mst_timeline.usecase.ShareMstStatusUseCase2
import jp.quasatro.util.MyLogger
import torvanix.api.entity.Account
import torvanix.api.entity.Status

class MastodonActionTapExDispatcher2(
    private val viewModel: MstTimelineViewModel,
    private val data: Status,
    private val status: Status,
    private val user: Account?,
) {
    private val logger: MyLogger = viewModel.logger

    fun doAction(actionExId: TapExAction, context: Context, tapMenuContext: UriHandler): Boolean {
        logger.dd { "actionId[${actionExId.name}]" }
        // Computed from data rather than status and read only by the RETWEET branch; it is
        // computed before the virtual-account check, so it runs even when doAction returns false.
        val isMyTweet = TorvanixUtil2.isBoostedByMe(data, viewModel.accountIdWIN)
        // For a Mastodon virtual account the whole when is skipped and false is returned.
        if (!viewModel.pagerFragmentViewModel.isMastodonVirtualAccount) {
            when (actionExId) {
                TapExAction.NONE -> {
                    return false
                }
                TapExAction.REPLY -> {
                    viewModel.dispatch(MstTimelineViewModel.Effect.Reply(status, user))
                    return true
                }
                TapExAction.RETWEET -> {
                    // ブースト済み、またはブースト可能な公開範囲の場合のみ確認ダイアログを表示する
                    if (isMyTweet || status.visibility.getBoostable()) {
                        viewModel.showBoostConfirmDialog(data)
                    }
                    // Returns true even when no dialog is shown, e.g. for a status whose
                    // visibility is not boostable and that this account has not boosted.
                    return true
                }
                TapExAction.UNOFFICIAL_RT -> {
                    viewModel.dispatch(MstTimelineViewModel.Effect.QuoteToot(status))
                    return true
                }
                TapExAction.CREATE_FAVORITE -> {
                    viewModel.showFavoriteConfirmDialog(data)
                    return true
                }
                TapExAction.ADD_EMOJI_REACTION -> {
                    // Server support is checked first, then the per-status limit; either failure
                    // shows the same snackbar, and the picker effect is dispatched only when both
                    // checks pass.
                    if (!viewModel.compatChecker.canEmojiReaction) {
                        logger.ii("絵文字リアクション機能がサポートされていない")
                        viewModel.showEmojiReactionNotAvailableSnackbar()
                    } else if (!viewModel.compatChecker.isAbleToAddMoreEmojiReactions(status)) {
                        logger.ii("既に絵文字リアクションを付けている or 上限超過なので付けられない")
                        viewModel.showEmojiReactionNotAvailableSnackbar()
                    } else {
                        // emoji 選択 Dialog を表示
                        viewModel.dispatch(MstTimelineViewModel.Effect.ShowEmojiPickerForReaction(status))
                    }
                    return true
                }
                TapExAction.ADD_BOOKMARK -> {
                    viewModel.showBookmarkConfirmDialog(status)
                    return true
                }
                TapExAction.SHOW_PROFILE -> {
                    // When user is null, this branch and the next two do not return and fall
                    // through to the return true after the when, so the action counts as handled
                    // although nothing happened.
                    if (user != null) {
                        viewModel.dispatch(MstTimelineViewModel.Effect.ShowUserTimeline(user.getToUserWrap(), true))
                        return true
                    }
                }
                TapExAction.SHOW_TIMELINE -> {
                    if (user != null) {
                        // Same effect as SHOW_PROFILE except that the second ShowUserTimeline
                        // argument is false instead of true.
                        viewModel.dispatch(MstTimelineViewModel.Effect.ShowUserTimeline(user.getToUserWrap(), false))
                        return true
                    }
                }
                TapExAction.SET_COLOR_LABEL -> {
                    if (user != null) {
                        viewModel.showColorLabelSettingDialogForUser(user)
                        return true
                    }
                }
                TapExAction.SHARE_TWEET -> {
                    // A new use case instance is created for each share.
                    val doUseCase = ShareMstStatusUseCase2()
                    doUseCase.share(status, context)

                    return true
                }
                TapExAction.SHOW_CONVERSATION -> {
                    // Passes the Status returned by getBoostedStatusOrStatus rather than status
                    // itself.
                    viewModel.listener.onClickConversation(status.getBoostedStatusOrStatus())
                    return true
                }
                TapExAction.SEARCH_AROUND_TWEETS -> {
                    viewModel.searchAroundPosts(data)
                    return true
                }
                TapExAction.OPEN_OFFICIAL_APP -> {
                    // Logs and then dispatches the same OpenInternalPostViewOrExternalBrowser
                    // effect with status.url that OPEN_BROWSER dispatches.
                    logger.dd { "nothing(${actionExId.name})" }
                    viewModel.dispatch(MstTimelineViewModel.Effect.OpenInternalPostViewOrExternalBrowser(status.url))
                    return true
                }
                TapExAction.OPEN_BROWSER -> {
                    viewModel.dispatch(MstTimelineViewModel.Effect.OpenInternalPostViewOrExternalBrowser(status.url))
                    return true
                }
                TapExAction.COPY -> {
                    viewModel.showCopySelectionDialog(status)
                    return true
                }

                TapExAction.TRANSLATE -> {
                    val content = status.getHumanReadableContent()
                    // The human-readable content of status is passed along with both the Context
                    // and the UriHandler given to doAction.
                    PlatformUtil.translateText(content, context, tapMenuContext)
                    return true
                }

                TapExAction.INVALID -> {
                    logger.ww("nothing(invalid)")
                    return true
                }
            }
            // Reached only when SHOW_PROFILE, SHOW_TIMELINE or SET_COLOR_LABEL sees a null user.
            return true
        }
        return false
    }
}
