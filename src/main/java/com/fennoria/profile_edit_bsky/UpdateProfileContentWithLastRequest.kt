/*
 * Runs the text-only profile update, by way of updateProfileContentWithAutoRefresh, inside
 * LastBlueskyRequestDelegate.withProfile under the labels "/b/updateProfile" and "updateProfile",
 * the same labels the avatar update uses.
 */
package com.fennoria.profile_edit_bsky

import com.fennoria.core_bsky.LastBlueskyRequestDelegate
import work.socialhub.kbsky.api.entity.app.bsky.actor.ActorUpdateProfileResponse
import work.socialhub.kbsky.api.entity.share.Response

internal suspend fun BsProfileEditViewModel.updateProfileContentWithLastRequest(): Response<ActorUpdateProfileResponse> {
    return LastBlueskyRequestDelegate(logger).withProfile(
        "/b/updateProfile",
        "updateProfile"
    ) {
        updateProfileContentWithAutoRefresh()
    }
}
