/*
 * Keeps two-way maps between Misskey string ids and the Long ids produced by MisskeyIdConverter,
 * so a merger that orders rows by Long id can map back to the string id Misskey needs.
 * collectIdConversionMaps must fill the maps before makeMkyPager is called; otherwise the reverse
 * lookup fails and no pager is built.
 */
package com.fennoria.timeline_repository_fediverse.merger

import com.fennoria.core_fediverse.MisskeyIdConverter
import com.fennoria.core_fediverse.listdata.MkyPagerListData
import com.fennoria.db_api.listdata.ListData
import com.fennoria.db_api.model.DataId
import com.fennoria.domain_fediverse.MkyPager

import jp.quasatro.util.MyLogger

class MisskeyMergerDelegate(
    private val logger: MyLogger,
) {

    /**
     * Read only by makeMkyPager, to turn a Long id back into an untilId.
     */
    private val longIdToMisskeyIdMap = HashMap<Long, String>()
    val misskeyIdToLongIdMap = HashMap<String, Long>()
    val misskeyIdConverter = MisskeyIdConverter(logger)

    fun collectIdConversionMaps(
        existLdList: List<ListData>,
        newMstItems: List<String>,
        targetPredicate: (ListData) -> Boolean
    ) {
        // Only existing rows that pass the predicate are converted, so other row types never enter
        // the maps.
        existLdList.forEach { ld ->
            if (targetPredicate(ld)) {
                val id: String = ld.id
                val longId: Long = misskeyIdConverter.misskeyIdToLongId(id)
                misskeyIdToLongIdMap[id] = longId
                longIdToMisskeyIdMap[longId] = id
            }
        }
        // Incoming ids are added after existing ones; an id present in both just gets the same
        // value again.
        newMstItems.forEach { misskeyId ->
            val longId = misskeyIdConverter.misskeyIdToLongId(misskeyId)
            logger.dd { "misskeyIdToLongIdMap(2): $misskeyId -> $longId" }

            // IDマップ登録
            misskeyIdToLongIdMap[misskeyId] = longId
            longIdToMisskeyIdMap[longId] = misskeyId
        }
        logger.dd {
            "既存データ[${existLdList.size}], 新規データ[${newMstItems.size}]," +
                    " DataId/LongId の相互変換マップ[toLongId=${misskeyIdToLongIdMap.size}, toMisskeyId=${longIdToMisskeyIdMap.size}]"
        }
    }

    /**
     * Returns null when lastItemId was never collected, which leaves the merged list without a
     * continuation pager row.
     */
    fun makeMkyPager(lastItemId: Long, pager: MkyPager): MkyPagerListData? {
        val lastMisskeyId = longIdToMisskeyIdMap[lastItemId]
        if (lastMisskeyId != null) {
            logger.dd { "ページャの untilId=$lastMisskeyId, from lastItemId=$lastItemId" }

            // 続きを取得するためのpagerを作成
            val nextPager = MkyPager(pager.limit, untilId = lastMisskeyId)

            // ページャの id は untilId の直前の id とする
            val pagerId = DataId(misskeyIdConverter.makePreviousMisskeyId(lastMisskeyId))
            logger.dd { "ページャのid=$pagerId" }

            return MkyPagerListData(nextPager, pagerId, logger)
        }
        // untilIdが見つからないので続行不可能。
        logger.ee("untilId が見つからないので続行不能。ページャを作らない。(lastItemId=$lastItemId)")
        return null
    }
}
