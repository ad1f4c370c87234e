/*
 * Removes a favorite for the given account, shows a message, and drops the post from the favorite
 * tab. It then re-fetches the post after a short delay, unless this pane is the favorite timeline.
 */
package com.fennoria.pf_fediverse.mst_timeline

import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.PaneType
import com.fennoria.domain_fediverse.getBoostedStatusOrStatus
import com.fennoria.pf_fediverse.mst_timeline.repository.MstFavoriteRepository
import kotlinx.coroutines.delay
import torvanix.api.entity.Status
import org.jetbrains.compose.resources.getString
import res.Res
import res.favoriteRemovedMessage

suspend fun MstTimelineViewModel.removeFavoriteAndReload(status: Status, accountIdWIN: AccountIdWIN) {
    // For a boost, the boosted post is the one that is unfavorited and removed from the tab.
    val statusToRemove = status.getBoostedStatusOrStatus()
    MstFavoriteRepository(accountIdWIN, logger).removeFavorite(statusToRemove.id)
    // スナックバーやトーストの表示
    pagerFragmentViewModel.showSnackbarOrToast(getString(Res.string.favoriteRemovedMessage))
    removeFromFavoriteTab(statusToRemove.id, accountIdWIN)
    // お気に入りタイムラインは再取得しない
    if (paneInfo.type == PaneType.MST_FAVORITE) return
    // 少し待ってから投稿を再取得する
    delay(500)
    // The original status, with any boost wrapper, is passed for the reload, not statusToRemove.
    reloadStatusIn(status)
}
