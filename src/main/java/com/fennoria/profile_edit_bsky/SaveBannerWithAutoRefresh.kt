/*
 * Sends a banner-only profile update for the view model's account, run through Bsky4JUtil2's
 * auto-refresh execution, which supplies the client.
 */
package com.fennoria.profile_edit_bsky

import com.fennoria.core_bsky.Bsky4JUtil2
import work.socialhub.kbsky.api.entity.app.bsky.actor.ActorUpdateProfileResponse
import work.socialhub.kbsky.api.entity.share.Response
import work.socialhub.kbsky.model.share.Blob

internal suspend fun BsProfileEditActivityViewModel.saveBannerWithAutoRefresh(
    bannerBlob: Blob?,
): Response<ActorUpdateProfileResponse> {
    // A null blob reaches updateBannerProfile unchanged, so it clears the banner.
    return Bsky4JUtil2.executeWithAutoRefresh(accountIdWIN, logger) { client ->
        client.updateBannerProfile(bannerBlob)
    }
}
