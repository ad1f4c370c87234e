/*
 * Describes one attached file kept in the app's internal data directory by filename, with a MIME
 * type either given or inferred from how the name ends. Path, URI and File helpers all derive from
 * fullPath(), so they point at the same file. For videos, createVideoThumbnail builds a bitmap and
 * saveThumbnail writes it as a JPEG beside the file. getVideoThumbnailFullPathUri names that JPEG,
 * so the URI only resolves once saveThumbnail has succeeded.
 */
package com.fennoria.compose.model

import android.graphics.Bitmap
import android.media.ThumbnailUtils
import android.os.Build
import android.os.CancellationSignal
import android.provider.MediaStore
import android.util.Size
import jp.quasatro.util.MyLog
import jp.quasatro.util.StorageUtil
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

data class AttachedMedia(val filename: String, val type: String) {
    constructor(filename: String) : this(filename, guessType(filename))

    private val videoThumbnailFullPath
        get() = fullPath() + ".thumbnail.jpg"

    fun createVideoThumbnail(width: Int, height: Int): Bitmap? {
        val fullPath = fullPath()
        return try {
            // Up to Android P the deprecated path-based call is used; later versions ask for a
            // frame of at most 512x512 through the File/Size API.
            val bitmap = if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                @Suppress("DEPRECATION")
                ThumbnailUtils.createVideoThumbnail(fullPath, MediaStore.Video.Thumbnails.MINI_KIND)
            } else {
                ThumbnailUtils.createVideoThumbnail(
                    File(fullPath),
                    Size(512, 512),
                    CancellationSignal()
                )
            }
            // A width or height below 1 returns the platform-sized bitmap unscaled; otherwise it
            // is cropped and scaled, and the source bitmap is recycled.
            if (bitmap != null && width >= 1 && height >= 1) {
                ThumbnailUtils.extractThumbnail(bitmap, width, height, ThumbnailUtils.OPTIONS_RECYCLE_INPUT)
            } else {
                bitmap
            }
        } catch (throwable: IOException) {
            MyLog.e(throwable)
            null
        }
    }

    fun fullPath(): String {
        return StorageUtil.makeInternalDataFileFullPath(filename)
    }

    fun fullPathUri(): String = "file:///${fullPath()}"
    fun getExtension(): String = File(filename).extension

    fun isVideo(): Boolean {
        return type.startsWith("video/")
    }

    fun getVideoThumbnailFullPathUri(): String = "file:///${videoThumbnailFullPath}"

    fun saveThumbnail(bitmap: Bitmap) {
        try {
            FileOutputStream(videoThumbnailFullPath).use { out ->
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)
                out.flush()
            }
        } catch (throwable: Exception) {
            MyLog.e(throwable.message, throwable)
        }
    }

    fun toFile(): File {
        return File(fullPath())
    }

    companion object {
        private fun guessType(name: String): String {
            return when {
                // Suffixes are matched without a dot or case folding, so "clip.mp4" gives
                // video/mp4, while "a.MP4" or "a.webp" fall through to image/jpeg.
                name.endsWith("mp4") -> "video/mp4"
                name.endsWith("gif") -> "image/gif"
                name.endsWith("png") -> "image/png"
                name.endsWith("jpg") -> "image/jpeg"
                name.endsWith("jpeg") -> "image/jpeg"
                else -> "image/jpeg"
            }
        }
    }
}
