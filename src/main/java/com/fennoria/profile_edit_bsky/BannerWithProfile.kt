/*
 * Wraps executeBannerUpdate in LastBlueskyRequestDelegate(logger).withProfile, labelled with the
 * "/b/updateProfile" and "updateProfile" strings, and returns the updateProfile response that the
 * block yields.
 */
package com.fennoria.profile_edit_bsky

import com.fennoria.core_bsky.LastBlueskyRequestDelegate
import work.socialhub.kbsky.api.entity.app.bsky.actor.ActorUpdateProfileResponse
import work.socialhub.kbsky.api.entity.share.Response
import work.socialhub.kbsky.model.share.Blob

internal suspend fun BsProfileEditViewModel.updateBannerWithProfile(
    bannerBlob: Blob?
): Response<ActorUpdateProfileResponse> = LastBlueskyRequestDelegate(logger).withProfile(
    "/b/updateProfile",
    "updateProfile"
) {
    executeBannerUpdate(bannerBlob)
}
