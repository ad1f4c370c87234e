package com.fennoria.profile_edit_bsky

import com.fennoria.core_bsky.BlueskyClient
import work.socialhub.kbsky.api.entity.app.bsky.actor.ActorUpdateProfileRequest
import work.socialhub.kbsky.api.entity.app.bsky.actor.ActorUpdateProfileResponse
import work.socialhub.kbsky.api.entity.share.Response
import work.socialhub.kbsky.model.share.Blob

// A null banner blob removes the current banner
internal suspend fun updateBannerProfile(
    client: BlueskyClient,
    bannerBlob: Blob?
): Response<ActorUpdateProfileResponse> = client.bluesky.actor().updateProfile(
    ActorUpdateProfileRequest(
        client.authProvider,
        null,
        null,
        null,
        bannerBlob,
        (bannerBlob == null)
    )
)
