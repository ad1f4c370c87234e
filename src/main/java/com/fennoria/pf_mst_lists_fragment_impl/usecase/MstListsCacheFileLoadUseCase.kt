/*
 * Loads a pane's cached MstList data from the account cache file and either shows it in the
 * fragment or starts a network refresh when nothing usable is cached. startAsync launches on the
 * fragment's coroutine target, waits 300 ms, reads the cache on Dispatchers.Default through
 * FragmentCoroutineUtil.dbLoading, and drops the result if the account changed in the meantime.
 * loadListsFromFileCache parses a JSON array whose elements are each read as a string, one per
 * list. It also records the cache file's modification time as the view model's last loaded time.
 */
package com.fennoria.pf_mst_lists_fragment_impl.usecase

import com.fennoria.core.util.AccountChangeDetector
import com.fennoria.domain.PaneInfo
import com.fennoria.core_fediverse.MastodonObjectFactory
import com.fennoria.pf_mst_lists_fragment_impl.MstListsFragment
import com.fennoria.pf_timeline_fragment_impl.util.FragmentCoroutineUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import torvanix.api.entity.MstList
import torvanix.api.exception.MastodonException
import org.json.JSONArray
import org.json.JSONException

class MstListsCacheFileLoadUseCase(private val listsFragment: MstListsFragment, private val mPaneInfo: PaneInfo) {
    val logger = listsFragment.logger

    fun startAsync() {
        val f = listsFragment
        logger.dd("preparing..., job: ${f.jobStatus}")
        f.coroutineTarget.launch {
            // Created before the delay and the load so that an account switch during either of
            // them is detected afterwards.
            val accountChangeDetector = AccountChangeDetector(listsFragment.accountProvider)
            
            // 少し待ってからロード開始
            logger.dd("delaying...")
            delay(300L)
            logger.dd("start")

            // DB からロード
            val userListList = FragmentCoroutineUtil.dbLoading(
                f.pagerFragmentViewModel,
                onCancel = { logger.dd("キャンセルされた") },
                loadFromDB = {
                    withContext(Dispatchers.Default) {
                        // The view model's initial-load delay is awaited on the background
                        // dispatcher before the cache file is read.
                        f.pagerFragmentViewModel.delayForInitialDBLoad(f.mainActivityViewModel)
                        loadListsFromFileCache(f)
                    }
                })

            // DB 読み込み完了、UI スレッドに戻ってきた
            if (accountChangeDetector.isAccountIdChanged) return@launch

            // This value is used only in the log line below.
            val elapsedSecSinceLastLoaded =
                listsFragment.pagerFragmentViewModel.getElapsedSecSinceLastLoaded()
            if (userListList != null) {
                logger.dd("elapsed[" + elapsedSecSinceLastLoaded + "sec]")
            }

            // Null covers a pane with no cache filename, a missing file, or malformed JSON; an
            // empty array gives an empty list and takes the else branch, so no auto refresh
            // happens.
            if (userListList == null) {
                // DBにデータなし
                logger.dd("done : DBがないので自動ロードする")
                // A separate coroutine waits 100 ms, shows the refresh spinner, then calls
                // onRefresh as a manual pull would.
                f.coroutineTarget.launch {
                    delay(100L)
                    logger.dd("自動ロード開始")
                    f.setSwipeRefreshLayoutRefreshing(true)
                    f.onRefresh()
                }
            } else {
                // DBからデータを取得
                f.addNewUserListDataToList(userListList, 0)

                // The scroll position is restored after the data is in the list and before the
                // adapter is notified.
                f.restoreScrollPos()
                f.notifyListDataChanged()

                f.mainActivityViewModel.unreadCountUpdated()
            }
        }
    }


    /**
     * Returns null when the pane has no cache filename or the file content cannot be loaded.
     */
    fun loadListsFromFileCache(f: MstListsFragment): List<MstList>? {
        // ファイルキャッシュから読み込み
        val cacheFileName = mPaneInfo.cacheFilename ?: return null

        val cacheJsonData = f.accountCacheFileDataStore.loadAsString(cacheFileName)
        if (cacheJsonData != null) {
            // 読み込めた

            // キャッシュファイルのタイムスタンプを lastLoadedTime に設定
            val lastModified = f.accountCacheFileDataStore.getLastModified(cacheFileName)
            f.pagerFragmentViewModel.setLastLoadedTime(lastModified!!)

            val rowDataList = ArrayList<MstList>()

            try {
                val ja = JSONArray(cacheJsonData)
                val st = System.currentTimeMillis()
                // Each element is parsed on its own; one failing with MastodonException is logged
                // and skipped, so 5 elements with 1 bad one yield 4 lists.
                for (i in 0 until ja.length()) {
                    val onJsonItem = ja.getString(i)
                    try {
                        rowDataList.add(MastodonObjectFactory(logger).createMstList(onJsonItem))
                    } catch (e: MastodonException) {
                        logger.e(e)
                    }
                }
                val size = ja.length()
                logger.ddWithElapsedTime("MastodonObjectFactory: {elapsed}ms [" + size + "items]", st)
            } catch (e: JSONException) {
                logger.e(e)
                return null
            }


            return rowDataList
        }
        return null
    }
}
