/*
 * Sends a profile update carrying the view model's current displayName and description through the
 * client's Bluesky actor API, with the avatar slot and the last argument left null;
 * updateProfileContentWithAutoRefresh supplies the client.
 */
package com.fennoria.profile_edit_bsky

import com.fennoria.core_bsky.BlueskyClient
import work.socialhub.kbsky.api.entity.app.bsky.actor.ActorUpdateProfileRequest
import work.socialhub.kbsky.api.entity.app.bsky.actor.ActorUpdateProfileResponse
import work.socialhub.kbsky.api.entity.share.Response

internal suspend fun BsProfileEditViewModel.updateProfileWithClient(client: BlueskyClient): Response<ActorUpdateProfileResponse> {
    // Profile.Update へ更新リクエスト
    val updateRequest = ActorUpdateProfileRequest(client.authProvider,
            displayName, description, null,
            null)
    return client.bluesky.actor().updateProfile(updateRequest)
}
