/*
 * Force-reloads a timeline tab by wiping its caches and stored records, then loading it again.
 * start launches a coroutine in the view model's scope that shows a progress dialog while
 * deleteCaches runs on the IO dispatcher, with each stage's status text passed to the dialog
 * through newMessageInvoker. The account state is captured before deletion so that the reload is
 * skipped if the account changed meanwhile. Any throwable from the dialog, deletion or refresh
 * goes to the pager view model's exception handler.
 */
package com.fennoria.pf_bsky.timeline.usecase

import android.content.Context
import androidx.lifecycle.viewModelScope
import coil.imageLoader
import com.fennoria.auth_api.AccountProvider
import com.fennoria.core.AppCache
import com.fennoria.db_api.DatabaseRepository
import com.fennoria.domain.TabId
import com.fennoria.pf_bsky.timeline.BsTimelineFragmentViewModel
import com.fennoria.pf_core.AndroidPagerFragmentViewModel as PagerFragmentViewModelImpl
import com.fennoria.shared_core.util.AccountChangeDetector
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import kotlinx.coroutines.yield
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

class LazyColumnForceReloadUseCase(
    private val viewModel: BsTimelineFragmentViewModel,
    private val context: Context,
) : KoinComponent {
    private val logger: MyLogger = viewModel.logger
    private val pagerFragmentViewModel: PagerFragmentViewModelImpl = viewModel.pagerFragmentViewModel
    private val accountProvider: AccountProvider by inject()
    private val databaseRepository: DatabaseRepository by inject {
        parametersOf(logger)
    }

    fun start() {
        viewModel.viewModelScope.launch {
            logger.dd("start")
            try {
                // Captured before deleting so it can be compared once the dialog closes.
                val preDeleteAccountAndInstance = AccountChangeDetector(accountProvider)

                pagerFragmentViewModel.progressDialog("Loading...") { newMessageInvoker ->
                    viewModel.networkLoadingWithPagerClearOrThrow {
                        withContext(Dispatchers.IO) { deleteCaches(newMessageInvoker) }
                    }
                }

                logger.dd("done, start after logic")

                // Reload only for the same account; otherwise the coroutine ends after the
                // deletion.
                if (preDeleteAccountAndInstance.isAccountIdChanged) {
                    return@launch // skip
                }

                // 他の処理に制御を戻す
                yield()

                // 一旦空リストをセット
                viewModel.replaceItems(emptyList())

                // 読み込み
                logger.dd("** 削除完了後のリロード開始")
                viewModel.refresh()
            } catch (t: Throwable) {
                // 通信時例外処理
                pagerFragmentViewModel.handleException(t)
            }
        }
    }

    /**
     * Blocking work meant for the IO dispatcher; both elapsed-time logs measure from the same
     * start, so the second one includes the cache clearing.
     */
    private fun deleteCaches(newMessageInvoker: (String) -> Unit): Nothing? {
        val start = System.currentTimeMillis()

        // キャッシュクリア
        newMessageInvoker("Clearing memory cache...")
        AppCache.clearAllCache()

        // 画像キャッシュ削除
        newMessageInvoker("Clearing image cache...")
        val imageLoader = context.imageLoader
        // A loader without a memory or disk cache is skipped by the safe calls.
        imageLoader.memoryCache?.clear()
        imageLoader.diskCache?.clear()

        logger.ddWithElapsedTime("app all cache cleared[{elapsed}ms]", start)

        // Record deletion reports its own progress through the same message callback.
        doDeleteTableRecords(newMessageInvoker)

        logger.ddWithElapsedTime("done[{elapsed}ms]", start)
        return null
    }

    private fun doDeleteTableRecords(newMessageInvoker: (String) -> Unit) {
        // 呼び出し元で非同期化されているため、ここではrunBlockingできる
        pagerFragmentViewModel.tabIdOrCreate?.run {
            val tabId: TabId = this
            runBlocking {
                databaseRepository.deleteOldTabRecords(tabId, null, newMessageInvoker)
            }
        }
    }
}
