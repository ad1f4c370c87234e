/*
 * Merges one fetched page of Misskey notes into a pane's shared mutable list through a common
 * merge helper. It finds the list's pager entry that matches the request pager (ignoring the
 * limit) and derives the pager type from that position. It then fills a Misskey id map from the
 * existing note entries and the new items before merging. The anonymous wrapper gives the helper
 * the conversions it needs between items, list entries, numeric ids and follow-up pagers.
 * Pinned-note panes are rebuilt on every call, get no pager entry, and show a label when they end
 * up empty.
 */
package com.fennoria.timeline_repository.merger

import com.fennoria.core_fediverse.listdata.MkyNoteListData
import com.fennoria.core_fediverse.listdata.MkyPagerListData
import com.fennoria.core_fediverse.util.equalsExcludingLimit
import com.fennoria.core_fediverse.util.guessPagerType
import com.fennoria.db_api.listdata.ListData
import com.fennoria.db_api.listdata.SimpleLabelListData
import com.fennoria.domain.PaneInfo
import com.fennoria.domain.PaneType
import com.fennoria.domain_fediverse.MkyPager
import com.fennoria.ui_core.repository.MergeResult
import jp.quasatro.util.MyLogger
import lw.v_2
import ou.h_2
import zs.a

class MisskeyPagerNotesMerger(private val logger: MyLogger) {

    suspend fun merge(
        list: MutableList<ListData>,
        pager: MkyPager,
        newList: List<v_2>,
        paneInfo: PaneInfo,
    ): MergeResult<v_2> {
        // ピン留めノート は毎回クリア
        if (paneInfo.type == PaneType.MKY_USER_PINNED_NOTES) {
            // Because the list is emptied here, the pager search below finds nothing for pinned
            // panes and yields -1.
            list.clear()
        }

        val tweetsMerger = MergerDelegate<v_2>(logger, list, ListData.Type.MKY_NOTE)

        // 直前の取得範囲
        val pagingIndexToMerge = list.indexOfFirst { (it as? MkyPagerListData)?.pager?.equalsExcludingLimit(pager) == true }
        // indexOfFirst gives -1 when no pager entry matches, and that index is passed along with
        // the guessed type.
        val usedPagerType = tweetsMerger.toUsedPagerType(pager.guessPagerType, pagingIndexToMerge)

        // IDマップの準備
        val misskeyDelegate = MisskeyMergerDelegate(logger)
        // Must run before mergeTweets, since both id lookups in the wrapper read
        // misskeyIdToLongIdMap, which is built from existing note entries plus the new ids from
        // b().
        misskeyDelegate.collectIdConversionMaps(list, newList.map { it.b() }) { it is MkyNoteListData }

        return tweetsMerger.mergeTweets(
            usedPagerType,
            newList,
            pagingIndexToMerge,
            object : PagerWrapper<v_2> {
                override fun toRealListData(it: v_2): ListData {
                    return MkyNoteListData(it).also {
                        if (paneInfo.type == PaneType.MKY_USER_PINNED_NOTES) {
                            it.pinnedNote = true
                        }
                    }
                }

                override fun getIdFromStatusListData(listData: ListData): Long {
                    val id = listData.id
                    // Entries already in the list are expected in the map, so a miss throws
                    // instead of converting on the fly.
                    return misskeyDelegate.misskeyIdToLongIdMap[id]
                        ?: throw IllegalStateException("id が見つからない")
                }

                override fun makePager(idToAppend: Long): ListData? {
                    // ピン留めノート のページングは無し
                    if (paneInfo.type == PaneType.MKY_USER_PINNED_NOTES) {
                        // A null pager means nothing is appended after the last note.
                        return null
                    }

                    return misskeyDelegate.makeMkyPager(idToAppend, pager)
                }

                override fun makePagerIdForLog(pagerListData: ListData): String {
                    return "untilId[${(pagerListData as MkyPagerListData).pager.untilId}]"
                }

                override fun getIdFromStatus(status: v_2): Long {
                    // New items that are not yet in the map are converted directly by
                    // misskeyIdConverter.
                    return misskeyDelegate.misskeyIdToLongIdMap[status.b()]
                        ?: misskeyDelegate.misskeyIdConverter.misskeyIdToLongId(status.b())
                }
            }
        ).also { result ->
            // ピン留めノートが0件だった場合はメッセージを表示する
            if (paneInfo.type == PaneType.MKY_USER_PINNED_NOTES && list.isEmpty()) {
                // Runs after the merge. The label with id -1 is added only when a pinned pane's
                // list is still empty.
                list.add(SimpleLabelListData(a(h_2.i.value), -1, labelRes = h_2.i.value))
            }
        }
    }
}
