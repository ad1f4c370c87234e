/*
 * Merges a fetched page of a user's Misskey reactions into the pane's row list in place and
 * returns the delegate's MergeResult. A pager row matching this pager, ignoring limit, sets the
 * insert position, which is -1 when none matches. ID maps are collected from existing
 * MkyUserReactionListData rows and the new ids before mergeTweets. The wrapper turns string ids
 * into Longs and wraps each response as MkyUserReactionListData. paneInfo is accepted, but nothing
 * in this method reads it.
 */
package com.fennoria.timeline_repository_fediverse.merger

import com.fennoria.core_fediverse.listdata.MkyPagerListData
import com.fennoria.core_fediverse.listdata.MkyUserReactionListData
import com.fennoria.core_fediverse.util.equalsExcludingLimit
import com.fennoria.core_fediverse.util.getGuessPagerType
import com.fennoria.db_api.listdata.ListData
import com.fennoria.domain.MergeResult
import com.fennoria.domain.PaneInfo
import com.fennoria.domain_fediverse.MkyPager
import com.fennoria.timeline_repository_base.merger.MergerDelegate
import com.fennoria.timeline_repository_base.merger.PagerWrapper
import misskey4j.api.response.notes.UsersReactionsResponse
import jp.quasatro.util.MyLogger

class MisskeyPagerUserReactionsMerger(private val logger: MyLogger) {
    fun merge(
        originalListData: MutableList<ListData>,
        pager: MkyPager,
        originalAdditionalData: List<UsersReactionsResponse>,
        paneInfo: PaneInfo,
    ): MergeResult<UsersReactionsResponse> {
        // Rows are typed MKY_USER_REACTION, and the delegate edits originalListData directly.
        val mergerDelegate = MergerDelegate<UsersReactionsResponse>(logger, originalListData, ListData.Type.MKY_USER_REACTION)

        // 同じページャーの位置を探す(見つからなければ -1)
        val insertPosition = originalListData.indexOfFirst {
            (it as? MkyPagerListData)?.pager?.equalsExcludingLimit(pager) == true
        }

        // The pager type is guessed from the pager, then adjusted by the delegate using
        // insertPosition.
        val usedPagerType = mergerDelegate.toUsedPagerType(
            pager.getGuessPagerType(),
            insertPosition
        )

        // Misskeyの場合はtweetId->ListDataへの変換で、LongのIDを発行するので、予めIDマップを作っておく必要がある
        val misskeyMergerDelegate = MisskeyMergerDelegate(logger)
        // Reaction entries are keyed by their id, so those ids are collected into the maps
        // before the merge reads them.
        val reactionListNoteIds = originalAdditionalData.map { it.id }
        // The filter limits collection to reaction rows, so note or notification rows in the same
        // list are not mapped.
        misskeyMergerDelegate.collectIdConversionMaps(originalListData, reactionListNoteIds) { it is MkyUserReactionListData }

        return mergerDelegate.mergeTweets(
            usedPagerType,
            originalAdditionalData,
            insertPosition,
            object : PagerWrapper<UsersReactionsResponse> {
                // A new reaction id that is not yet mapped gets a Long issued by
                // misskeyIdConverter.
                override fun getIdFromStatus(status: UsersReactionsResponse): Long {
                    // Misskeyの場合はtweetId->ListDataへの変換で、LongのIDを内部で発行しているので専用のマップから取得
                    return misskeyMergerDelegate.misskeyIdToLongIdMap[status.id] // 専用マップ
                        ?: misskeyMergerDelegate.misskeyIdConverter.misskeyIdToLongId(status.id) // LongのID発行
                }

                // This relies on the collection step; a reaction row whose id is missing from the
                // map fails with IllegalStateException.
                override fun getIdFromStatusListData(listData: ListData): Long {
                    // listData -> tweetId -> longId
                    val tweetId = listData.id
                    return misskeyMergerDelegate.misskeyIdToLongIdMap[tweetId] // 専用マップ
                        ?: error("id が見つからない")
                }

                // Unlike the notes merger, no pane type is left without a pager row; the row is
                // null only when untilId was not registered.
                override fun makePager(untilId: Long): ListData? {
                    return misskeyMergerDelegate.makeMkyPager(untilId, pager)
                }

                override fun makePagerIdForLog(listData: ListData): String {
                    // The cast is unchecked, so only MkyPagerListData rows may be passed here.
                    return "untilId[${(listData as MkyPagerListData).pager.untilId}]"
                }

                override fun toRealListData(status: UsersReactionsResponse): ListData {
                    // Each response becomes one MkyUserReactionListData row, unchanged.
                    return MkyUserReactionListData(status)
                }
            },
        )
    }
}
