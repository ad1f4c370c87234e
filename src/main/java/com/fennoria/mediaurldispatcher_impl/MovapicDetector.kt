/*
 * Recognises movapic.com picture pages and rewrites them into one fixed image-host URL built from
 * the picture code. The same URL is returned whatever the value of large.
 */
package com.fennoria.mediaurldispatcher_impl

import com.fennoria.mediaurldispatcher_api.ActualUrlWithErrorMessage
import okhttp3.OkHttpClient
import jp.quasatro.util.MyLog
import jp.quasatro.util.StringUtil

internal object MovapicDetector : ImageDetector {
    override fun isSupportedUrl(url: String): Boolean {
        return "://movapic.com/" in url
                && "^https?://movapic.com/pic/[a-zA-Z0-9]+$".toRegex().matches(url)
    }

    /**
     * The pattern's single group captures the code, and a URL that does not match gives null,
     * which lets the dispatcher move on to the next detector.
     */
    override fun toActualUrl(url: String, large: Boolean, okHttpClient: OkHttpClient): ActualUrlWithErrorMessage? {
        // 判定
        val code = StringUtil.extractMatchString("^https?://movapic.com/pic/([a-zA-Z0-9]+)$", url, null)
            ?: return null

        // http://movapic.com/pic/7ddf9a9541c9e431eecbfc417f6cac8a36f45a6a1859083a54da2852d3bd812c
        //  -> http://image.movapic.com/pic/s_7ddf9a9541c9e431eecbfc417f6cac8a36f45a6a1859083a54da2852d3bd812c.jpeg
        MyLog.dd("movapic")

        return ActualUrlWithErrorMessage("http://image.movapic.com/pic/s_$code.jpeg")
    }
}
