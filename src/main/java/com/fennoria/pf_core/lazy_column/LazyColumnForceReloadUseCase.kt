/*
 * Clears caches and records for the current tab, then reloads the list. start launches on the
 * pager view model's scope and shows a progress dialog, with messages passed through
 * newMessageInvoker updating its text. On the IO dispatcher it clears the app memory cache, Coil's
 * memory and disk image caches, then the tab's database records. If the account changed meanwhile
 * it stops, otherwise it empties the items and calls refresh. Throwables raised in the launched
 * block go to handleException.
 */
package com.fennoria.pf_core.lazy_column

import android.content.Context
import androidx.lifecycle.viewModelScope
import coil.Coil
import com.fennoria.auth_api.AccountProvider
import com.fennoria.core.AppCache
import com.fennoria.db_api.DatabaseRepository
import com.fennoria.domain.TabId
import com.fennoria.pf_core.AndroidPagerFragmentViewModel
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
    private val viewModel: LazyColumnViewModel,
    private val context: Context
) : KoinComponent {
    private val logger: MyLogger = viewModel.logger
    private val accountProvider: AccountProvider by inject()
    private val pagerFragmentViewModel: AndroidPagerFragmentViewModel = viewModel.pagerFragmentViewModel
    private val databaseRepository: DatabaseRepository by inject { parametersOf(logger) }

    /**
     * Always returns null. Both elapsed logs measure from the same beforeTime, so the final figure
     * includes cache clearing as well as record deletion.
     */
    private fun deleteCaches(newMessageInvoker: (String) -> Unit): Nothing? {
        val beforeTime = System.currentTimeMillis()

        // clear memory cache
        newMessageInvoker("Clearing memory cache...")
        AppCache.clearAllCache()

        // clear image cache
        newMessageInvoker("Clearing image cache...")
        val imageLoader = Coil.imageLoader(context)
        imageLoader.memoryCache?.clear()
        imageLoader.diskCache?.clear()

        // done
        logger.ddWithElapsedTime({ "app all cache cleared[{elapsed}ms]" }, beforeTime)

        // delete table records
        doDeleteTableRecords(newMessageInvoker)

        logger.ddWithElapsedTime({ "done[{elapsed}ms]" }, beforeTime)
        return null
    }

    private fun doDeleteTableRecords(newMessageInvoker: (String) -> Unit) {
        // When tabIdOrCreate is null, no records are deleted and no message is sent. runBlocking
        // blocks the calling thread, which is an IO thread here because deleteCaches runs inside
        // withContext(Dispatchers.IO).
        pagerFragmentViewModel.tabIdOrCreate?.let { tabId: TabId ->
            runBlocking {
                databaseRepository.deleteOldTabRecords(tabId, null, newMessageInvoker)
            }
        }
    }

    fun start() {
        pagerFragmentViewModel.viewModelScope.launch {
            logger.dd { "start" }
            try {
                // Created before clearing, so isAccountIdChanged can report whether the account
                // changed while the dialog ran, which skips the reset and reload.
                val detector = AccountChangeDetector(accountProvider)
                pagerFragmentViewModel.progressDialog("Loading...") { newMessageInvoker ->
                    viewModel.networkLoadingWithPagerClearOrThrow {
                        withContext(Dispatchers.IO) {
                            deleteCaches(newMessageInvoker)
                        }
                    }
                }
                logger.dd { "done, start after logic" }
                if (detector.isAccountIdChanged) {
                    return@launch
                }

                // Gives other coroutines a turn, and ends here if the scope was cancelled, before
                // the list is emptied.
                yield()

                // 画面リセットとリロード開始
                viewModel.replaceItems(emptyList())
                logger.dd { "** 削除完了後のリロード開始" }
                viewModel.refresh()
            } catch (t: Throwable) {
                pagerFragmentViewModel.handleException(t)
            }
        }
    }
}
