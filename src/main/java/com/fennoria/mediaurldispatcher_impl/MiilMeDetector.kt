/*
 * Recognises miil.me photo pages and rewrites them into direct .jpg image URLs, adding a size
 * query for the small variant.
 */
package com.fennoria.mediaurldispatcher_impl

import com.fennoria.mediaurldispatcher_api.ActualUrlWithErrorMessage
import okhttp3.OkHttpClient

internal object MiilMeDetector : ImageDetector {
    override fun isSupportedUrl(url: String): Boolean {
        // The cheap substring test rejects most URLs before the anchored regex is built and run.
        return "://miil.me/" in url
                && "^https?://miil\\.me/p/[a-zA-Z0-9]+$".toRegex().matches(url)
    }

    override fun toActualUrl(url: String, large: Boolean, okHttpClient: OkHttpClient): ActualUrlWithErrorMessage? {
        // 判定
        if (!isSupportedUrl(url))
            return null

        // http://miil.me/p/665493ef348cbef6139596be6f87469126f9d158
        //  -> http://miil.me/p/665493ef348cbef6139596be6f87469126f9d158.jpg
        //  -> http://miil.me/p/665493ef348cbef6139596be6f87469126f9d158.jpg?size=300

        if (large) {
            return ActualUrlWithErrorMessage(url + ".jpg")
        }
        return ActualUrlWithErrorMessage("$url.jpg?size=300")
    }
}
