/*
 * Runs the avatar update, passing the caller's Blob to updateProfileImageWithAutoRefresh, inside
 * LastBlueskyRequestDelegate.withProfile with the same "/b/updateProfile" and "updateProfile"
 * labels that the display-name and description update uses.
 */
package com.fennoria.profile_edit_bsky

import com.fennoria.core_bsky.LastBlueskyRequestDelegate
import work.socialhub.kbsky.api.entity.app.bsky.actor.ActorUpdateProfileResponse
import work.socialhub.kbsky.api.entity.share.Response
import work.socialhub.kbsky.model.share.Blob

internal suspend fun BsProfileEditViewModel.updateProfileImageWithLastRequest(avatarBlob: Blob): Response<ActorUpdateProfileResponse> {
    return LastBlueskyRequestDelegate(logger).withProfile(
        "/b/updateProfile",
        "updateProfile"
    ) {
        updateProfileImageWithAutoRefresh(avatarBlob = avatarBlob)
    }
}
