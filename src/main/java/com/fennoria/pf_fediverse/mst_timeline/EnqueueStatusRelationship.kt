/*
 * Queues a relationship fetch for the account behind a status list item, taking the boosted status
 * when there is one, otherwise the status itself.
 */
package com.fennoria.pf_fediverse.mst_timeline

import com.fennoria.core_fediverse.listdata.MstStatusListData
import com.fennoria.db_api.listdata.ListData
import com.fennoria.domain_fediverse.getBoostedStatusOrStatus
import torvanix.api.entity.Status

fun enqueueStatusRelationship(viewModel: MstTimelineViewModel, listData: ListData) {
    // The cast throws if the item is not an MstStatusListData, and a null status queues nothing.
    val status = (listData as MstStatusListData).status
    status?.let {
        val targetStatus: Status? = status.getBoostedStatusOrStatus()
        if (targetStatus != null) {
            viewModel.enqueueRelationshipFetch(targetStatus.account)
        }
    }
}
