/*
 * Loads the follow and follower id lists for the main account and refreshes the tabs when new data
 * arrives. It skips unauthenticated accounts and already loaded data unless forced; after a load,
 * tabs refresh on user-list panes, and elsewhere only when the mutual icon setting is on.
 */
package com.fennoria.main_usecase_impl.usecase

import com.fennoria.core.AppCache
import com.fennoria.ui_core.FennoRiaInterface
import com.fennoria.domain.PaneType
import com.fennoria.shared_core.TPConfig
import jp.quasatro.util.MyLogger

class AutoLoadFollowFollowerIdsUseCase(private val tp: FennoRiaInterface) {

    private val logger: MyLogger by lazy { tp.logger }

    suspend fun loadAsync(forceReload: Boolean) {

        val mainAccountId = tp.accountProvider.getMainAccountId()
        if (mainAccountId.isDefaultAccountId()) {
            logger.dd("未認証なので実行しない")
            return
        }
        logger.dd("start: account[${mainAccountId}], forceReload[$forceReload]")
        val repository = AppCache.getFollowFollowerIdsRepository(mainAccountId)
        // Loaded data is reused on a plain call, e.g. when the screen returns; forceReload
        // bypasses this.
        if (repository.isLoaded && !forceReload) {
            logger.dd("既にデータがあって強制リロードでないので実行しない(画面復帰時などのため)")
            return
        }

        kotlinx.coroutines.delay(200L)

        // load
        val loaded = repository.loadAsync(forceReload)

        logger.dd("loaded[$loaded]")
        // Nothing is redrawn when the repository reports no load.
        if (loaded) {
            when (tp.viewModel.currentPaneType) {
                PaneType.TW_FOLLOW,
                PaneType.TW_FOLLOWER,
                PaneType.TW_SEARCH_USER,
                PaneType.TW_BLOCKS,
                PaneType.TW_LIST_MEMBER,
                PaneType.TW_LIST_SUBSCRIBERS,
                PaneType.TW_RT_USERS -> {
                    // 取得されたFollowerデータをリストに反映させる
                    tp.updateAllTabs()
                }
                else -> {
                    if (TPConfig.showMutualIcon.value) {
                        tp.updateAllTabs()
                    }
                }
            }
        }
    }
}
