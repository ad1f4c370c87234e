/*
 * Adds file access, video thumbnail creation and thumbnail saving to AttachedMedia. Thumbnails are
 * meant to be created with createVideoThumbnail, then written by saveThumbnail to the
 * videoThumbnailFullPath location.
 */
package com.fennoria.publish_common.model

import android.graphics.Bitmap
import android.media.ThumbnailUtils
import android.os.Build
import android.os.CancellationSignal
import android.provider.MediaStore
import android.util.Size
import jp.quasatro.util.MyLog
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

fun AttachedMedia.toFile(): File {
    return File(fullPath())
}

fun AttachedMedia.createVideoThumbnail(width: Int, height: Int): Bitmap? {
    var bitmap: Bitmap?

    @Suppress("DEPRECATION")
    try {
        val path = fullPath()
        // API 28 and below use the path-based MINI_KIND call; newer versions ask for a 512x512
        // frame.
        bitmap = if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
            ThumbnailUtils.createVideoThumbnail(path, MediaStore.Video.Thumbnails.MINI_KIND)
        } else {
            val cancellationSignal = CancellationSignal()
            ThumbnailUtils.createVideoThumbnail(File(path), Size(512, 512), cancellationSignal)
        }
        // A width or height below 1 skips scaling, so the frame is returned at its decoded size.
        if (bitmap != null && width >= 1 && height >= 1) {
            // OPTIONS_RECYCLE_INPUT recycles the unscaled source bitmap, so only the returned one
            // stays usable.
            bitmap = ThumbnailUtils.extractThumbnail(bitmap, width, height, ThumbnailUtils.OPTIONS_RECYCLE_INPUT)
        }
    } catch (e: IOException) {
        MyLog.e(e)
        return null
    }
    return bitmap
}

fun AttachedMedia.saveThumbnail(bitmap: Bitmap) {
    val path = videoThumbnailFullPath
    val fileOutputStream: FileOutputStream
    try {
        fileOutputStream = FileOutputStream(path)
        fileOutputStream.use {
            // Writes a JPEG at quality 100, and `use` closes the stream even when compress throws.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it)
            it.flush()
        }
    } catch (e: Exception) {
        MyLog.e(e.message, e)
    }
}
