/*
 * Finds the list index to scroll back to from a saved item id. An exact, non-pinned id match wins.
 * Failing that, ids are compared as numbers and the entry with the smallest absolute difference is
 * chosen. A result of -1 means no position was found.
 */
package com.fennoria.pf_core

import com.fennoria.db_api.listdata.ListData
import jp.quasatro.util.MyLogger
import java.util.LinkedList
import kotlin.math.abs

object RestorePositionDetector {

    fun findRestorePosition(dataList: LinkedList<ListData>, targetDataId: String, logger: MyLogger): Int {
        // 現在のリストでtargetDataIdが見つかる場合は、そのindexを返す
        var index = -1
        if (targetDataId == "0") {
            // "0" は「固定ツイート」が保存されているとみなす
            logger.dd { describeFixedTopRestore() }
            return 0
        } else {
            // 通常のリストアIDの検索
            // 固定ツイートは除外して検索する
            run loop@{
                // Only the first exact match is taken; return@loop leaves the run block, so the
                // scan stops there.
                dataList.forEachIndexed { i, data ->
                    if (data.id == targetDataId && data.pinnedTweet.not()) {
                        index = i
                        return@loop
                    }
                }
            }
        }
        logger.dd { "index[$index], list[${dataList.size}], target[$targetDataId]" }
        if (index != -1) {
            return index
        }

        // 最後まで検索に失敗: 近傍を探す
        logger.dd { describeNoExactMatch(targetDataId) }
        // A non-numeric, zero or negative target ends up below 1, so the nearest search is skipped
        // and -1 is returned.
        val restoreDataIdLong = targetDataId.toLongOrNull() ?: 0L
        if (restoreDataIdLong < 1) {
            // IDがLongじゃないパターンでは再近傍を探せない
            logger.dd { describeNonNumericId(targetDataId) }
            return index
        }
        // 現在記憶しているツイートIDとの差分の絶対値を計算し一番小さな値を見つける
        var nearestIndex = -1
        var nearestDiff = Long.MAX_VALUE
        // Pinned entries are not excluded here, and list ids that don't parse count as 0. The
        // strict comparison keeps the earlier index on ties. For example, target 105 against ids
        // 100, 110 and 104 gives differences 5, 5 and 1, so index 2 is returned. An empty list
        // returns -1.
        dataList.forEachIndexed { i, it ->
            val dataIdLong = it.id.toLongOrNull() ?: 0L
            val diff = abs(restoreDataIdLong - dataIdLong)
            if (diff < nearestDiff) {
                nearestIndex = i
                nearestDiff = diff
            }
        }
        logger.dd { describeNearest(nearestIndex, nearestDiff) }
        return nearestIndex
    }

    private fun describeNearest(nearestIndex: Int, nearestDiff: Long): String {
        return "再近傍:" +
            " nearestIndex[" + nearestIndex + "]," +
            " nearestDiff[" + nearestDiff + "]"
    }

    private fun describeNoExactMatch(targetDataId: String): String {
        return "一致する場所が見つからなかったので再近傍を探す: $targetDataId"
    }

    private fun describeFixedTopRestore(): String {
        return "「固定ツイート」が保存されているとみなし、既読位置として 0 を返す"
    }

    private fun describeNonNumericId(targetDataId: String): String {
        return "targetDataId[$targetDataId] が非Longなので再近傍を探せません"
    }

}
