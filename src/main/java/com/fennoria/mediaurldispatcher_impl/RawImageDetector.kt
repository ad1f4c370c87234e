/*
 * Accepts URLs ending in a common still or animated image extension, ignoring case, and passes
 * them through unchanged; isMedium and client are unused.
 */
package com.fennoria.mediaurldispatcher_impl

import com.fennoria.mediaurldispatcher_api.ActualUrlWithErrorMessage
import okhttp3.OkHttpClient
import java.util.Locale

internal object RawImageDetector : ImageDetector {

    override fun isSupportedUrl(url: String): Boolean {
        // Only the query is stripped, so "a.png?x=1" matches but "a.png#f" does not.
        val rawUrl = url
            .substringBefore("?")
            .lowercase(Locale.US)
        return rawUrl.endsWith(".jpg") || rawUrl.endsWith(".jpeg") || rawUrl.endsWith(".webp") ||
                rawUrl.endsWith(".png") || rawUrl.endsWith(".apng") || rawUrl.endsWith(".gif")
    }

    override fun toActualUrl(
        url: String,
        isMedium: Boolean,
        client: OkHttpClient
    ) = if (isSupportedUrl(url)) ActualUrlWithErrorMessage(url) else null
}
