/*
 * Small file and video helpers that turn any exception into a fallback value: false for delete,
 * and 0 for size and duration.
 */
package com.fennoria.publish_common.util

import android.media.MediaMetadataRetriever
import java.io.File

object VideoUtil {

    fun deleteFile(path: String): Boolean {
        return try {
            File(path).delete()
        } catch (e: Exception) {
            false
        }
    }

    fun getFileSize(path: String): Long {
        return try {
            File(path).length()
        } catch (e: Exception) {
            // File.length also returns 0 for a missing file, so 0 does not tell a missing file
            // from an empty one.
            0
        }
    }

    fun getVideoDuration(path: String): Long {
        val mmr = MediaMetadataRetriever()
        return try {
            mmr.apply {
                setDataSource(path)
            }

            val durationStr = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION) ?: ""
            // METADATA_KEY_DURATION is in milliseconds, and a missing or non-numeric value becomes
            // 0.
            val durationLong = durationStr.toLongOrNull() ?: 0L

            // The retriever is released in the finally block, also on an exception.

            durationLong

        } catch (e: Exception) {
            0
        } finally {
            // Wrapped so that a failing release cannot replace the result or the caught outcome.
            runCatching { mmr.release() }
        }
    }
}
