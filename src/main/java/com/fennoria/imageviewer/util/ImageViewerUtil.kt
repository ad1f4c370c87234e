/*
 * Shrinks images that exceed TPImageUtil.viewableImageMaxSize on either side so they fit within
 * it, keeping the aspect ratio. The public Drawable overload converts to a bitmap, delegates to
 * the private Bitmap overload and wraps any result in a BitmapDrawable; null input, or a resize
 * that fails, yields null.
 */
package com.fennoria.imageviewer.util

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import com.fennoria.android_core.util.TPImageUtil
import jp.quasatro.util.MyLogger
import androidx.core.graphics.drawable.toBitmap

object ImageViewerUtil {

    /**
     * ハードウェアレイヤーに適用可能なbitmapにリサイズして返す
     *
     * @param originalBitmap リサイズ対象のBitmap、nullの場合はnullを返す
     */
    private fun getMaxImageForHardwareLayerView(
        originalBitmap: Bitmap?,
        logger: MyLogger
    ): Bitmap? {
        if (originalBitmap == null) {
            return null
        }

        val max = TPImageUtil.viewableImageMaxSize
        val originalWidth = originalBitmap.width
        val originalHeight = originalBitmap.height
        // A bitmap that already fits is returned as the same instance, unscaled.
        if (originalWidth <= max && originalHeight <= max) {
            return originalBitmap
        }


        val widthScale = max.toFloat() / originalWidth
        val heightScale = max.toFloat() / originalHeight
        // The smaller ratio wins so both sides fit: with a max of 1000, a 4000x1000 bitmap gets
        // ratios 0.25 and 1.0, uses 0.25, and becomes 1000x250, with fractions truncated by toInt.
        val scale = if (widthScale > heightScale) heightScale else widthScale
        val displayWidth = (originalWidth * scale).toInt()
        val displayHeight = (originalHeight * scale).toInt()

        logger.d {
            "getMaxImageForHardwareLayerView: resize [" +
                    originalWidth + "," + originalHeight +
                    "] => [" +
                    displayWidth + "," + displayHeight + "]"
        }

        // A NullPointerException or OutOfMemoryError while scaling is logged and turned into null
        // instead of propagating.
        return try {
            Bitmap.createScaledBitmap(originalBitmap, displayWidth, displayHeight, true)
        } catch (e: NullPointerException) {
            logger.e(e)
            null
        } catch (e: OutOfMemoryError) {
            logger.e(e)
            null
        }
    }

    /**
     * ハードウェアレイヤーに適用可能なDrawableにリサイズして返す
     *
     * @param originalDrawable リサイズ対象のDrawable、nullの場合はnullを返す
     * @return 処理後のDrawable
     */
    fun getMaxImageForHardwareLayerView(
        originalDrawable: Drawable?,
        resources: Resources,
        logger: MyLogger
    ): Drawable? {
        originalDrawable ?: return null

        val originalBitmap = originalDrawable.toBitmap()
        val processedBitmap = getMaxImageForHardwareLayerView(originalBitmap, logger)
        // When scaling fails the caller gets null, not the original drawable.
        return if (processedBitmap != null) {
            BitmapDrawable(resources, processedBitmap)
        } else {
            null
        }
    }
}
