/*
 * Turns YouTube watch and youtu.be links into a thumbnail URL on i.ytimg.com built from the
 * extracted video id.
 */
package com.fennoria.mediaurldispatcher_impl

import com.fennoria.mediaurldispatcher_api.ActualUrlWithErrorMessage
import okhttp3.OkHttpClient
import java.util.regex.Pattern
import jp.quasatro.util.MyLog
import jp.quasatro.util.StringUtil2

internal object YoutubeDetector : ImageDetector {

    override fun isSupportedUrl(url: String): Boolean {
        // Accepts www and m watch URLs with v= anywhere in the query, plus youtu.be links; the id
        // is letters, digits, underscore or hyphen.
        return Pattern.compile("^https?://(www\\.youtube\\.com/watch\\?.*v=|m\\.youtube\\.com/watch\\?.*v=|youtu\\.be/)([\\w-]+).*")
            .matcher(url)
            .matches()
    }

    override fun toActualUrl(
        url: String,
        isMedium: Boolean,
        client: OkHttpClient
    ): ActualUrlWithErrorMessage? {
        var videoId: String? = null

        // パターン1
        val pattern1 = "^https?://www\\.youtube\\.com/watch\\?.*v=([\\w-]+).*"
        videoId = StringUtil2.extractMatchString(pattern1, url, null)
        // Patterns are tried in order and the first match wins; a URL matching none returns null.
        if (videoId == null) {
            // パターン2
            val pattern3 = "^https?://m\\.youtube\\.com/watch\\?.*v=([\\w-]+).*"
            videoId = StringUtil2.extractMatchString(pattern3, url, null)
        }
        if (videoId == null) {
            // パターン3
            val url2Image = "^https?://youtu\\.be/([\\w-]+).*"
            videoId = StringUtil2.extractMatchString(url2Image, url, null)
        }

        if (videoId == null) {
            return null
        }

        // URL組み立て
        MyLog.dd("www.youtube.com")
        val image = "https://i.ytimg.com/vi/$videoId/0.jpg"
        return ActualUrlWithErrorMessage(image)
    }
}
