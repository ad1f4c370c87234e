/*
 * Merges a newly fetched page of Misskey notes into the pane's row list in place, then returns the
 * result of MergerDelegate.mergeTweets. It finds the matching pager row, derives the pager type,
 * and registers string-to-Long ID mappings. The merge then runs through a PagerWrapper that
 * converts IDs, builds pager rows and wraps each Note as MkyNoteListData. The pinned-notes pane is
 * handled at four points: the list is emptied, pager rows are suppressed, rows are flagged, and an
 * empty result gets a label row.
 */
package com.fennoria.timeline_repository_fediverse.merger

import com.fennoria.core_fediverse.listdata.MkyNoteListData
import com.fennoria.core_fediverse.listdata.MkyPagerListData
import com.fennoria.core_fediverse.util.equalsExcludingLimit
import com.fennoria.core_fediverse.util.getGuessPagerType
import com.fennoria.db_api.listdata.ListData
import com.fennoria.db_api.listdata.SimpleLabelListData
import com.fennoria.domain.MergeResult
import com.fennoria.domain.PaneInfo
import com.fennoria.domain.PaneType
import com.fennoria.domain_fediverse.MkyPager
import com.fennoria.timeline_repository_base.merger.MergerDelegate
import com.fennoria.timeline_repository_base.merger.PagerWrapper
import misskey4j.entity.Note
import jp.quasatro.util.MyLogger
import org.jetbrains.compose.resources.getString
import resources.Res
import resources.no_pinned_notes

class MisskeyPagerNotesMerger(private val logger: MyLogger) {
    /**
     * This is suspend only for getString when building the empty-pinned label; originalListData is
     * changed in place.
     */
    suspend fun merge(
        originalListData: MutableList<ListData>,
        pager: MkyPager,
        originalAdditionalData: List<Note>,
        paneInfo: PaneInfo,
    ): MergeResult<Note> {
        // Clearing happens before the pager search, so for this pane insertPosition is always -1
        // and the ID maps are built from an empty list.
        if (paneInfo.type == PaneType.MKY_USER_PINNED_NOTES) {
            // ピン留めノートは常に総入れ替え
            originalListData.clear()
        }

        val mergerDelegate = MergerDelegate<Note>(logger, originalListData, ListData.Type.MKY_NOTE)

        // 同じページャーの位置を探す(見つからなければ -1)
        val insertPosition = originalListData.indexOfFirst {
            (it as? MkyPagerListData)?.pager?.equalsExcludingLimit(pager) == true
        }

        // insertPosition is the index of the first pager row equal to this pager apart from limit,
        // or -1 if there is none.
        val usedPagerType = mergerDelegate.toUsedPagerType(
            pager.getGuessPagerType(),
            insertPosition
        )

        // Misskeyの場合はtweetId->ListDataへの変換で、LongのIDを発行するので、予めIDマップを作っておく必要がある
        val misskeyMergerDelegate = MisskeyMergerDelegate(logger)
        val ids = originalAdditionalData.map { it.id }
        // Must run before mergeTweets, because getIdFromStatusListData only reads
        // misskeyIdToLongIdMap and throws IllegalStateException for a row whose id was not
        // collected here.
        misskeyMergerDelegate.collectIdConversionMaps(originalListData, ids) { it is MkyNoteListData }

        val mergeResult = mergerDelegate.mergeTweets(
            usedPagerType,
            originalAdditionalData,
            insertPosition,
            object : PagerWrapper<Note> {
                // An id already in the map keeps its Long; any other id gets one from
                // misskeyIdConverter.
                override fun getIdFromStatus(status: Note): Long {
                    // Misskeyの場合はtweetId->ListDataへの変換で、LongのIDを内部で発行しているので専用のマップから取得
                    return misskeyMergerDelegate.misskeyIdToLongIdMap[status.id] // 専用マップ
                        ?: misskeyMergerDelegate.misskeyIdConverter.misskeyIdToLongId(status.id) // LongのID発行
                }

                override fun getIdFromStatusListData(listData: ListData): Long {
                    // listData -> tweetId -> longId
                    val tweetId = listData.id
                    return misskeyMergerDelegate.misskeyIdToLongIdMap[tweetId] // 専用マップ
                        ?: error("id が見つからない")
                }

                override fun makePager(untilId: Long): ListData? {
                    if (paneInfo.type == PaneType.MKY_USER_PINNED_NOTES) {
                        // ピン留めノートはページャー自体を表示しない
                        return null
                    }
                    return misskeyMergerDelegate.makeMkyPager(untilId, pager)
                }

                override fun makePagerIdForLog(listData: ListData): String {
                    // The cast is unchecked, so only MkyPagerListData rows may be passed here.
                    return "untilId[${(listData as MkyPagerListData).pager.untilId}]"
                }

                override fun toRealListData(status: Note): ListData {
                    return MkyNoteListData(status).apply {
                        // ピン留めノートのフラグ
                        if (paneInfo.type == PaneType.MKY_USER_PINNED_NOTES) {
                            pinnedNote = true
                        }
                    }
                }
            },
        )

        if (paneInfo.type == PaneType.MKY_USER_PINNED_NOTES) {
            // This check runs after the merge, so the label is added only when the pinned fetch
            // left no rows at all.
            if (originalListData.isEmpty()) {
                // 0件の場合は文字表示
                val message = getString(Res.string.no_pinned_notes)
                originalListData.add(SimpleLabelListData(
                    label = message,
                    userId = -1,
                    stringResource = Res.string.no_pinned_notes
                ))
            }
        }

        return mergeResult
    }
}
