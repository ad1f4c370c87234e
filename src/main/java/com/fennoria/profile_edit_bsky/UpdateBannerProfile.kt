package com.fennoria.profile_edit_bsky

import com.fennoria.core_bsky.BlueskyClient
import work.socialhub.kbsky.api.entity.app.bsky.actor.ActorUpdateProfileRequest
import work.socialhub.kbsky.api.entity.app.bsky.actor.ActorUpdateProfileResponse
import work.socialhub.kbsky.api.entity.share.Response
import work.socialhub.kbsky.model.share.Blob

internal suspend fun BlueskyClient.updateBannerProfile(
    bannerBlob: Blob?,
): Response<ActorUpdateProfileResponse> {
    // Only the banner is set here; a null blob is the only case that raises clearBanner, so
    // passing null clears the banner instead of keeping it.
    val request =
        ActorUpdateProfileRequest(
            auth = authProvider,
            displayName = null,
            description = null,
            avatar = null,
            banner = bannerBlob,
            clearBanner = bannerBlob == null,
        )
    return bluesky.actor().updateProfile(request)
}
