/*
 * Re-encodes a bitmap as JPEG at one path, stepping quality down until the file fits a byte limit.
 * shrinkTo walks a fixed descending quality list and skips levels above maxImageQuality. Each
 * attempt overwrites the same file, so the file left on disk is the last attempt. It returns false
 * only when writing fails, and returns true even if quality 30 is still too large or no level
 * passes the cap.
 */
package jp.quasatro.util

import android.content.Context
import android.graphics.Bitmap
import android.text.format.Formatter
import java.io.File

class ImageShrinker(private val logger: MyLogger, private val context: Context) {

    // 指定 quality の JPEG として保存する
    private fun shrink(path: String, bitmap: Bitmap, quality: Int): Boolean {
        try {
            val file = File(path)

            // Writes to the given path, replacing the previous attempt.
            file.outputStream().use {
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, it)
                it.flush()
            }
            return true
        } catch (e: Exception) {
            logger.e(e)
            return false
        }
    }

    /**
     * OKな画像サイズが maxImageSize 以下になるまで圧縮する
     */
    fun shrinkTo(maxImageQuality: Int, imagePath: String, bitmap: Bitmap, usPairSize: String?, maxImageSize: Int): Boolean {

        // The step after 60 is 50, and with maxImageQuality 72 the first attempt is 70.
        val progress = arrayOf(100, 95, 90, 85, 80, 75, 70, 65, 60, 50, 45, 40, 35, 30)

        for (quality in progress) {
            if (quality > maxImageQuality) {
                logger.dd { "skip quality=$quality" }
                continue
            }

            logger.dd { "try to resample, shrink [$quality][$maxImageQuality]" }

            if (!shrink(imagePath, bitmap, quality)) {
                return false
            }
            // Size is read back from disk in bytes and compared with maxImageSize; usPairSize is
            // only logged.
            val jpgFileSize = File(imagePath).length()
            val gpsPairSize = Formatter.formatFileSize(context, jpgFileSize)

            logger.dd { " => resized [$imagePath], quality=$quality, size=$usPairSize -> $gpsPairSize" }

            if (jpgFileSize <= maxImageSize) {
                logger.dd { " => ok [$jpgFileSize][$maxImageSize]" }
                return true
            }
        }

        // quality 30でもダメ

        logger.ww("リサイズで小さくならなかった")

        // 限界

        return true
    }
}
