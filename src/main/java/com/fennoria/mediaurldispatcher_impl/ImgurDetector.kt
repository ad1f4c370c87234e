/*
 * Rewrites an imgur.com/r/aww/ page link into a direct i.imgur.com JPEG URL with no network
 * request, and the highQuality flag chooses the size variant.
 */
package com.fennoria.mediaurldispatcher_impl

import com.fennoria.mediaurldispatcher_api.ActualUrlWithErrorMessage
import okhttp3.OkHttpClient
import jp.quasatro.util.MyLog
import jp.quasatro.util.StringUtil
import java.util.regex.Pattern

object ImgurDetector : ImageDetector {
    override fun isSupportedUrl(url: String): Boolean {
        return url.contains("://imgur.com/") &&
                Pattern.matches("^https?://imgur\\.com/r/aww/([a-zA-Z0-9]+)$", url)
    }

    override fun toActualUrl(
        url: String,
        highQuality: Boolean,
        client: OkHttpClient
    ): ActualUrlWithErrorMessage? {
        val id = StringUtil.extractMatchString("^https?://imgur\\.com/r/aww/([a-zA-Z0-9]+)$", url, null) ?: return null
        MyLog.dd("imgur.com")
        return if (highQuality) {
            // use i.imgur.com/{id}h.jpg if high
            ActualUrlWithErrorMessage(actualUrl = "http://i.imgur.com/${id}h.jpg")
        } else {
            // use i.imgur.com/{id}b.jpg if low
            ActualUrlWithErrorMessage(actualUrl = "http://i.imgur.com/${id}b.jpg")
        }
    }
}
