/*
 * Checks an image at a local path against a byte limit and a square pixel bound, and shrinks it
 * only when a limit is exceeded or shrinking is forced. Image info is read first. If shrinking is
 * needed, a downscaled bitmap is loaded and passed, with the path, quality, original size string
 * and byte limit, to AndroidImageShrinker.shrinkTo. GIF and MP4 paths are skipped entirely.
 */
package com.fennoria.publish_common.util

import android.content.Context
import android.net.Uri
import android.text.format.Formatter
import java.io.File
import jp.quasatro.util.AndroidImageShrinker
import jp.quasatro.util.ImageUtil
import jp.quasatro.util.MyLogger

class AndroidPublishImageShrinker(private val logger: MyLogger) {
    /**
     * Returns true when the file is left as it is or shrinkTo succeeds, and false when image info
     * or the bitmap cannot be loaded.
     */
    fun overwriteShrunkImageIfJpegImage(
        context: Context,
        file: String,
        maxWidth: Int,
        quality: Int,
        maxFileSizeInBytes: Int,
        forceShrink: Boolean = false,
    ): Boolean {
        val fileLength = File(file).length()
        // The size string is computed once, before any change, so the logs and shrinkTo both see
        // the pre-shrink size.
        val fileLengthString = Formatter.formatFileSize(context, fileLength)

        // The suffix test is case-sensitive, and every other path is treated as an image.
        if (!file.endsWith(".gif") && !file.endsWith(".mp4")) {
            // not-gif/mp4

            // 画像情報取得
            val uri = Uri.parse("file://$file")
            val imageInfo = ImageUtil.getImageInfo(uri, context)
            logger.dd { "original image info [$file], size=(${imageInfo?.outWidth}x${imageInfo?.outHeight}), fileSize=$fileLengthString, maxSize=$maxWidth" }
            if (imageInfo == null) {
                return false
            }

            // maxWidth bounds both dimensions, so with maxWidth 1280 a 1000x1600 image is shrunk
            // even though its width fits.
            if (fileLength > maxFileSizeInBytes
                || imageInfo.outWidth > maxWidth
                || imageInfo.outHeight > maxWidth
            ) {
                // ファイルサイズまたは幅が制限値を超えているので、縮小する
            } else if (forceShrink) {
                // 強制縮小
            } else {
                logger.dd { " => 画像サイズが制限値以内なので縮小しない" }
                return true
            }

            // 画像読み込み＆縮小
            val bitmap = ImageUtil.loadAndResizeImage(uri, maxWidth, maxWidth, context, file, logger)
            // A null bitmap ends the call as a failure, and shrinkTo is not reached.
            if (bitmap == null) {
                logger.ee("画像ロードエラー[${file}] [${maxWidth}]")
                return false
            }

            logger.dd { "bitmap loaded (${bitmap.width}x${bitmap.height})" }

            // 画像保存
            return AndroidImageShrinker(logger, context).shrinkTo(
                quality,
                file,
                bitmap,
                fileLengthString,
                maxFileSizeInBytes
            )
        } else {
            // gif/mp4 => 何もせず成功ステータスで返す
            logger.dd { "ignore file type[$file], size=$fileLengthString" }
            return true
        }
    }
}
