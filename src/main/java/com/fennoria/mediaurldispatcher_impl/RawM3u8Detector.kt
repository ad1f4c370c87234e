/*
 * Accepts URLs ending in .m3u8, ignoring case, and returns them unchanged.
 */
package com.fennoria.mediaurldispatcher_impl

import com.fennoria.mediaurldispatcher_api.ActualUrlWithErrorMessage
import okhttp3.OkHttpClient
import java.util.Locale

internal object RawM3u8Detector : ImageDetector {

    override fun isSupportedUrl(url: String): Boolean {
        // The whole string is checked, so "list.m3u8?token=1" is rejected.
        return url
            .lowercase(Locale.US)
            .endsWith(".m3u8")
    }

    override fun toActualUrl(
        url: String,
        isMedium: Boolean,
        client: OkHttpClient
    ) = if (isSupportedUrl(url)) ActualUrlWithErrorMessage(url) else null
}
