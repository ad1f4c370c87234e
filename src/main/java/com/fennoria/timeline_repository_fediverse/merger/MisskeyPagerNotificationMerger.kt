/*
 * Merges a fetched page of Misskey notifications into the pane's row list in place and returns the
 * delegate's MergeResult. It locates the matching pager row, derives the pager type, and collects
 * ID mappings for existing MkyNotificationListData rows plus the new notification ids. It then
 * runs mergeTweets with a PagerWrapper that maps ids and wraps each Notification. Unlike the notes
 * merger, no pane type is special-cased.
 */
package com.fennoria.timeline_repository_fediverse.merger

import com.fennoria.core_fediverse.listdata.MkyNotificationListData
import com.fennoria.core_fediverse.listdata.MkyPagerListData
import com.fennoria.core_fediverse.util.equalsExcludingLimit
import com.fennoria.core_fediverse.util.getGuessPagerType
import com.fennoria.db_api.listdata.ListData
import com.fennoria.domain.MergeResult
import com.fennoria.domain_fediverse.MkyPager
import com.fennoria.timeline_repository_base.merger.MergerDelegate
import com.fennoria.timeline_repository_base.merger.PagerWrapper
import misskey4j.entity.Notification
import jp.quasatro.util.MyLogger

class MisskeyPagerNotificationMerger(private val logger: MyLogger) {
    fun merge(
        originalListData: MutableList<ListData>,
        pager: MkyPager,
        originalAdditionalData: List<Notification>,
    ): MergeResult<Notification> {
        // The delegate works directly on originalListData, so the caller's list holds the merged
        // rows afterwards.
        val mergerDelegate = MergerDelegate<Notification>(logger, originalListData, ListData.Type.MKY_NOTIFICATION)

        // 同じページャーの位置を探す(見つからなければ -1)
        val insertPosition = originalListData.indexOfFirst {
            (it as? MkyPagerListData)?.pager?.equalsExcludingLimit(pager) == true
        }

        // If no equal pager row exists, -1 is passed, and the delegate chooses the pager type from
        // that and the guessed type.
        val usedPagerType = mergerDelegate.toUsedPagerType(
            pager.getGuessPagerType(),
            insertPosition
        )

        // Misskeyの場合はtweetId->ListDataへの変換で、LongのIDを発行するので、予めIDマップを作っておく必要がある
        val misskeyMergerDelegate = MisskeyMergerDelegate(logger)
        val notificationIds = originalAdditionalData.map { it.id }
        // Only MkyNotificationListData rows are collected; rows of other types have no map entry.
        misskeyMergerDelegate.collectIdConversionMaps(originalListData, notificationIds) { it is MkyNotificationListData }

        return mergerDelegate.mergeTweets(
            usedPagerType,
            originalAdditionalData,
            insertPosition,
            object : PagerWrapper<Notification> {
                // The map is tried first, so an id seen in this merge keeps the same Long.
                override fun getIdFromStatus(status: Notification): Long {
                    // Misskeyの場合はtweetId->ListDataへの変換で、LongのIDを内部で発行しているので専用のマップから取得
                    return misskeyMergerDelegate.misskeyIdToLongIdMap[status.id] // 専用マップ
                        ?: misskeyMergerDelegate.misskeyIdConverter.misskeyIdToLongId(status.id) // LongのID発行
                }

                override fun getIdFromStatusListData(listData: ListData): Long {
                    // listData -> tweetId -> longId
                    val tweetId = listData.id
                    // Throws IllegalStateException when the row's id was not collected before the
                    // merge.
                    return misskeyMergerDelegate.misskeyIdToLongIdMap[tweetId] // 専用マップ
                        ?: error("id が見つからない")
                }

                override fun makePager(untilId: Long): ListData? {
                    return misskeyMergerDelegate.makeMkyPager(untilId, pager)
                }

                override fun makePagerIdForLog(listData: ListData): String {
                    // Reads untilId from a pager row; any other row type throws
                    // ClassCastException.
                    return "untilId[${(listData as MkyPagerListData).pager.untilId}]"
                }

                override fun toRealListData(status: Notification): ListData {
                    // Each notification becomes one row with no extra flags.
                    return MkyNotificationListData(status)
                }
            },
        )
    }
}
