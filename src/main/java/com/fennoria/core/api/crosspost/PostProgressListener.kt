/*
 * Callback for progress updates; omitted progress and max both fall back to lastProgressMax.
 */
package com.fennoria.core.api.crosspost

interface PostProgressListener {
    var lastProgressMax: Int
    suspend fun onProgress(text: String, progress: Int = lastProgressMax, max: Int = lastProgressMax)
}
