/*
 * Implements both the image and movie interfaces but declines every input: isSupportedUrl always
 * returns false, and toActualUrl and getMovieUrl always return null without reading their
 * arguments.
 */
package com.fennoria.mediaurldispatcher_impl

import android.content.Context
import com.fennoria.mediaurldispatcher_api.ActualUrlWithErrorMessage
import com.fennoria.mediaurldispatcher_api.MovieUrlWithType
import okhttp3.OkHttpClient

internal object TwitPicDetector : ImageDetector, MovieUrlExtractor {

    override suspend fun getMovieUrl(
        url: String,
        context: Context,
        loader: JsonLoader
    ): MovieUrlWithType? {
        return null
    }

    override fun isSupportedUrl(url: String): Boolean {
        return false
    }

    override fun toActualUrl(
        url: String,
        isMedium: Boolean,
        client: OkHttpClient
    ): ActualUrlWithErrorMessage? {
        return null
    }
}
