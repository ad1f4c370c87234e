/*
 * Wraps the auto-refreshing banner save in LastBlueskyRequestDelegate.withProfile, labelling it
 * with an updateProfile request key and a preferences key.
 */
package com.fennoria.profile_edit_bsky

import com.fennoria.core_bsky.LastBlueskyRequestDelegate
import work.socialhub.kbsky.api.entity.app.bsky.actor.ActorUpdateProfileResponse
import work.socialhub.kbsky.api.entity.share.Response
import work.socialhub.kbsky.model.share.Blob

internal suspend fun BsProfileEditActivityViewModel.saveBannerWithProfileRefresh(
    bannerBlob: Blob?,
): Response<ActorUpdateProfileResponse> {
    // A new delegate is built on each save, sharing the view model's logger.
    return LastBlueskyRequestDelegate(
        logger
    ).withProfile(
        preferencesRequestKey = "/b/updateProfile",
        requestKey = "updateProfile",
    ) {
        saveBannerWithAutoRefresh(bannerBlob)
    }
}
