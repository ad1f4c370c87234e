/*
 * Sends a profile update that fills only the avatar slot with the given Blob, leaving the display
 * name and description slots (in the order updateProfileWithClient uses them) and the last
 * argument null, through the client's Bluesky actor API.
 */
package com.fennoria.profile_edit_bsky

import com.fennoria.core_bsky.BlueskyClient
import work.socialhub.kbsky.api.entity.app.bsky.actor.ActorUpdateProfileRequest
import work.socialhub.kbsky.api.entity.app.bsky.actor.ActorUpdateProfileResponse
import work.socialhub.kbsky.api.entity.share.Response
import work.socialhub.kbsky.model.share.Blob

internal suspend fun BsProfileEditViewModel.updateProfileImageWithClient(client: BlueskyClient, avatarBlob: Blob): Response<ActorUpdateProfileResponse> {
    // Profile.Update へ更新リクエスト
    @Suppress("KotlinConstantConditions")
    val updateRequest = ActorUpdateProfileRequest(
            client.authProvider, null, null,
            avatarBlob,
            null)
    return client.bluesky.actor().updateProfile(updateRequest)
}
