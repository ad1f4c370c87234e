/*
 * Wraps a TaiNews as a TAI_NEWS list row, keyed by a DataId built from the news id.
 */
package com.fennoria.core_taittsuu.listdata

import com.fennoria.db_api.listdata.ListData
import com.fennoria.db_api.model.DataId

import jp.quasatro.util.MyLogger

import brisatro.entity.TaiNews

class TaiNewsListData(var news: TaiNews) : ListData(Type.TAI_NEWS, DataId(news.id)) {

    private val logger by lazy { MyLogger("TaiNewsListData") }

    /**
     * Always returns 0; the news id reaches ListData only as the DataId.
     */
    override val idAsLong: Long
        get() {
            // 非対応
            return 0L
        }

    override fun toString(): String {
        return "TaiNewsListData(id=$id)"
    }

}
