/*
 * Clears every in-memory and image cache plus this tab's stored records, then reloads the tab's
 * list from scratch. start launches on the view model scope and shows a progress dialog around a
 * network-loading step that runs deleteCaches on the IO dispatcher. The callback passed down
 * updates the dialog's message text. Any throwable along the way goes to the pager view model's
 * exception handler.
 */
package com.fennoria.pf_core.lazy_column

import kotlin.time.Clock

import kotlinx.coroutines.yield
import org.koin.core.parameter.parametersOf
import com.fennoria.auth_api.AccountProvider
import com.fennoria.core.PlatformUtil
import com.fennoria.core.SharedAppCache
import com.fennoria.core.util.AccountChangeDetector
import com.fennoria.db_api.DatabaseRepository
import com.fennoria.pf_api.PagerFragmentViewModel
import com.fennoria.pf_core.TabContentViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class LazyColumnForceReloadUseCase2(
    private val viewModel: TabContentViewModel,
    private val viewModelScope: CoroutineScope,
) : KoinComponent {
    private val accountProvider: AccountProvider by inject()
    /**
     * Koin's inject is lazy, so logger is read only on first use, after the next line has
     * initialized it.
     */
    private val databaseRepository: DatabaseRepository by inject { parametersOf(logger) }
    private val logger = viewModel.logger
    private val pagerFragmentViewModel: PagerFragmentViewModel = viewModel.pagerFragmentViewModel

    fun start() {
        viewModelScope.launch {
            logger.dd { "start" }
            try {
                // Created before the slow clear so the later check compares against the account
                // active when the reload began.
                val accountChangeDetector = AccountChangeDetector(accountProvider)
                pagerFragmentViewModel.progressDialog("Loading...") {
                    viewModel.networkLoadingWithPagerClearOrThrow {
                        withContext(Dispatchers.IO) {
                            deleteCaches(it)
                        }
                    }
                }
                logger.dd { "done, start after logic" }
                // If the account switched during the clear, the reload is skipped so the old tab's
                // list is not refreshed.
                if (accountChangeDetector.isAccountIdChanged()) {
                    return@launch
                }

                // Suspends briefly so other queued work on the scope can run before the list is
                // emptied.
                yield()
                viewModel.replaceItems(emptyList())
                logger.dd { "** 削除完了後のリロード開始" }
                viewModel.refresh()
            } catch (e: Throwable) {
                pagerFragmentViewModel.handleException(e)
            }
        }
    }

    /**
     * Clears the memory cache first, then the image cache, then table records, timing each step
     * from the same start.
     */
    private fun deleteCaches(newMessageInvoker: (String) -> Unit) {
        // 全リスト一律クリア
        val startTime = Clock.System.now().toEpochMilliseconds()
        newMessageInvoker("Clearing memory cache...")
        SharedAppCache.clearAllCache()

        // 画像キャッシュも全クリア
        newMessageInvoker("Clearing image cache...")
        PlatformUtil.clearImageCache()
        logger.ddWithElapsedTime({ "app all cache cleared[{elapsed}ms]" }, startTime)

        doDeleteTableRecords(newMessageInvoker)
        logger.ddWithElapsedTime({ "done[{elapsed}ms]" }, startTime)

        // スクロール位置リセット
        LazyColumnScrollInfoUseCase(pagerFragmentViewModel).saveScrollInfo("", 0)
    }

    private fun doDeleteTableRecords(newMessageInvoker: (String) -> Unit) {
        // Without a tab id only the database step is skipped; the caches are already cleared.
        val tabId = pagerFragmentViewModel.tabIdOrCreate ?: return
        // Blocks the IO thread until the deletion finishes, so the final elapsed-time log includes
        // it.
        runBlocking {
            databaseRepository.deleteOldTabRecords(tabId, null, newMessageInvoker)
        }
    }
}
