/*
 * Keeps two-way maps between Misskey string ids and Long ids, so the generic merger can compare
 * items by number, and builds pager rows that continue from a given Long id.
 * collectIdConversionMaps must fill the maps before makeMkyPager can resolve an id. Entries only
 * accumulate while the instance lives.
 */
package com.fennoria.timeline_repository.merger

import com.fennoria.core_fediverse.MisskeyIdConverter
import com.fennoria.core_fediverse.listdata.MkyPagerListData
import com.fennoria.db_api.listdata.ListData
import com.fennoria.db_api.model.DataId
import com.fennoria.domain_fediverse.MkyPager
import jp.quasatro.util.MyLogger

/**
 * MisskeyのMerger用のDelegate
 */
class MisskeyMergerDelegate(
    private val logger: MyLogger,
) {
    private val misskeyIdToLongIdMap = hashMapOf<String, Long>()
    private val longIdToMisskeyIdMap = hashMapOf<Long, String>()
    private val misskeyIdConverter = MisskeyIdConverter(logger)

    /**
     * Maps the ids of existing rows that pass targetListDataChecker, then those in resultIds; a
     * later entry for the same key overwrites an earlier one.
     */
    fun collectIdConversionMaps(statusList: List<ListData>, resultIds: List<String>, targetListDataChecker: (ListData) -> Boolean) {
        // str->longIdMap の生成
        // - 既存リストから生成
        // - 渡されたIDリストから生成
        statusList.mapNotNull { listData ->
            // 既存リストからLongに変換
            if (targetListDataChecker(listData)) listData else null
        }.forEach { listData ->
            val misskeyId = listData.id
            val longId = misskeyIdConverter.misskeyIdToLongId(misskeyId)
            misskeyIdToLongIdMap[misskeyId] = longId
            longIdToMisskeyIdMap[longId] = misskeyId
        }
        resultIds.forEach { status ->
            val misskeyId = status
            val longId = misskeyIdConverter.misskeyIdToLongId(misskeyId)
            logger.dd { "misskeyIdToLongIdMap(2): $misskeyId -> $longId" }
            misskeyIdToLongIdMap[misskeyId] = longId
            longIdToMisskeyIdMap[longId] = misskeyId
        }
        logger.dd { "既存データ[${statusList.size}], 新規データ[${resultIds.size}], DataId/LongId の相互変換マップ[toLongId=${misskeyIdToLongIdMap.size}, toMisskeyId=${longIdToMisskeyIdMap.size}]" }
    }

    fun getMisskeyIdConverter(): MisskeyIdConverter {
        return misskeyIdConverter
    }

    fun getMisskeyIdToLongIdMap(): HashMap<String, Long> {
        return misskeyIdToLongIdMap
    }

    /**
     * Turns lastItemId back into a Misskey id and uses it as untilId, keeping the old pager's
     * limit; the row's DataId comes from makePreviousMisskeyId applied to that id.
     */
    fun makeMkyPager(lastItemId: Long, pager: MkyPager): MkyPagerListData? {
        // パラメータに untilId を含む MkyPager を生成して返す
        // - DataIdも生成する
        val untilId = longIdToMisskeyIdMap[lastItemId]
        // An id that was never collected cannot be mapped back, so no pager is made and the caller
        // gets null.
        if (untilId == null) {
            logger.ee("untilId が見つからないので続行不能。ページャを作らない。(lastItemId=$lastItemId)")
            return null
        }
        logger.dd { "ページャの untilId=$untilId, from lastItemId=$lastItemId" }
        val newPager = MkyPager(pager.limit, untilId = untilId)
        val previousId = misskeyIdConverter.makePreviousMisskeyId(untilId)
        val pagerId = DataId(previousId)
        logger.dd { "ページャのid=$pagerId" }
        return MkyPagerListData(newPager, pagerId, logger)
    }
}
