/*
 * Accepts yfrog.com/<id> links with lowercase alphanumeric ids and builds a size-specific URL by
 * appending a suffix.
 */
package com.fennoria.mediaurldispatcher_impl

import com.fennoria.mediaurldispatcher_api.ActualUrlWithErrorMessage
import okhttp3.OkHttpClient
import jp.quasatro.util.MyLog
import jp.quasatro.util.StringUtil
import java.util.regex.Pattern

internal object YfrogDetector : ImageDetector {

    override fun isSupportedUrl(url: String): Boolean {
        return url.contains("://yfrog.com/") &&
                Pattern.matches("^https?://yfrog.com/([0-9a-z]+)$", url)
    }

    override fun toActualUrl(
        url: String,
        isMedium: Boolean,
        client: OkHttpClient
    ): ActualUrlWithErrorMessage? {
        // The captured id is discarded; only a null match matters, returning null for unsupported
        // URLs.
        StringUtil.extractMatchString("^https?://yfrog.com/([0-9a-z]+)$", url, null)
            ?: return null
        MyLog.dd("yfrog.com")
        return if (isMedium) {
            ActualUrlWithErrorMessage(url + ":medium")
        } else {
            ActualUrlWithErrorMessage(url + ":iphone")
        }
    }
}
