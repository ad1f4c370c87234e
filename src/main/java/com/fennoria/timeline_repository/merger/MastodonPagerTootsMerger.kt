/*
 * Merges a freshly loaded page of Mastodon statuses into a pane's mutable item list. It finds the
 * pager item whose range matches the loaded pager, then passes the work to MergerDelegate along
 * with a PagerWrapper that converts statuses, extracts numeric ids and builds follow-up pagers.
 * Pinned-toot panes are rebuilt from scratch on every merge and never get a pager, and they
 * receive a label item when the merge leaves them empty. An item whose id is not numeric and whose
 * status is not cached triggers a bulk load of nearby statuses into the shared sMstStatusCache
 * before its id is read.
 */
package com.fennoria.timeline_repository.merger

import com.fennoria.core_fediverse.listdata.MstPagerListData
import com.fennoria.core_fediverse.listdata.MstStatusListData
import com.fennoria.core_fediverse.listdata.loadMstStatuses
import com.fennoria.core_fediverse.util.guessPagerType
import com.fennoria.db_api.RawDataRepository
import com.fennoria.db_api.listdata.ListData
import com.fennoria.db_api.listdata.SimpleLabelListData
import com.fennoria.domain.PaneInfo
import com.fennoria.domain.PaneType
import com.fennoria.domain_fediverse.FediverseDBCache2
import com.fennoria.domain_fediverse.MstPager
import com.fennoria.ui_core.repository.MergeResult
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.runBlocking
import torvanix.api.Range
import torvanix.api.entity.Status
import org.jetbrains.compose.resources.getString
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf
import resources.Res
import resources.pinned_toots_empty

class MastodonPagerTootsMerger(private val logger: MyLogger) : KoinComponent {
    private val rawDataRepository by inject<RawDataRepository> { parametersOf(logger) }

    /**
     * Loads uncached statuses lying within 200 positions on either side of the item with the given
     * id, using a single repository call that fills sMstStatusCache.
     */
    private fun bulkLoadToCache(dataList: List<ListData>, id: String) {
        // 一括で取得する
        val index = dataList.indexOfFirst { it.id == id }
        // With the anchor id absent there is no window to load, so nothing is fetched.
        if (index == -1) return

        val bulkLoadItemCount = 200
        // The window is clamped to the list bounds: index 50 in a 100-item list gives 0..99, and
        // index 300 in a 1000-item list gives 100..500.
        val first = if (index - bulkLoadItemCount >= 0) (index - bulkLoadItemCount) else 0
        val last = if (index + bulkLoadItemCount > (dataList.size - 1)) (dataList.size - 1) else (index + bulkLoadItemCount)
        val ids = arrayListOf<String>()
        for (i in first..last) {
            val data = dataList[i]
            // Only ids missing from the cache are requested, so a fully cached window sends an
            // empty id list.
            val dataId = if (FediverseDBCache2.sMstStatusCache.get(data.id) == null) data.id else null
            if (dataId != null) ids.add(dataId)
        }
        logger.dd {
            "一括ロード: 基準id=[${id}], 基準index=${index}, 取得件数=${ids.size}, statusList.size=${dataList.size}"
        }
        rawDataRepository.loadMstStatuses(logger, id, ids, FediverseDBCache2.sMstStatusCache)
    }

    fun merge(
        statusList: MutableList<ListData>,
        pager: MstPager,
        newList: List<Status>,
        paneInfo: PaneInfo,
        useAscendingOrder: Boolean
    ): MergeResult<Status> {
        // Pinned toots are always a complete set, so each merge replaces the list instead of
        // appending to it.
        if (paneInfo.type == PaneType.MST_USER_PINNED_TOOTS) {
            statusList.clear()
        }

        val merger = MergerDelegate(logger, statusList, ListData.Type.MST_STATUS)

        // remove読み込みに成功したpagerのindex
        val index = statusList.indexOfFirst { data ->
            val range = (data as? MstPagerListData)?.pager?.range
            // A pager item matches only when maxId, sinceId and minId all equal the loaded pager's
            // values; with no match the index is -1.
            range != null
                    && range.maxId == pager.range.maxId
                    && range.sinceId == pager.range.sinceId
                    && range.minId == pager.range.minId
        }
        val pagerType = merger.toUsedPagerType(
            pager.guessPagerType,
            index
        )
        return merger.mergeTweets(
            pagerType,
            newList,
            index,
            object : PagerWrapper<Status> {
                override fun toRealListData(it: Status): ListData {
                    val statusListData = MstStatusListData(it)
                    if (paneInfo.type == PaneType.MST_USER_PINNED_TOOTS) {
                        statusListData.pinnedToot = true
                    }
                    return statusListData
                }

                override fun getIdFromStatus(status: Status): Long {
                    return status.idAsLong
                }

                override fun getIdFromStatusListData(listData: ListData): Long {
                    // Numeric ids are returned directly. Otherwise a cache miss loads the
                    // surrounding window first, so that idAsLong can resolve from the cache.
                    return listData.id.toLongOrNull() ?: run {
                        if (FediverseDBCache2.sMstStatusCache.get(listData.id) == null) {
                            // キャッシュにないので周辺を一括で取得する
                            bulkLoadToCache(statusList, listData.id)
                        }
                        listData.idAsLong
                    }
                }

                override fun makePagerIdForLog(pagerListData: ListData): String {
                    // Only MstPagerListData items may be passed here, because any other type makes
                    // the cast throw.
                    val data = pagerListData as MstPagerListData
                    return "maxId[${data.pager.range.maxId}]"
                }

                override fun makePager(id: Long): ListData? {
                    // ピンドTootタイムラインには pager がない
                    if (paneInfo.type == PaneType.MST_USER_PINNED_TOOTS) {
                        return null
                    }

                    // Ascending-order panes get no pager. Descending panes get a new pager built
                    // from the given id and the loaded pager's limit.
                    return if (useAscendingOrder) {
                        // 時系列タイムライン
                        null
                    } else {
                        val range = Range(id, null, pager.range.limit, null)
                        MstPagerListData(MstPager(range))
                    }
                }
            }
        ).apply {
            // apply leaves the MergeResult unchanged and only patches statusList after merging.
            if (paneInfo.type == PaneType.MST_USER_PINNED_TOOTS) {
                // ピン留めタイムラインがない場合はダミーのタイムラインデータを挿入する
                if (statusList.isEmpty()) {
                    // getString is a suspending call, so runBlocking blocks the calling thread
                    // until the localized text is available.
                    runBlocking {
                        statusList.add(
                            SimpleLabelListData(
                                getString(Res.string.pinned_toots_empty),
                                -1,
                                labelRes = Res.string.pinned_toots_empty
                            )
                        )
                    }
                }
            }
        }
    }
}
