/*
 * Sets or clears the profile banner: a given data URI is saved locally and uploaded as a blob,
 * updateProfile is sent, and the profile reloads after a half-second pause.
 */
package com.fennoria.profile_edit_bsky

import com.fennoria.ui_core.util.CoroutineUtil2
import kotlinx.coroutines.delay
import work.socialhub.kbsky.model.share.Blob

internal suspend fun BsProfileEditViewModel.saveOrRemoveBannerImage(dataUri: String?) {
    try {
        var bannerBlob: Blob? = null
        // With a null URI the blob stays null, so the update removes the banner.
        if (dataUri != null) {
            setProgressMessage("Saving...")
            val savedImagePath = saveBannerTempImage(dataUri)
            logger.dd { "saved: $savedImagePath" }
            setProgressMessage("Uploading...")
            bannerBlob = uploadBlobIn(savedImagePath, logger, accountIdWIN)
        }

        // updateProfile API 実行
        setProgressMessage("Updating...")
        CoroutineUtil2.withNetworkContext {
            updateBannerWithProfile(bannerBlob)
        }
        setProgressMessage("Waiting...")
        delay(500L) // 0.5sec
        setProgressMessage("Loading...")
        loadIn(accountIdWIN.accountId)
    } catch (e: Exception) {
        // Errors from any step are emitted, not rethrown.
        _exceptionOccurred.emit(e)
    } finally {
        setProgressMessage(null)
    }
}
