/*
 * Removes a tab showing a Bluesky feed from the HOME deck through MainViewModel. When another deck
 * is shown it logs and returns false without touching any tab. Otherwise it returns whatever
 * removeTabFromDeck reports for the predicate.
 */
package com.fennoria.core_bsky.usecase

import com.fennoria.core.api.MainViewModel
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.PaneInfo
import com.fennoria.domain.PaneType
import jp.quasatro.util.MyLogger

/**
 * BlueskyのフィードをHOMEデッキタブから削除するユースケース
 * - フィードタブの削除
 */
class BsRemoveFeedTabUseCase(
    private val mainViewModel: MainViewModel,
    private val logger: MyLogger = MyLogger("BsRemoveFeedTabUseCase"),
) {
    /**
     * フィードをHOMEデッキから削除
     * @param uri フィードのAT-URI
     * @param win 対象アカウント
     * @return 削除成功時true
     */
    suspend fun execute(
        uri: String,
        win: AccountIdWIN,
    ): Boolean {
        logger.ii("execute: $uri")

        // HOMEデッキ表示中のみ削除可能
        if (!mainViewModel.isHomeDeck) {
            logger.ww("Cannot remove feed tab from non-HOME deck")
            return false
        }

        // A pane matches only when type, feed URI and account all agree, so the same feed opened
        // under a different account keeps its tab.
        return mainViewModel.removeTabFromDeck { paneInfo: PaneInfo ->
            paneInfo.type == PaneType.BS_FEED && paneInfo.param.feedUri == uri && paneInfo.accountIdWIN == win
        }
    }
}
