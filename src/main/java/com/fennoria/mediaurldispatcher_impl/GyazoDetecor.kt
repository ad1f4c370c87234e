/*
 * Maps a gyazo.com page link to its direct PNG image URL by rewriting the ID alone, with no
 * network request.
 */
package com.fennoria.mediaurldispatcher_impl

import com.fennoria.mediaurldispatcher_api.ActualUrlWithErrorMessage
import okhttp3.OkHttpClient
import jp.quasatro.util.MyLog
import jp.quasatro.util.StringUtil
import java.util.regex.Pattern

object GyazoDetecor : ImageDetector {
    override fun isSupportedUrl(url: String): Boolean {
        return url.contains("://gyazo.com/") &&
                Pattern.matches("^https?://gyazo.com/([0-9a-z]+)$", url)
    }

    override fun toActualUrl(
        url: String,
        highQuality: Boolean,
        client: OkHttpClient
    ): ActualUrlWithErrorMessage? {
        val id = StringUtil.extractMatchString("^https?://gyazo.com/([0-9a-z]+)$", url, null) ?: return null
        MyLog.dd("gyazo.com")
        return ActualUrlWithErrorMessage(actualUrl = "https://i.gyazo.com/$id.png")
    }
}
