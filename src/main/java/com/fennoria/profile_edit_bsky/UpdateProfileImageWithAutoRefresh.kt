/*
 * Takes an avatar Blob the caller already holds and runs updateProfileImageWithClient with it
 * inside Bsky4JUtil2.executeWithAutoRefresh for accountIdWIN, which supplies the client; nothing
 * is uploaded here.
 */
package com.fennoria.profile_edit_bsky

import com.fennoria.core_bsky.Bsky4JUtil2
import work.socialhub.kbsky.api.entity.app.bsky.actor.ActorUpdateProfileResponse
import work.socialhub.kbsky.api.entity.share.Response
import work.socialhub.kbsky.model.share.Blob

internal suspend fun BsProfileEditViewModel.updateProfileImageWithAutoRefresh(avatarBlob: Blob): Response<ActorUpdateProfileResponse> {
    return Bsky4JUtil2.executeWithAutoRefresh(accountIdWIN, logger) { client ->
        updateProfileImageWithClient(client, avatarBlob = avatarBlob)
    }
}
