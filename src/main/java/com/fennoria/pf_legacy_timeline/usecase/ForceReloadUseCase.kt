/*
 * Forces a reload: under a progress dialog it clears memory, image and database caches on the IO
 * dispatcher, reporting each stage through the dialog's message invoker, then, unless the account
 * changed meanwhile, empties the shown list and reloads it. Any throwable goes to the pager view
 * model's handler.
 */
package com.fennoria.pf_legacy_timeline.usecase

import com.fennoria.core.util.AccountChangeDetector
import com.fennoria.db_api.listdata.ListData
import com.fennoria.domain.PaneType
import com.fennoria.pf_core.util.FragmentCoroutineUtil
import com.fennoria.pf_legacy_timeline.timeline.LegacyTimelineFragment
import com.fennoria.ui_core.AppCache
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import kotlinx.coroutines.yield

class ForceReloadUseCase(private val f: LegacyTimelineFragment) {
    private val logger: MyLogger = f.logger

    fun start() {
        f.coroutineTarget.launch {

            logger.dd { "start" }

            try {
                // Created before the dialog so that its check compares against the account active
                // when the reload began.
                val accountChangeDetector = AccountChangeDetector(f.accountProvider)

                // キャッシュクリア(progressダイアログ付き)
                f.pagerFragmentViewModel.progressDialog("Loading...") { newMessageInvoker ->
                    FragmentCoroutineUtil.networkLoadingWithPagerClear(f.viewModel, ListData.Type.TW_PAGER) {
                        withContext(Dispatchers.IO) {
                            deleteCaches(f, newMessageInvoker)
                        }
                    }
                }

                logger.dd { "done, start after logic" }

                // progress中にアカウント情報が変更された？
                if (accountChangeDetector.isAccountIdChanged()) {
                    // リロードしない
                    return@launch
                }

                // 表示しているタイムラインをクリア
                yield()
                f.viewModel.statusListOperator.clear()
                f.viewModel.notifyListDataChanged()

                // loading UI を停止
                f.setSwipeRefreshLayoutRefreshing(false)

                logger.dd { "** \u524a\u9664\u5b8c\u4e86\u5f8c\u306e\u30ea\u30ed\u30fc\u30c9\u958b\u59cb" }

                // 表示しているタイムラインを再読み込み
                f.doReload()

            } catch (e: Throwable) {
                // If clearing fails, the shown list is not emptied and no reload starts.
                f.pagerFragmentViewModel.handleException(e)
            }
        }
    }

    /**
     * Returns null of type Nothing?, so the withContext block yields null; startTime is the base
     * for both elapsed-time logs.
     */
    private fun deleteCaches(
            f: LegacyTimelineFragment,
            newMessageInvoker: (String) -> Unit,
    ): Nothing? {
        // キャッシュクリア
        val startTime = yq.i.a.b().e()

        newMessageInvoker("Clearing memory cache...")
        // AppCache クリア
        AppCache.clearAllCache()
        f.clearServiceCache()

        newMessageInvoker("Clearing image cache...")
        // ImageLoader クリア
        val context = f.requireContext()
        val imageLoader = db.a_2.a(context)
        imageLoader.d()?.clear()
        imageLoader.b()?.clear()
        // This elapsed time covers only the memory and image steps; the final log also includes
        // the database step.
        logger.ddWithElapsedTime({ "app all cache cleared[{elapsed}ms]" }, startTime)

        // DB上のキャッシュもクリア
        doDeleteTableRecords(f, newMessageInvoker)
        logger.ddWithElapsedTime({ "done[{elapsed}ms]" }, startTime)
        return null
    }

    private fun doDeleteTableRecords(
            f: LegacyTimelineFragment,
            newMessageInvoker: (String) -> Unit,
    ) {
        // ページャーのキャッシュ
        val tabId = f.pagerFragmentViewModel.getTabIdOrCreate()
        // Blocks the IO thread while the tab's records are deleted; with no tab id, or no activity
        // attached, the step is skipped.
        if (tabId != null) runBlocking {
            f.fennoRiaActivity?.databaseRepository?.deleteOldTabRecords(tabId, null, newMessageInvoker)
        }
        // Pinned records are removed only for user tweet panes, keyed by the pane's screen name.
        if (f.paneInfo.type == PaneType.TW_USER_TWEET) {
            // user tweet画面のピン留めを削除
            f.fennoRiaActivity?.androidDatabaseRepository?.deleteOldUserPinnedTweetRecords(f.paneInfo.param.screenName)
        }
    }

}
