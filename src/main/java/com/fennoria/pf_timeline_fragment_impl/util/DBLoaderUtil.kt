/*
 * Gathers the did of each STATUS or DM record from a start index onward, skipping other row types
 * uncounted and stopping once the count of gathered records exceeds N.
 */
package com.fennoria.pf_timeline_fragment_impl.util

import com.fennoria.db_api.model.TabRecordBase
import com.fennoria.domain.RowType

object DBLoaderUtil {
    fun getDidOfFirstNItem(
        list: List<TabRecordBase>,
        start: Int,
        N: Int
    ): ArrayList<Long> {
        var count = 0
        val didList = ArrayList<Long>()
        for (i in start until list.size) {
            val rec = list[i]
            if (rec.rowType == RowType.STATUS || rec.rowType == RowType.DM) {
                didList.add(rec.did)
                count++
            }
            if (count > N) break
        }
        return didList
    }

}
