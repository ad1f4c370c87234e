/*
 * Replaces every MST_STATUS timeline item whose id matches the given status with a new
 * MstStatusListData that wraps the status and keeps the item's id; other items are left as they
 * are.
 */
package com.fennoria.pf_fediverse

import com.fennoria.core_fediverse.listdata.MstStatusListData
import com.fennoria.db_api.listdata.ListData
import com.fennoria.db_api.model.DataId
import com.fennoria.pf_core.TimelineViewModel

import torvanix.api.entity.Status

object FediverseFragmentUtil {

    fun replaceMstStatus(model: TimelineViewModel, status: Status?) {
        model.replaceItemOf(
            { data -> data.type == ListData.Type.MST_STATUS && data.id == status?.id },
            { data -> MstStatusListData(DataId(data.id), status) }
        )
    }
}
