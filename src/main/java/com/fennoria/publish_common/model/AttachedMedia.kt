/*
 * Describes one attached media file by filename, MIME type, optional description and two update
 * timestamps, and derives its paths, URIs and cache key from these. fullPath is the base for every
 * path and URI the class derives, so each of them follows the same absolute-or-internal rule. The
 * secondary constructors infer the type from the filename's ending and stamp both times with the
 * current moment.
 */
package com.fennoria.publish_common.model

import com.fennoria.core.util.StorageUtil2
import com.fennoria.domain.AttachedMediaInterface
import kotlinx.serialization.Serializable
import kotlin.time.Clock

@Serializable
data class AttachedMedia(
    val filename: String,
    val type: String, // MIME Type
    override var description: String? = null,
    val descriptionUpdatedTime: Long = Clock.System.now().toEpochMilliseconds(),
    val mediaUpdatedTime: Long = Clock.System.now().toEpochMilliseconds()
) : AttachedMediaInterface {
    /**
     * Both timestamps take their defaults here, so each call records the current time.
     */
    constructor(filename: String) : this(filename, guessType(filename), null)
    constructor(filename: String, description: String?) : this(filename, guessType(filename), description)

    /**
     * For "/data/a.mp4" this gives "/data/a.mp4.thumbnail.jpg".
     */
    val videoThumbnailFullPath: String
        get() = "${fullPath()}.thumbnail.jpg"

    val videoThumbnailFullPathUri: String
        get() = "file:///${videoThumbnailFullPath}"

    override fun fullPathUri(): String {
        return "file:///" + fullPath()
    }

    override fun isVideo(): Boolean {
        return type.startsWith("video/")
    }

    /**
     * The key changes whenever mediaUpdatedTime changes, so a replaced file with the same name
     * gets a new cache entry.
     */
    val coilCacheKey: String
        get() = "attached_media_${filename}_${type}_${mediaUpdatedTime}"

    /**
     * "photo.png" gives "png"; a name without a dot gives "".
     */
    val extension: String
        get() = filename.substringAfterLast('.', "")

    companion object {
        // Only the suffix is compared, with no dot needed, and any unmatched name falls back to
        // "image/jpeg".
        private fun guessType(filename: String): String {
            return when {
                filename.endsWith("mp4") -> "video/mp4"
                filename.endsWith("gif") -> "image/gif"
                filename.endsWith("png") -> "image/png"
                filename.endsWith("jpg") || filename.endsWith("jpeg") -> "image/jpeg"
                else -> "image/jpeg"
            }
        }
    }

    override fun fullPath(): String {
        // A leading slash counts as an absolute path and is returned unchanged; any other name
        // goes to StorageUtil2 to be resolved.
        return if (filename.startsWith("/")) {
            filename
        } else {
            StorageUtil2.makeInternalDataFileFullPath(filename)
        }
    }
}
