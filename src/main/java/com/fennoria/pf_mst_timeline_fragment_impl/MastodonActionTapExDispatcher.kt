/*
 * Maps a tap-action id chosen by the user to the matching timeline operation on one post, such as
 * reply, boost, favourite, profile, share, copy or translate. Each call creates the needed
 * presenter or use case with the fragment and hands it the post or user. Two status objects are
 * held: boost state and favourite add/remove use data, while reply, share, conversation, copy and
 * translate use status. The Boolean result reports whether the action was taken as handled.
 */
package com.fennoria.pf_mst_timeline_fragment_impl

import com.fennoria.domain.ScreenNameUserWIN
import com.fennoria.domain.TapExAction
import com.fennoria.pf_mst_timeline_fragment_impl.presenter.BoostPresenter
import com.fennoria.pf_mst_timeline_fragment_impl.presenter.MstFavoritePresenter
import com.fennoria.pf_mst_timeline_fragment_impl.presenter.MstReplyPresenter
import com.fennoria.pf_mst_timeline_fragment_impl.presenter.MstSelectCopyContentUseCase
import com.fennoria.pf_mst_timeline_fragment_impl.presenter.ShowMstUserTimelinePresenter
import com.fennoria.pf_mst_timeline_fragment_impl.usecase.MstShowConversationUseCase
import com.fennoria.pf_mst_timeline_fragment_impl.usecase.ShareMstTootUseCase
import com.fennoria.pf_timeline_fragment_impl.timeline.usecase.TranslateUseCase
import com.fennoria.shared_core.util.TorvanixUtil.getStatusTextWithExpandedURLs
import com.fennoria.shared_core.util.TorvanixUtil.isBoostedByMe

import torvanix.api.entity.Account
import torvanix.api.entity.Status

class MastodonActionTapExDispatcher(
    private val fragment: MstTimelineFragment,
    private val data: Status,
    private val status: Status,
    private val user: Account?
) {
    private val logger = fragment.logger

    /**
     * Returns false only for NONE; every other branch, including unsupported and invalid actions,
     * returns true.
     */
    fun doAction(actionId: TapExAction): Boolean {
        logger.dd("actionId[${actionId.name}]")

        val currentTabAccountId = fragment.tabAccountIdWIN
        // Boost state is checked against the account that owns the current tab, so the same post
        // can show as boosted in one tab and not another.
        val isRtedByMe = data.isBoostedByMe(currentTabAccountId) // ブースト済みかどうか

        when (actionId) {
            TapExAction.NONE -> { // 何もしない
                return false
            }
            TapExAction.REPLY -> { // リプライ
                MstReplyPresenter(fragment).replyAll(status, user)
            }
            TapExAction.RT -> { // リツイート作成/削除
                // Without a user, the boost action does nothing but is still reported as handled.
                if (user != null) {
                    when {
                        !isRtedByMe -> {
                            // Boosting uses status, while removing a boost acts on data.
                            BoostPresenter(fragment).boostWithConfirmDialogIfNeeded(status)
                        }
                        else -> {
                            // リツイート削除
                            BoostPresenter(fragment).unboostWithConfirmDialog(data)
                        }
                    }
                }
            }
            TapExAction.CREATE_FAVORITE -> { // ふぁぼ作成/削除
                // The favourite state is read from status, but the add or remove call is given
                // data.
                if (!status.isFavourited) {
                    // ふぁぼ作成
                    MstFavoritePresenter(fragment).addFavoriteWithConfirmDialogIfNeeded(data)
                } else {
                    // ふぁぼ削除
                    MstFavoritePresenter(fragment).removeFavoriteWithConfirmDialogIfNeeded(data)
                }
            }
            TapExAction.SHOW_PROFILE -> { // プロフィール表示
                if (user != null) {
                    // The second argument is true here and false for SHOW_TIMELINE; it is the only
                    // difference between the two actions.
                    ShowMstUserTimelinePresenter(fragment).showUserTimeline(ScreenNameUserWIN(user, fragment.tabAccountIdWIN.instanceName), true)
                }
            }
            TapExAction.SHOW_TIMELINE -> { // ユーザーのタイムライン表示
                if (user != null) {
                    ShowMstUserTimelinePresenter(fragment).showUserTimeline(ScreenNameUserWIN(user, fragment.tabAccountIdWIN.instanceName), false)
                }
            }
            TapExAction.SET_COLOR_LABEL -> { // 色分け設定
                // When the fragment has no activity, the action is skipped but still counts as
                // handled.
                val act = fragment.fennoRiaActivity ?: return true // null なら何もしない
                act.mainUseCaseProvider.showColorLabelSettingDialog(act, fragment.tabAccountIdWIN.instanceName, user)
            }
            TapExAction.SHARE_TWEET -> { // ほかのアプリでツイートをシェア（共有）
                ShareMstTootUseCase(fragment).share(status)
            }
            TapExAction.SHOW_CONVERSATION -> { // 会話表示
                MstShowConversationUseCase(fragment).showConversation(status)
            }
            TapExAction.COPY -> { // コピー
                MstSelectCopyContentUseCase(fragment).selectCopyContent(status, user)
            }
            // Left as a no-op, yet it still falls through to return true.
            TapExAction.UNOFFICIAL_RT -> {
                // 非対応
            }
            TapExAction.SEARCH_AROUND_TWEETS,
            TapExAction.OPEN_OFFICIAL_TWITTER_APP -> {
                // 非対応
            }
            TapExAction.TRANSLATE -> {
                // URLs are expanded first, so the text sent for translation holds full links
                // rather than shortened ones.
                val text = status.getStatusTextWithExpandedURLs()
                TranslateUseCase(fragment).translateWithConfirm(text)
            }
            TapExAction.INVALID -> {
                // Only a warning is logged, and the tap is consumed.
                logger.w("nothing(invalid)")
                return true
            }
        }

        return true
    }
}
