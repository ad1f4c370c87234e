/*
 * Receives posting progress messages; current and max default to lastProgressMax.
 */
package com.fennoria.publish_common

interface PostProgressListener {
    var lastProgressMax: Int

    suspend fun onProgress(message: String, current: Int = lastProgressMax, max: Int = lastProgressMax)
}
