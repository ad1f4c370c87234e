/*
 * Treats any URL whose path ends in .apng as an animated PNG and returns it unchanged as the image
 * URL.
 */
package com.fennoria.mediaurldispatcher_impl

import com.fennoria.mediaurldispatcher_api.ActualUrlWithErrorMessage
import okhttp3.OkHttpClient
import java.util.Locale

internal object RawApngDetector : ImageDetector {
    override fun isSupportedUrl(url: String): Boolean {
        return url.substringBefore("?").lowercase(Locale.US).endsWith(".apng")
    }

    override fun toActualUrl(url: String, large: Boolean, okHttpClient: OkHttpClient): ActualUrlWithErrorMessage? {
        return if (isSupportedUrl(url)) {
            ActualUrlWithErrorMessage(url)
        } else null
    }
}
