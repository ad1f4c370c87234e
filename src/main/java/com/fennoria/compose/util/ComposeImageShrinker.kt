/*
 * Rewrites an image file in place as a smaller JPEG when it is over a pixel or byte limit.
 * overwriteShrunkImageIfJpegImage skips .gif and .mp4 paths and reads the image's dimensions
 * through ImageUtil. It returns early when the image is already within limits; otherwise it loads
 * a resized bitmap once and hands it to shrink at falling JPEG qualities until the file fits. Each
 * attempt overwrites imagePath, so the last attempt written stays on disk. The result is false
 * only when the dimensions can't be read, the bitmap fails to load, or a write throws.
 */
package com.fennoria.compose.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.text.format.Formatter

import java.io.File
import java.io.OutputStream

import jp.quasatro.util.ImageUtil
import jp.quasatro.util.MyLogger

class ComposeImageShrinker(
    private val logger: MyLogger
) {

    /**
     * Encodes bmp as JPEG at the given quality straight over imagePath, returning false after
     * logging if opening or writing throws.
     */
    private fun shrink(context: Context, imagePath: String, bmp: Bitmap, quality: Int): Boolean {
        try {
            // Any existing content is replaced.
            File(imagePath).outputStream().use { fos ->
                bmp.compress(Bitmap.CompressFormat.JPEG, quality, fos)
                fos.flush()
            }
            return true
        } catch (e: Exception) {
            logger.e(e)
        }

        return false
    }

    /**
     * Suffix checks are case-sensitive, so a path ending in ".GIF" or ".MP4" is not skipped and
     * goes on to JPEG processing.
     */
    private fun isGifImage(fileName: String): Boolean {
        if (fileName.endsWith(".gif")) {
            // GIF画像
            return true
        }
        if (fileName.endsWith(".mp4")) {
            // GIF動画
            return true
        }
        return false
    }

    fun overwriteShrunkImageIfJpegImage(
        context: Context,
        imagePath: String,
        reqMaxSize: Int,
        reqMaxQuality: Int,
        reqMaxFileSize: Int
    ): Boolean {

        // File.length() gives 0 for a missing file, so the size shown in logs is then 0 bytes.
        val originalFileSize = File(imagePath).length()
        val originalFileSizeString = Formatter.formatFileSize(context, originalFileSize)

        // Returning true lets the caller carry on with the file untouched.
        if (isGifImage(imagePath)) {
            logger.dd("ignore file type[$imagePath], size=$originalFileSizeString")
            return true
        }

        val imageUri = Uri.parse("file://$imagePath")
        val imageInfo = ImageUtil.getImageInfo(imageUri, context)
        logger.dd("original image info [$imagePath], (width,height)=(${imageInfo?.outWidth},${imageInfo?.outHeight}), fileSize=$originalFileSizeString, maxSize=$reqMaxSize")
        // The log above runs first, so an unreadable image is logged with null width and height
        // before returning false.
        if (imageInfo == null) {
            return false
        }

        // Skipping needs all three limits met; an 800x600 file of 3 MB with reqMaxFileSize of 2 MB
        // is still resampled.
        if (originalFileSize <= reqMaxFileSize
            && imageInfo.outWidth <= reqMaxSize && imageInfo.outHeight <= reqMaxSize
        ) {
            logger.dd(" => 画像サイズが制限値以内なので縮小しない")
            return true
        }

        // The let discards whatever ee returns, so a failed load always yields false.
        val outputBitmap = ImageUtil.loadAndResizeImage(imageUri, reqMaxSize, reqMaxSize, context, imagePath, logger)
            ?: return logger.ee("画像ロードエラー[$imagePath] [$reqMaxSize]").let { false }

        // ファイルサイズが指定範囲になるまで繰り返す
        val qualityList = arrayOf(100, 95, 90, 85, 80, 75, 70, 50)
        // Qualities above reqMaxQuality are passed over; with 85 the tries are 85, 80, 75, 70, 50,
        // and with anything below 50 nothing is written and the method falls through to the
        // warning.
        for (quality in qualityList) {
            if (quality > reqMaxQuality) {
                logger.dd("skip quality=$quality")
                continue
            }

            logger.dd("try to resample, shrink [$quality][$reqMaxQuality]")
            // A failed write ends the whole method with false instead of trying a lower quality.
            if (!shrink(
                    context,
                    imagePath,
                    outputBitmap,
                    quality
                )
            ) return false

            val newFileSize = File(imagePath).length()
            val newFileSizeString = Formatter.formatFileSize(context, newFileSize)
            logger.dd(" => resized [$imagePath], quality=$quality, size=$originalFileSizeString -> $newFileSizeString")

            // The size is re-read from disk after every write and compared in bytes.
            if (newFileSize <= reqMaxFileSize) {
                logger.dd(" => ok [$newFileSize][$reqMaxFileSize]")
                return true
            }
        }

        // When no quality fits, the file keeps the lowest-quality attempt, and the caller still
        // gets true.
        logger.ww("リサイズに失敗しているかもしれないけど続行する")
        return true
    }
}
