/*
 * Loads the main account's cached fediverse follow relations and, when the load succeeds, can ask
 * every tab to refresh. loadAsync stops early for the default account. It also stops when this
 * account's repository is already loaded and forceReload is false, for example when returning to a
 * screen. Otherwise it waits 200 ms before loading. The refresh event is sent only when the
 * current pane has the mutual-follow mark setting on for the current tab's account.
 */
package com.fennoria.main_usecase_impl.usecase

import com.fennoria.core_fediverse.AppCacheFediverse
import com.fennoria.ui_core.FennoRiaInterface
import kotlinx.coroutines.delay

class AutoLoadFediverseFollowRelationUseCase(private val tp: FennoRiaInterface) {
    // 自動ロード
    suspend fun loadAsync(forceReload: Boolean) {
        // アカウントチェック
        val currentAccountId = tp.accountProvider.mainAccountIdWIN
        if (currentAccountId.isDefaultAccountId) {
            logger.dd { "未認証なので実行しない" }
            return
        }
        logger.dd { "start: account[$currentAccountId], forceReload[$forceReload]" }

        // リポジトリ取得（アカウントごと）
        val repository = AppCacheFediverse.getFediverseFollowRelationRepository(currentAccountId)

        // ロード済み判定
        if (repository.isLoaded() && !forceReload) {
            logger.dd { "既にデータがあって強制リロードでないので実行しない(画面復帰時などのため)" }
            return
        }

        // 少し待ってからロードする
        delay(200)

        // ロード
        var loaded = false
        try {
            loaded = repository.loadAsync(forceReload)
        } catch (e: Exception) {
            logger.ee(e)
        }
        logger.dd { "loaded[$loaded]" }

        if (!loaded) {
            // ロードできなかった場合はアップデートイベント送信しない
            return
        }

        // 相互フォローマーク表示が有効なら全タブを更新
        val viewModel = tp.viewModel
        val paneInfo = viewModel.currentPaneInfo
        // A null pane also skips the refresh, because the mark setting can only be read from a
        // pane.
        if (paneInfo == null || !paneInfo.isShowMutualFollowMarkConfig(viewModel.currentTabAccountScreenNameWIN)) {
            return
        }
        tp.eventBus2.sendUpdateAllTabsEvent()
    }

    private val logger by lazy {
        tp.logger
    }
}
