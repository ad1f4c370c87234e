/*
 * Writes a Bitmap to a file as JPEG, lowering the quality until the file is no larger than a
 * target size. shrinkTo walks a fixed list of qualities from 100 down to 30 and skips those above
 * maxQuality. Each attempt overwrites the same file through shrink and then checks File.length. It
 * returns false only when a write fails; if no quality fits, it logs a warning, returns true, and
 * leaves the last attempt on disk.
 */
package jp.quasatro.util

import android.content.Context
import android.graphics.Bitmap
import android.text.format.Formatter
import java.io.File
import java.io.OutputStream

class AndroidImageShrinker(
    private val logger: MyLogger,
    private val context: Context
) {

    /**
     * Failures opening the stream or compressing are logged and turned into false; use closes the
     * stream even when compress throws. The Boolean that compress returns is not checked.
     */
    private fun shrink(imageFilePath: String, bitmap: Bitmap, quality: Int): Boolean {
        val output: OutputStream = try {
            File(imageFilePath).outputStream()
        } catch (e: Exception) {
            logger.e(e)
            return false
        }
        return try {
            output.use {
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, output)
                output.flush()
            }
            true
        } catch (e: Exception) {
            logger.e(e)
            false
        }
    }

    fun shrinkTo(
        maxQuality: Int,
        imageFilePath: String,
        bitmap: Bitmap,
        source: String?,
        targetFileSize: Int
    ): Boolean {
        // Example: with maxQuality 80, attempts are 80, 75, 70, and so on down to 30, stopping at
        // the first file that fits; 55 is not in the list.
        for (quality in intArrayOf(100, 95, 90, 85, 80, 75, 70, 65, 60, 50, 45, 40, 35, 30)) {
            if (quality > maxQuality) {
                logger.dd { "skip quality=$quality" }
            } else {
                // 画像リサイズ
                logger.dd { "try to resample, shrink [$quality][$maxQuality]" }
                if (!shrink(imageFilePath, bitmap, quality)) {
                    return false
                }
                // リサイズされたか確認
                val resizedFileLength = File(imageFilePath).length()
                val formattedSize = Formatter.formatFileSize(context, resizedFileLength)
                logger.dd {
                    " => resized [$imageFilePath]" +
                            ", quality=$quality" +
                            ", size=$source -> $formattedSize"
                }
                // Both values are byte counts; source is only used in the log text.
                if (resizedFileLength <= targetFileSize) {
                    // 小さくなりました
                    logger.dd { " => ok [$resizedFileLength][$targetFileSize]" }
                    return true
                }
            }
        }
        logger.ww("リサイズで小さくならなかった")
        return true
    }
}
