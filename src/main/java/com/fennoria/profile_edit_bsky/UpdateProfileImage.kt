/*
 * Sends a profile update whose only non-null field is the given avatar blob, with display name,
 * description and banner passed as null. It nests the same way as the text update, with
 * withProfile around executeWithAutoRefresh for accountIdWIN.
 */
package com.fennoria.profile_edit_bsky

import com.fennoria.core_bsky.Bsky4JUtil2
import com.fennoria.core_bsky.LastBlueskyRequestDelegate
import work.socialhub.kbsky.api.entity.app.bsky.actor.ActorUpdateProfileRequest
import work.socialhub.kbsky.api.entity.app.bsky.actor.ActorUpdateProfileResponse
import work.socialhub.kbsky.api.entity.share.Response
import work.socialhub.kbsky.model.share.Blob

suspend fun BsProfileEditActivityViewModel.updateProfileImage(avatarBlob: Blob): Response<ActorUpdateProfileResponse> {
    val delegate = LastBlueskyRequestDelegate(logger)

    return delegate.withProfile("/b/updateProfile", "updateProfile") {
        // The client given here supplies the authProvider that authenticates the request.
        Bsky4JUtil2.executeWithAutoRefresh(accountIdWIN, logger) { bsky ->
            bsky.bluesky.actor().updateProfile(
                ActorUpdateProfileRequest(
                    auth = bsky.authProvider,
                    displayName = null,
                    description = null,
                    avatar = avatarBlob,
                    banner = null
                )
            )
        }
    }
}
