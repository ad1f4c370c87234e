/*
 * Queues a relationship fetch for the user held by a user list item; any other item type fails the
 * cast.
 */
package com.fennoria.pf_fediverse.mst_timeline

import com.fennoria.core_fediverse.listdata.MstUserListData
import com.fennoria.db_api.listdata.ListData

fun enqueueUserRelationship(viewModel: MstTimelineViewModel, listData: ListData) {
    val user = (listData as MstUserListData).user
    viewModel.enqueueRelationshipFetch(user)
}
