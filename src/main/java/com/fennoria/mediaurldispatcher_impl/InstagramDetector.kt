/*
 * Placeholder Instagram handler for both detector interfaces: every method returns a fixed result,
 * false or null, without doing any work.
 */
package com.fennoria.mediaurldispatcher_impl

import android.content.Context
import com.fennoria.mediaurldispatcher_api.ActualUrlWithErrorMessage
import com.fennoria.mediaurldispatcher_api.MovieUrlWithType
import okhttp3.OkHttpClient

object InstagramDetector : ImageDetector, MovieUrlExtractor {
    /**
     * Matches no URL, so this detector never claims any link.
     */
    override fun isSupportedUrl(url: String): Boolean {
        return false
    }

    override fun toActualUrl(
        url: String,
        highQuality: Boolean,
        client: OkHttpClient
    ): ActualUrlWithErrorMessage? {
        return null
    }

    override suspend fun getMovieUrl(url: String, context: Context, loader: JsonLoader): MovieUrlWithType? {
        // 未実装
        return null
    }
}
