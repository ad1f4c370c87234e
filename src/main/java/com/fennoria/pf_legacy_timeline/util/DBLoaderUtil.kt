/*
 * Walks a DB result list from offset and collects the DIDs of status-like rows, skipping every
 * other row type, until more than limit of them have been gathered.
 */
package com.fennoria.pf_legacy_timeline.util

import com.fennoria.db_api.model.TabRecord
import com.fennoria.domain.RowType

object DBLoaderUtil {
    /**
     * 指定件数分のステータスのDIDなどを返す
     *
     * @param list DB検索結果的なリスト
     * @param offset 読み込み開始位置
     * @param limit 処理件数
     * @return 指定件数分のステータスのDIDなど
     */
    fun getDidOfFirstNItem(list: List<TabRecord>, offset: Int, limit: Int): ArrayList<String?> {
        val dIdList = arrayListOf<String?>()
        val itemCount = list.size
        var nStatusCount = 0
        // If offset is at or past list.size the loop never runs and an empty list is returned.
        for (i in offset until itemCount) {
            val item = list[i]
            when (item.rowType) {
                RowType.STATUS, RowType.MST_STATUS, RowType.MST_NOTIFICATION, RowType.MKY_NOTIFICATION, RowType.MKY_NOTE -> {
                    dIdList.add(item.did.did)
                    nStatusCount++
                }

                else -> {
                    // ダミーなど読み込み対象以外は何もしない
                }
            }
            // The check runs after a DID is added, so the loop ends only once the count exceeds
            // limit: with limit 2, up to three DIDs come back.
            if (nStatusCount > limit) {
                // 指定件数以上処理済みなら終了する
                break
            }
        }
        return dIdList
    }
}
