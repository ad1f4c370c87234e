/*
 * Per-host resolver contract: checks URL support and turns a URL into its actual media URL.
 */
package com.fennoria.mediaurldispatcher_impl

import com.fennoria.mediaurldispatcher_api.ActualUrlWithErrorMessage
import okhttp3.OkHttpClient

interface ImageDetector {
    fun toActualUrl(url: String, highQuality: Boolean, client: OkHttpClient): ActualUrlWithErrorMessage?

    fun isSupportedUrl(url: String): Boolean
}
