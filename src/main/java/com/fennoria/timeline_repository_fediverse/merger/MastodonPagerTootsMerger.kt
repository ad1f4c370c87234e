/*
 * Merges one fetched page of Mastodon statuses into a pane's list through MergerDelegate,
 * supplying a PagerWrapper that turns statuses and rows into Long ids, builds follow-up pager rows
 * and wraps statuses as list rows. For the pinned-toots pane, the list is cleared first, every
 * added row is flagged as pinned, no pager rows are made, and an empty result gets a single
 * message row. When a row's id is not numeric, neighbouring statuses are bulk-loaded into
 * FediverseDBCache2.sMstStatusCache before its Long id is read.
 */
package com.fennoria.timeline_repository_fediverse.merger

import com.fennoria.core_fediverse.listdata.MstPagerListData
import com.fennoria.core_fediverse.listdata.MstStatusListData
import com.fennoria.core_fediverse.listdata.loadMstStatuses
import com.fennoria.core_fediverse.util.getGuessPagerType
import com.fennoria.db_api.RawDataRepository
import com.fennoria.db_api.listdata.ListData
import com.fennoria.db_api.listdata.SimpleLabelListData
import com.fennoria.domain.MergeResult
import com.fennoria.domain.PaneInfo
import com.fennoria.domain.PaneType
import com.fennoria.domain.UsedPagerType
import com.fennoria.domain_fediverse.FediverseDBCache2
import com.fennoria.domain_fediverse.MstPager
import com.fennoria.timeline_repository_base.merger.MergerDelegate
import com.fennoria.timeline_repository_base.merger.PagerWrapper

import jp.quasatro.util.MyLogger

import kotlinx.coroutines.runBlocking

import torvanix.api.Range
import torvanix.api.entity.Status

import org.jetbrains.compose.resources.getString

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

import fennoria.generated.resources.Res
import fennoria.generated.resources.pinned_toots_list_no_message

class MastodonPagerTootsMerger(
    private val logger: MyLogger
) : KoinComponent {
    private val rawDataRepository: RawDataRepository by inject { parametersOf(logger) }

    /**
     * Loads the statuses around the row with the given id into the shared status cache in one
     * call, and does nothing if no row has that id.
     */
    fun bulkLoadToCache(statusList: List<ListData>, id: String) {
        val baseId = statusList.indexOfFirst { it.id == id }
        if (baseId == -1) {
            return
        }

        // The window is up to 200 rows on each side, clamped to the list; for example, baseId 150
        // in a list of 300 gives indices 0..299.
        val startIndex = (baseId - 200).let { if (it < 0) 0 else it }
        val endIndex = (baseId + 200).let { if (it > statusList.size - 1) statusList.size - 1 else it }

        val ids = (startIndex..endIndex)
            .map { statusList[it].id }
            .filter { FediverseDBCache2.sMstStatusCache[it] == null }
        logger.dd {
            "一括ロード: 基準id=[${id}], 基準index=${baseId}, 取得件数=${ids.size}, statusList.size=${statusList.size}"
        }
        rawDataRepository.loadMstStatuses(logger, id, ids, FediverseDBCache2.sMstStatusCache)
    }

    fun merge(
        statusList: MutableList<ListData>,
        pager: MstPager,
        statuses: List<Status>,
        paneInfo: PaneInfo,
        useAscendingOrder: Boolean
    ): MergeResult<Status> {
        // ピン留め表示タブの場合は既存の ListData はクリアしてから追加する
        if (paneInfo.type == PaneType.MST_USER_PINNED_TOOTS) {
            statusList.clear()
        }

        val mergerDelegate =
            MergerDelegate<Status>(logger, statusList, ListData.Type.MST_STATUS)
        // Matches a pager row on maxId, sinceId and minId only, so a differing limit still
        // matches; -1 means no such row exists, and that is passed on to choose the pager type.
        val targetPagerIndex = statusList.indexOfFirst { d ->
            if (d is MstPagerListData) {
                d.pager?.range?.let { range ->
                    (range.maxId == pager.range.maxId
                            && range.sinceId == pager.range.sinceId
                            && range.minId == pager.range.minId)
                } ?: false
            } else {
                false
            }
        }

        val usedPagerType: UsedPagerType = mergerDelegate.toUsedPagerType(
            getGuessPagerType(pager),
            targetPagerIndex
        )

        val mergeResult = mergerDelegate.mergeTweets(
            usedPagerType,
            statuses,
            targetPagerIndex,
            object : PagerWrapper<Status> {
                override fun getIdFromStatus(status: Status): Long {
                    return status.idAsLong
                }

                // Numeric ids return at once; for others, the nearby statuses are loaded into the
                // cache first, so that idAsLong can resolve them.
                override fun getIdFromStatusListData(data: ListData): Long {
                    // 数値でない id の場合は周辺のステータスをキャッシュに一括ロードしてから id を取得する
                    val longId = data.id.toLongOrNull()
                    if (longId != null) {
                        return longId
                    }
                    if (FediverseDBCache2.sMstStatusCache[data.id] == null) {
                        bulkLoadToCache(statusList, data.id)
                    }
                    return data.idAsLong
                }

                override fun makePager(id: Long): ListData? {
                    // 「ピン留めトゥート」タブではPagerを作成しない
                    if (paneInfo.type == PaneType.MST_USER_PINNED_TOOTS) {
                        return null
                    }
                    if (useAscendingOrder) {
                        // 昇順の場合はPagerを作成しない
                        return null
                    }
                    // The new pager starts at the given id as its maxId and keeps the requested
                    // page limit.
                    val newPager = MstPager(Range(id, null, pager.range.limit, null))
                    return MstPagerListData(newPager)
                }

                override fun makePagerIdForLog(listData: ListData): String {
                    // The cast assumes the delegate only passes pager rows here.
                    val id = (listData as MstPagerListData).pager.range.maxId
                    return "maxId[$id]"
                }

                override fun toRealListData(status: Status): ListData {
                    return MstStatusListData(status).apply {
                        if (paneInfo.type == PaneType.MST_USER_PINNED_TOOTS) {
                            // ピン留めトゥートのマージの場合はピン留めに設定する
                            pinnedToot = true
                        }
                    }
                }
            }
        )

        // This check runs after the merge because the list was cleared at the start; runBlocking
        // is needed since getString suspends, and the label row uses -1L as its id.
        if (paneInfo.type == PaneType.MST_USER_PINNED_TOOTS && statusList.isEmpty()) {
            // ピン留めトゥートが一つも無いときはメッセージ行を追加する
            runBlocking {
                statusList.add(
                    SimpleLabelListData(
                        getString(Res.string.pinned_toots_list_no_message),
                        -1L,
                        stringResource = Res.string.pinned_toots_list_no_message
                    )
                )
            }
        }
        return mergeResult
    }
}
