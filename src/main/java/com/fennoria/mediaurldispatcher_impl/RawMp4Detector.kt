/*
 * Accepts URLs ending in .mp4, ignoring case, and returns them unchanged.
 */
package com.fennoria.mediaurldispatcher_impl

import com.fennoria.mediaurldispatcher_api.ActualUrlWithErrorMessage
import okhttp3.OkHttpClient
import java.util.Locale

internal object RawMp4Detector : ImageDetector {

    override fun isSupportedUrl(url: String): Boolean {
        // No query is stripped, so "v.MP4" matches but "v.mp4?t=3" does not.
        return url
            .lowercase(Locale.US)
            .endsWith(".mp4")
    }

    override fun toActualUrl(
        url: String,
        isMedium: Boolean,
        client: OkHttpClient
    ) = if (isSupportedUrl(url)) ActualUrlWithErrorMessage(url) else null
}
