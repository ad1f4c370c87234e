/*
 * Keeps a like tab's liked-order flag in step with subscription status and the app setting.
 * updateLikedOrderFlag stops early unless this is the home screen's like tab of the tab's own
 * account. On a mismatch it clears the tab's stored records, writes the new flag into the pane
 * info, its JSON and the matching deck entry, saves the deck and asks the pager to rebuild.
 */
package com.fennoria.pf_timeline_fragment_impl.timeline.usecase

import com.fennoria.domain.PaneType
import com.fennoria.domain.Stats
import com.fennoria.pf_timeline_fragment_impl.timeline.TimelineFragment
import com.fennoria.shared_core.TPConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class UpdateLikedOrderFlagUseCase(private val f: TimelineFragment) {
    val pagerFragmentViewModel = f.pagerFragmentViewModel
    val mainActivityViewModel = f.mainActivityViewModel

    val paneInfo = pagerFragmentViewModel.paneInfo
    val logger = pagerFragmentViewModel.logger

    suspend fun updateLikedOrderFlag() {
        // Without the activity nothing is checked or changed.
        val fennoRiaActivity = f.fennoRiaActivity ?: return

        // ホームのLIKEタブで、自アカのいいね一覧のみ対象
        if (paneInfo.type != PaneType.TW_LIKE || !mainActivityViewModel.isHome()) {
            logger.dd("対象外")
            return
        }
        // A null screenName is taken as the own account's list. A set one must match the tab
        // account, and a missing tab account also fails the match.
        if (paneInfo.param.screenName != null) {
            if (paneInfo.param.screenName != pagerFragmentViewModel.tabAccountScreenNameWIN?.screenName) {
                logger.dd("自分以外のいいね一覧なので対象外")
                return
            }
        }

        // 定期購入済みかつ設定が有効なら「いいねした順」にする
        val isSubscribed = fennoRiaActivity.isSubscriptionOnlyFunctionPermitted
        val todo = isSubscribed && TPConfig.likedOrderLike.value
        val currentValue = paneInfo.param.isLikedOrder
        logger.dd("タブデータの「いいねした順」フラグ=$currentValue, 定期購入[$isSubscribed], 設定[${TPConfig.likedOrderLike.value}]")
        // True only when the current flag differs from the wanted one. For example, flag false
        // with subscription and setting both on gives true, and the flag turns on; equal values
        // leave everything untouched.
        if (!currentValue && todo || currentValue && !todo) {
            // フラグに変更があった場合

            // フラグ切り替えに伴って削除する
            val tabId = pagerFragmentViewModel.tabIdOrCreate
            // With no tab ID the deletion is skipped, but the flag is still switched.
            if (tabId != null) {
                // タブIDが確定済みの場合
                logger.dd("いいね一覧削除")
                Stats.useDBAccess {
                    withContext(Dispatchers.IO) {
                        fennoRiaActivity.databaseRepository.deleteOldTabRecords(tabId, -1) // フラグ変更に伴って全削除する
                    }
                }
            }

            // フラグをつけ替える
            run {
                // 保持しているpaneInfoのフラグを反転する
                paneInfo.param.isLikedOrder = !currentValue

                // fragmentが持つViewModelのpaneInfoを更新する
                pagerFragmentViewModel.paneInfo.let {
                    it.param.isLikedOrder = paneInfo.param.isLikedOrder
                }

                // ViewModelのPaneInfo情報からJSON文字列を再作成する
                pagerFragmentViewModel.recreatePaneInfoJson()

                // Deckのデータを更新する
                mainActivityViewModel.deck.value.find {
                    // The deck item's screenName is compared with this pane's, so the deck entry
                    // for this like tab is updated.
                    it.type == PaneType.TW_LIKE && it.param.screenName == paneInfo.param.screenName
                }?.let {
                    it.param.isLikedOrder = paneInfo.param.isLikedOrder
                }
                mainActivityViewModel.saveDeckIfHome()
            }

            // Runs after the deck is saved, so the pager rebuilds from the updated deck.
            mainActivityViewModel.notifyPagerDataSetChanged.call()
            logger.dd("フラグ変更：[${paneInfo.param.isLikedOrder}]")
        }
    }
}
