/*
 * Accepts a URL whose parsed path ends in .gif, ignoring case, query and fragment, and returns it
 * unchanged as the actual URL.
 */
package com.fennoria.mediaurldispatcher_impl

import android.net.Uri
import com.fennoria.mediaurldispatcher_api.ActualUrlWithErrorMessage
import okhttp3.OkHttpClient
import java.util.Locale

internal object RawGifDetector : ImageDetector {

    override fun isSupportedUrl(url: String): Boolean {
        // A URL with no path yields false.
        return Uri.parse(url).path?.lowercase(Locale.US)?.endsWith(".gif") == true
    }

    override fun toActualUrl(
        url: String,
        isMedium: Boolean,
        client: OkHttpClient
    ) = if (isSupportedUrl(url)) ActualUrlWithErrorMessage(url) else null
}
