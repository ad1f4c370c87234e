/*
 * Updates the profile's display name and description by running updateProfileWithClient inside
 * Bsky4JUtil2.executeWithAutoRefresh for the account in accountIdWIN.
 */
package com.fennoria.profile_edit_bsky

import com.fennoria.core_bsky.Bsky4JUtil2
import work.socialhub.kbsky.api.entity.app.bsky.actor.ActorUpdateProfileResponse
import work.socialhub.kbsky.api.entity.share.Response

internal suspend fun BsProfileEditViewModel.updateProfileContentWithAutoRefresh(): Response<ActorUpdateProfileResponse> {
    return Bsky4JUtil2.executeWithAutoRefresh(accountIdWIN, logger) { client ->
        updateProfileWithClient(client)
    }
}
