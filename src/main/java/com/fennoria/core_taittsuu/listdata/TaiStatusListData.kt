/*
 * Wraps a TaiStatus as a TAI_STATUS list row, keyed by a DataId built from the status id.
 */
package com.fennoria.core_taittsuu.listdata

import com.fennoria.db_api.listdata.ListData
import com.fennoria.db_api.model.DataId

import jp.quasatro.util.MyLogger

import brisatro.entity.TaiStatus

class TaiStatusListData(var status: TaiStatus) : ListData(Type.TAI_STATUS, DataId(status.id)) {

    private val logger by lazy { MyLogger("TaiStatusListData") }

    /**
     * Always returns 0; the status id is passed to ListData only as the DataId.
     */
    override val idAsLong: Long
        get() {
            // 非対応
            return 0L
        }

    override fun toString(): String {
        return "TaiStatusListData(id=$id)"
    }

}
