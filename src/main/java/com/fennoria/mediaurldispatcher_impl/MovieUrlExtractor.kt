/*
 * Contract for detectors that can turn a page URL into a playable movie URL.
 */
package com.fennoria.mediaurldispatcher_impl

import android.content.Context
import com.fennoria.mediaurldispatcher_api.MovieUrlWithType

internal interface MovieUrlExtractor {
    suspend fun getMovieUrl(url: String, context: Context, loader: JsonLoader): MovieUrlWithType?
}
