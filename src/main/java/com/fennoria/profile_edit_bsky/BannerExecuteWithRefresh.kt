/*
 * Runs the banner profile update for this view model's account through
 * Bsky4JUtil2.executeWithAutoRefresh, which supplies the client that updateBannerProfile sends the
 * request with.
 */
package com.fennoria.profile_edit_bsky

import com.fennoria.core_bsky.Bsky4JUtil2
import work.socialhub.kbsky.api.entity.app.bsky.actor.ActorUpdateProfileResponse
import work.socialhub.kbsky.api.entity.share.Response
import work.socialhub.kbsky.model.share.Blob

internal suspend fun BsProfileEditViewModel.executeBannerUpdate(
    bannerBlob: Blob?
): Response<ActorUpdateProfileResponse> = Bsky4JUtil2.executeWithAutoRefresh(
    accountIdWIN,
    logger
) { client ->
    updateBannerProfile(client, bannerBlob)
}
