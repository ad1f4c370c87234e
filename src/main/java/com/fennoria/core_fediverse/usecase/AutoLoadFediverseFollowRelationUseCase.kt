/*
 * Loads the main account's follow-relation data into its cached repository, then asks all tabs to
 * redraw if the current pane shows mutual-follow marks. It stops early when no account is signed
 * in, or when data is already loaded and no reload is forced. Any exception from the repository is
 * logged and treated as not loaded, so no redraw event is sent.
 */
package com.fennoria.core_fediverse.usecase

import com.fennoria.core_fediverse.AppCacheFediverse
import com.fennoria.ui_core.FennoRiaInterface
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.delay

class AutoLoadFediverseFollowRelationUseCase(private val tp: FennoRiaInterface) {
    private val logger: MyLogger by lazy { tp.logger }

    suspend fun loadAsync(forceReload: Boolean) {

        val account = tp.accountProvider.getMainAccountIdWIN()

        if (account.isDefaultAccountId()) {
            logger.dd { "未認証なので実行しない" }
            return
        }

        logger.dd { "start: account[$account], forceReload[$forceReload]" }

        val repository = AppCacheFediverse.getFediverseFollowRelationRepository(account)

        // This check stops a fetch each time the screen is re-entered; forceReload=true skips it
        // and always reaches the fetch.
        if (repository.isLoaded() && !forceReload) {
            logger.dd { "既にデータがあって強制リロードでないので実行しない(画面復帰時などのため)" }
            return
        }

        // 取得開始
        delay(200)
        // Errors become false here, so a failed load never triggers the tab refresh below.
        val loaded = try {
            repository.loadAsync(forceReload)
        } catch (e: Exception) {
            logger.ee(e)
            false
        }
        logger.dd { "loaded[$loaded]" }
        if (!loaded) {
            return
        }

        // 全タブの更新
        val viewModel = tp.viewModel
        val currentTabInfo = viewModel.getCurrentPaneInfo()
        if (currentTabInfo != null) {
            if (currentTabInfo.isShowMutualFollowMarkConfig(viewModel.getCurrentTabAccountScreenNameWIN())) {
                // 現在のタブが相互アイコン表示対応なのでリロードイベントを発行
                tp.eventBus2.sendUpdateAllTabsEvent()
            }
        }
    }
}
