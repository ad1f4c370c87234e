/*
 * Removes the statuses tied to a user, by user id and the MST_USER list type, each time the main
 * view model reports that user removed from a list.
 */
package com.fennoria.pf_fediverse.mst_timeline

import com.fennoria.core.api.MainViewModel
import com.fennoria.db_api.listdata.ListData

internal suspend fun MstTimelineViewModel.collectListMemberRemoved(mainActivityViewModel: MainViewModel) {
    mainActivityViewModel.listMemberRemoved.collect { targetUserId ->
        logger.dd { "listMemberRemoved: targetUserId=$targetUserId" }
        deleteStatus(targetUserId, ListData.Type.MST_USER)
    }
}
