/*
 * Shrinks an image file when its byte size or either dimension exceeds the given limits, and
 * leaves GIF and MP4 paths alone. Only the size info is read first. When shrinking is needed, the
 * bitmap is loaded with maxSize as both bounds and passed to ImageShrinker with the JPEG quality
 * and byte limit.
 */
package com.fennoria.publish_common.util

import android.content.Context
import android.net.Uri
import android.text.format.Formatter

import java.io.File

import jp.quasatro.util.ImageShrinker
import jp.quasatro.util.ImageUtil
import jp.quasatro.util.MyLogger

class ComposeImageShrinker(private val logger: MyLogger) {

    /**
     * Returns true when nothing needed doing, false if the size info or bitmap can't be read, and
     * otherwise shrinkTo's result.
     */
    fun overwriteShrunkImageIfJpegImage(
        context: Context,
        imagePath: String,
        maxSize: Int,
        jpegQuality: Int,
        imageFileSizeLimit: Int,
        force: Boolean = false,
    ): Boolean {
        val originalFile = File(imagePath)
        val imageFileSize = originalFile.length()
        val fileSizeText = Formatter.formatFileSize(context, imageFileSize)

        // Matched by lowercase extension only, so a .GIF path goes on to the size check.
        if (imagePath.endsWith(".gif") || imagePath.endsWith(".mp4")) {
            // gifファイル等は何もしない
            logger.dd {
                "ignore file type[$imagePath], size=$fileSizeText"
            }
            return true
        }

        // 画像サイズ情報のみ取得する
        val selectedImageUri = Uri.parse("file://$imagePath")
        val imageOptions = ImageUtil.getImageInfo(selectedImageUri, context)
        logger.dd {
            "original image info [$imagePath]" +
                ", size=(${imageOptions?.outWidth}x${imageOptions?.outHeight})" +
                ", fileSize=$fileSizeText" +
                ", maxSize=$maxSize"
        }
        if (imageOptions == null) {
            return false
        }

        // force skips this check. For example, a 3000x2000 image under the byte limit with maxSize
        // 2048 still shrinks, because its width is over 2048.
        if (!force && imageFileSize <= imageFileSizeLimit && imageOptions.outWidth <= maxSize && imageOptions.outHeight <= maxSize) {
            // ファイルサイズと縦横のサイズが制限値以内なら縮小しない
            logger.dd { " => 画像サイズが制限値以内なので縮小しない" }
            return true
        }

        // 元画像の読み込みとサイズ補正を行う
        val bitmap = ImageUtil.loadAndResizeImage(
                selectedImageUri,
                maxSize,
                maxSize,
                context,
                imagePath,
                logger
        )
        if (bitmap == null) {
            logger.ee("画像ロードエラー[$imagePath] [$maxSize]")
            return false
        }

        logger.dd { "bitmap loaded (${bitmap.width}x${bitmap.height})" }

        val shrinker = ImageShrinker(logger, context)

        return shrinker.shrinkTo(
                maxImageQuality = jpegQuality,
                imagePath = imagePath,
                bitmap = bitmap,
                usPairSize = fileSizeText,
                maxImageSize = imageFileSizeLimit,
        )
    }
}
