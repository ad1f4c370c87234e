/*
 * Suspends while collecting listMemberRemoved; for each emitted user ID, that user's statuses are
 * deleted from this timeline.
 */
package com.fennoria.pf_fediverse.mky_timeline

import com.fennoria.core.api.MainViewModel
import com.fennoria.db_api.listdata.ListData

internal suspend fun MkyTimelineViewModel.onCreate(mainActivityViewModel: MainViewModel) {
    mainActivityViewModel.listMemberRemoved.collect { targetUserId ->
        logger.dd { "listMemberRemoved: targetUserId=$targetUserId" }
        deleteStatus(targetUserId, ListData.Type.MST_USER)
    }
}
