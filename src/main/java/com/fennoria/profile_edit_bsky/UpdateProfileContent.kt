/*
 * Builds a profile update from the view model's displayName and description, with avatar and
 * banner passed as null, and sends it for accountIdWIN. The request runs inside a new
 * LastBlueskyRequestDelegate's withProfile, labelled with a path and a name. Within that it goes
 * through Bsky4JUtil2.executeWithAutoRefresh, which supplies the client used for the call.
 */
package com.fennoria.profile_edit_bsky

import com.fennoria.core_bsky.Bsky4JUtil2
import com.fennoria.core_bsky.LastBlueskyRequestDelegate
import work.socialhub.kbsky.api.entity.app.bsky.actor.ActorUpdateProfileRequest
import work.socialhub.kbsky.api.entity.app.bsky.actor.ActorUpdateProfileResponse
import work.socialhub.kbsky.api.entity.share.Response

suspend fun BsProfileEditActivityViewModel.updateProfileContent(): Response<ActorUpdateProfileResponse> {
    val delegate = LastBlueskyRequestDelegate(logger)
    return delegate.withProfile("/b/updateProfile", "updateProfile") {
        Bsky4JUtil2.executeWithAutoRefresh(accountIdWIN, logger) { bsky ->
            bsky.bluesky.actor().updateProfile(
                ActorUpdateProfileRequest(
                    auth = bsky.authProvider,
                    displayName = displayName,
                    description = description,
                    avatar = null,
                    banner = null
                )
            )
        }
    }
}
