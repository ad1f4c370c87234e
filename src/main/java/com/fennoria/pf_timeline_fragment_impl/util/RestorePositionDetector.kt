/*
 * Finds the row to scroll back to when a timeline is restored, by matching a saved id against the
 * list.
 */
package com.fennoria.pf_timeline_fragment_impl.util

import com.fennoria.db_api.listdata.ListData
import com.fennoria.core_tw.listdata.StatusListData
import java.util.LinkedList
import jp.quasatro.util.MyLogger

object RestorePositionDetector {

    /**
     * 既読位置検索
     *
     * @param statusList 対象リスト
     * @param targetId リストツイートID
     * @return リストの先頭からリストツイートに対応する位置までの行数(0始まり)
     */
    fun findRestorePosition(statusList: LinkedList<ListData>, targetId: Long, logger: MyLogger): Int {

        // A saved id of 0 is taken to mean the pinned tweet, so the first row is used.
        if (targetId == 0L) {
            logger.dd("「固定ツイート」が保存されていると見なし、既読位置として 0 を返す")
            return 0
        }

        // リストツイートのIDと一致するものを探す
        val index = statusList.indexOfFirst {
            // Pinned copies are skipped so the normal row with that id is matched; -1 means not
            // found.
            it.idAsLong == targetId && ((it as? StatusListData)?.pinnedTweet != true)
        }
        logger.dd("index[${index}], list[${statusList.size}], target[$targetId]")

        return index
    }
}
