/*
 * Passes the muted-user decision for a tab to the toot-timeline helper UserTootsUtil, building a
 * new instance on each call.
 */
package com.fennoria.pf_fediverse.mky_timeline.usecase

import com.fennoria.pf_core.TabContentViewModel
import com.fennoria.pf_fediverse.mst_timeline.usecase.UserTootsUtil

class UserNotesUtil2(private val tabContentViewModel: TabContentViewModel) {
    fun treatMutedUser(): Boolean {
        return UserTootsUtil(tabContentViewModel).treatMutedUser()
    }
}
