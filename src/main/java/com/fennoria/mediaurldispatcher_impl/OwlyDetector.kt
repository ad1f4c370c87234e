/*
 * Recognises ow.ly image pages. The small variant is built offline from the image code. The large
 * variant is found by fetching the page's /original form, following redirects, and taking the
 * image source out of the returned HTML.
 */
package com.fennoria.mediaurldispatcher_impl

import com.fennoria.mediaurldispatcher_api.ActualUrlWithErrorMessage
import okhttp3.OkHttpClient
import jp.quasatro.util.MyLog
import jp.quasatro.util.StringUtil
import jp.quasatro.util.TkUtil

internal object OwlyDetector : ImageDetector {
    override fun isSupportedUrl(url: String): Boolean {
        // The substring test skips the regex for URLs from other hosts.
        return "://ow.ly/" in url
                && "^https?://ow\\.ly/i/([a-zA-Z0-9]+)$".toRegex().matches(url)
    }

    override fun toActualUrl(url: String, large: Boolean, okHttpClient: OkHttpClient): ActualUrlWithErrorMessage? {
        // 判定
        val code = StringUtil.extractMatchString("^https?://ow\\.ly/i/([a-zA-Z0-9]+)$", url, null)
            ?: return null

        MyLog.dd("ow.ly")

        if (large) {
            // http://ow.ly/i/8AOsZ/original
            //  -> (LOCATION)http://static.ow.ly/photos/original/8AOsZ.jpg?1414156890
            // 1) /original のrequestを発行
            // 2) locationヘッダのURLから `src="..."` の URLを抽出
            val originatorUrl = "http://ow.ly/i/$code/original"
            // A failed download returns null, so the dispatcher goes on to its next detector.
            val html = TkUtil.downloadStringWithRedirect(okHttpClient, originatorUrl) ?: return null
            // The lazy pattern takes the first src after the imageWrapper class; when no such tag
            // is found the result carries no URL.
            return ActualUrlWithErrorMessage(StringUtil.extractMatchString("class=\"imageWrapper\".*?src=\"(.*?)\"", html, null))
        } else {
            // http://static.ow.ly/photos/normal/8AOsZ.jpg
            return ActualUrlWithErrorMessage("http://static.ow.ly/photos/normal/$code.jpg")
        }
    }
}
