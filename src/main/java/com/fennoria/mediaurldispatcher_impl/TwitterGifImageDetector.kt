/*
 * Recognizes Twitter GIF image URLs by delegating the test to TkUtil.isTwitterGifImageUrl.
 */
package com.fennoria.mediaurldispatcher_impl

import com.fennoria.mediaurldispatcher_api.ActualUrlWithErrorMessage
import okhttp3.OkHttpClient
import jp.quasatro.util.TkUtil

/**
 * Unlike the other detectors here, this object is public rather than internal.
 */
object TwitterGifImageDetector : ImageDetector {
    override fun isSupportedUrl(url: String): Boolean {
        return TkUtil.isTwitterGifImageUrl(url)
    }

    override fun toActualUrl(
        url: String,
        isMedium: Boolean,
        client: OkHttpClient
    ): ActualUrlWithErrorMessage? {
        TODO("未実装")
    }
}
