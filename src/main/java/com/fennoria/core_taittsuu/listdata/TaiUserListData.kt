/*
 * Wraps a TaiUser as a TAI_USER list row. Unlike the news, notification and status rows, idAsLong
 * returns the user's real id.
 */
package com.fennoria.core_taittsuu.listdata

import com.fennoria.db_api.listdata.ListData
import com.fennoria.db_api.model.DataId

import brisatro.entity.TaiUser

class TaiUserListData(
    var user: TaiUser
) : ListData(Type.TAI_USER, DataId(user.id)) {
    override val idAsLong: Long
        get() = user.id

    override fun toString(): String {
        return "TaiUserListData(id=$id)"
    }
}
