/*
 * Loads the Mastodon lists for a lists pane and passes them to the owning fragment. load()
 * launches a coroutine in the fragment's scope and, under the fragment's network-loading wrapper,
 * switches to the IO dispatcher to build a client and call fetchLists. fetchLists requests lists
 * only for the MST_LISTS pane type, inside a per-profile rate limit, and caches the raw JSON when
 * the pager's job is still running. Back on the fragment's context, a null result shows the common
 * error message, and then the list is cleared and refilled.
 */
package com.fennoria.pf_mst_lists_fragment_impl.usecase

import com.fennoria.domain.PaneType
import com.fennoria.pf_mst_lists_fragment_impl.MstListsFragment
import com.fennoria.pf_timeline_fragment_impl.util.FragmentCoroutineUtil
import com.fennoria.shared_core.util.TorvanixUtil
import com.fennoria.shared_core.util.collectJsonTo
import jp.quasatro.util.MyLog
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.yield
import torvanix.MastodonClient
import torvanix.api.Pageable
import torvanix.api.entity.MstList
import torvanix.api.exception.MastodonException
import torvanix.api.method.lists
import org.json.JSONArray

class MstListsLoadUseCase(private val f: MstListsFragment) {
    private val logger: MyLogger = f.logger

    @Throws(MastodonException::class)
    private fun fetchLists(client: MastodonClient): Pageable<MstList>? {
        val paneInfo = f.paneInfo
        // collectJsonTo fills this map with raw JSON strings during execute, and its values become
        // the cache file contents.
        val jsonMap = HashMap<Long, String>()
        val result = when (paneInfo.type) {
            PaneType.MST_LISTS -> f.pagerFragmentViewModel.lastMastodonRequestDelegate.withProfileRateLimit(
                "/m/LISTS",
                "getUserLists"
            ) {
                logger.dd("getUserLists")
                client.lists.getLists().collectJsonTo(jsonMap).execute()
            }
            else -> null
        }

        if (result == null) {
            MyLog.i("result is null")
        } else if (!f.pagerFragmentViewModel.isCurrentJobRunning()) {
            MyLog.i("task canceled")
        } else {
            // 成功時
            paneInfo.cacheFilename?.let {
                logger.dd("保存 result[" + result.part.size + "]")
                val array = JSONArray()
                // The array follows HashMap iteration order, so the cached order may differ from
                // the server's.
                for (entry in jsonMap.entries) {
                    array.put(entry.value)
                }
                f.accountCacheFileDataStore.saveAsString(it, array.toString())
            }
            return result
        }
        return null
    }

    fun load() {
        f.launch(f.coroutineContext) {
            try {
                val result = FragmentCoroutineUtil.networkLoading(f) {
                    withContext(Dispatchers.IO) {
                        val mastodonClient = TorvanixUtil.getMastodonClient(f.tabAccountIdWIN, logger)
                        fetchLists(mastodonClient)
                    }
                }
                MyLog.dd("loaded[" + result?.part?.size + "]")

                // 成功した場合だけ最終ロード時刻を更新
                if (result != null) {
                    f.pagerFragmentViewModel.setLastLoadedTime()
                }

                // If the coroutine was cancelled, yield throws CancellationException, which the
                // catch below handles, so the UI is not updated.
                yield()

                if (result == null) {
                    // エラーメッセージ表示
                    FragmentCoroutineUtil.showCommonErrorMessageIfFragmentAlive(f, null)
                }

                f.setSwipeRefreshLayoutRefreshing(false)
                f.statusListOperator.clear()
                // This also runs on failure, passing null right after the clear.
                f.reflectNewListDataToList(result?.part)

                f.mainActivityViewModel.unreadCountUpdated()
            } catch (e: Throwable) {
                logger.ee("catch")
                logger.ee(e)
                // A null activity counts as background, so the error is then only logged.
                if (f.fennoRiaActivity?.mIsForeground != true) {
                    // バックグラウンドのため終了する
                    logger.ww("バックグラウンドなので終了する")
                    return@launch
                }
                FragmentCoroutineUtil.showCommonErrorMessageIfFragmentAlive(f, e)
            }
        }
    }
}
