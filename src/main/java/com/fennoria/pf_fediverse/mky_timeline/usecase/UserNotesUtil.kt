/*
 * Passes the muted-user decision to a new UserTootsUtil built from the fragment's view model,
 * returning its result.
 */
package com.fennoria.pf_fediverse.mky_timeline.usecase

import com.fennoria.pf_fediverse.mst_timeline.usecase.UserTootsUtil
import com.fennoria.pf_legacy_timeline.timeline.LegacyTimelineFragment

class UserNotesUtil(private val f: LegacyTimelineFragment) {

    fun treatMutedUser(): Boolean {
        return UserTootsUtil(f.viewModel).treatMutedUser()
    }
}
