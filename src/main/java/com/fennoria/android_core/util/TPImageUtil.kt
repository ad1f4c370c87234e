/*
 * Builds icon-sized and circular images from bitmaps and drawables, writes bitmaps as PNG files
 * into the app's internal image cache, and creates colored iconic-font drawables. The main entry
 * is getResizedImage. With isSquare it resizes to the IconSize pixel size through
 * ImageUtil.resizeImage and hands the result to getRoundedDrawable, which center-crops a
 * non-square bitmap to a square before wrapping it in a circular RoundedBitmapDrawable. Without
 * isSquare it center-crops first and then resizes into a plain BitmapDrawable. Most failures, such
 * as null inputs, a failed resize or missing Resources, give null instead of throwing. The object
 * keeps no state between calls.
 */
package com.fennoria.android_core.util

import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.drawable.RoundedBitmapDrawable
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory
import androidx.core.graphics.drawable.toBitmap
import kotlin.time.Clock
import com.fennoria.android_core.ui.SlashedIconicFontDrawable
import com.fennoria.domain.FontSize
import com.fennoria.domain.IconSize
import com.fennoria.domain.TPColor
import com.atermenji.android.iconicdroid.IconicFontDrawable
import com.atermenji.android.iconicdroid.icon.Icon
import jp.quasatro.util.ImageUtil
import jp.quasatro.util.MyLog
import jp.quasatro.util.StorageUtil
import jp.quasatro.util.TkUtil
import jp.quasatro.util.TkUtilException
import jp.quasatro.util.fixBounds
import java.io.FileOutputStream
import kotlin.math.max

@Suppress("unused")
object TPImageUtil {

    val viewableImageMaxSize: Int
        get() = 4096

    // 指定サイズにぴったりフィットするように中央をクロップしてリサイズする
    @Throws(TkUtilException::class)
    fun resizeImage_SizePrior(baseImage: Bitmap?, mDstWidth: Int, mDstHeight: Int): Bitmap? {
        if (baseImage == null) {
            return null
        }
        val srcWidth = baseImage.width.toFloat()
        val srcHeight = baseImage.height.toFloat()
        // When the bitmap already has the requested size, the same Bitmap instance is returned,
        // not a copy, so callers must not recycle the input while they still use the result.
        if (srcWidth.toInt() == mDstWidth && srcHeight.toInt() == mDstHeight) {
            return baseImage
        }
        val dstWidth = mDstWidth.toFloat()
        val dstHeight = mDstHeight.toFloat()
        // The larger of the two scale factors makes the scaled image cover the target on both
        // axes, so the overflowing axis gets cropped. Example: 400x200 into 100x100 gives
        // max(0.25, 0.5) = 0.5.
        val ratio = max(dstWidth / srcWidth, dstHeight / srcHeight)
        // 描画
        val dstBmp: Bitmap?
        val matrix = Matrix()
        matrix.postScale(ratio, ratio)
        // The crop window is the target size measured in source pixels. In the example, 100 / 0.5
        // = 200, so the window is 200x200.
        val cutWidth = (dstWidth / ratio).toInt()
        val cutHeight = (dstHeight / ratio).toInt()
        // This centers the window. In the example, cutX = (400 - 200) / 2 = 100 and cutY = 0, and
        // createBitmap then scales that 200x200 region by 0.5 to 100x100.
        val cutX = (srcWidth - cutWidth).toInt() / 2
        val cutY = (srcHeight - cutHeight).toInt() / 2
        // A side of the window reaches 0 when a target dimension is 0, or when the aspect ratios
        // differ so much that dst / ratio rounds down to 0. Bitmap.createBitmap rejects a zero
        // width or height, so null is returned first.
        if (cutWidth == 0 || cutHeight == 0) {
            return null
        }
        try {
            dstBmp = Bitmap.createBitmap(
                baseImage, cutX, cutY, cutWidth, cutHeight, matrix, true
            )
        } catch (e: OutOfMemoryError) {
            MyLog.e(e)
            // OutOfMemoryError is an Error, not an Exception, so it is caught by name and rethrown
            // as the TkUtilException that @Throws declares for Java callers.
            throw TkUtilException(e)
        }
        return dstBmp
    }

    /**
     * This is the non-circular path: it center-crops to a square, then resizes to
     * size.toPixel(res). A null size, a null bitmap, a failed crop or a failed resize each give
     * null.
     */
    private fun getInscribeCutImageDrawable(res: Resources, original: Bitmap?, size: IconSize?): Drawable? {
        if (size == null) return null
        var target = original ?: return null

        // 内接する正方形
        if (target.width != target.height) {
            MyLog.dd("[" + target.width + "x" + target.height + "]")

            // 戻りがnullなら null を返す
            target = getInscribeCutImage(target) ?: return null
        }

        // 指定サイズにリサイズ
        val targetSize = size.toPixel(res)
        val resizedImage = ImageUtil.resizeImage(
            target,
            targetSize,
            targetSize
        )
        if (resizedImage == null) {
            MyLog.ww("resize error")
            return null
        }

        return BitmapDrawable(res, resizedImage)
    }

    private fun getInscribeCutImage(original: Bitmap?): Bitmap? {
        original ?: return null
        val w = original.width
        val h = original.height
        if (w == h) return original

        // Cuts out the centered square whose side is the shorter edge. For example, 300x200 takes
        // x from 50 to 250 at full height.
        return if (w > h) {
            // 横長 -> 中心を短辺の幅で切り出し
            Bitmap.createBitmap(original, (w - h) / 2, 0, h, h)
        } else {
            // 縦長 -> 中心を短辺の高さで切り出し
            Bitmap.createBitmap(original, 0, (h - w) / 2, w, w)
        }
    }

    fun getResizedImage(
        context: Context,
        originalImage: Bitmap,
        size: IconSize?,
        isSquare: Boolean
    ): Drawable? {
        val res = context.resources
        return getResizedImage(res, originalImage, size, isSquare)
    }

    fun getResizedImage(
        res: Resources,
        originalImage: Bitmap,
        size: IconSize?,
        isSquare: Boolean
    ): Drawable? {
        return if (isSquare) {
            val bmp = getResizedImageForMenuItemIcon(
                res, originalImage,
                size
            )
            // A null bitmap from the resize step comes back as a null Drawable, because
            // getRoundedDrawable returns null for a null bitmap.
            getRoundedDrawable(res, bmp)
        } else {
            getInscribeCutImageDrawable(res, originalImage, size)
        }
    }

    // リサイズだけする、円形にトリミングしない
    private fun getResizedImageForMenuItemIcon(res: Resources, original: Bitmap, size: IconSize?): Bitmap? {
        size ?: return null
        val bmpW = original.width
        val bmpH = original.height
        val targetSize = size.toPixel(res)
        // When both sides already equal the target, the input instance itself is returned, and the
        // resize and its timing log are skipped.
        if (bmpW == targetSize && bmpH == targetSize) {
            // リサイズ不要
            return original
        }

        // リサイズする
        val elapsedTimer = Clock.System.now().toEpochMilliseconds()
        val resized = ImageUtil.resizeImage(original, targetSize, targetSize)
        // The message carries an {elapsed} placeholder, and the start time in epoch milliseconds
        // taken just before the resize is passed with it.
        MyLog.ddWithElapsedTime(
            StringBuilder()
                .append(" resized size[")
                .append(bmpW)
                .append(",")
                .append(bmpH)
                .append("] => [")
                .append(targetSize)
                .append("] [{elapsed}ms]").toString(),
            elapsedTimer
        )
        if (resized == null) {
            MyLog.ww("resize error")
            return null
        }
        return resized
    }

    fun getRoundedDrawable(
        context: Context?,
        original: Drawable,
        useIcon: Boolean
    ): Drawable {
        // Only the bitmap of a BitmapDrawable can be rounded here. Any other drawable, or useIcon
        // false, gives the original back unchanged, and so does a null rounding result, for
        // example from a null context.
        if (useIcon && original is BitmapDrawable) {
            val originalBitmap = original.bitmap
            return getRoundedDrawable(context?.resources, originalBitmap)
                ?: original
        } else {
            return original
        }
    }

    fun getRoundedDrawable(resources: Resources?, original: Bitmap?): RoundedBitmapDrawable? {
        original ?: return null
        resources ?: run {
            MyLog.ee("resources is null")
            return null
        }

        var target: Bitmap? = original

        // 内接する正方形
        if (target!!.width != target.height) {
            MyLog.dd("[" + target.width + "x" + target.height + "]")

            // A bitmap that is already square skips the crop, so the rounded drawable wraps the
            // caller's own bitmap.
            target = getInscribeCutImage(target)
        }

        // 円形の Drawable にする
        val roundedDrawable = RoundedBitmapDrawableFactory.create(resources, target)
            .apply {
                isCircular = true
                setAntiAlias(true)
            }
        roundedDrawable.fixBounds()

        return roundedDrawable
    }

    // リソースの Drawable を指定サイズにリサイズした Drawable を返す
    fun getResizedDrawable(context: Context, resId: Int, size: IconSize): Drawable {
        val res = context.resources
        return getResizedImage(
            context, ResourcesCompat.getDrawable(res, resId, null)!!.toBitmap(), size, false
        )!!
    }

    fun getRoundedBitmap(res: Resources, original: Bitmap): Bitmap? {
        // The circular drawable is drawn into a new bitmap with the original's size and config, so
        // pixels outside the circle keep the new bitmap's initial contents.
        val roundedDrawable = getRoundedDrawable(res, original) ?: return null

        val newBitmap = Bitmap.createBitmap(
            original.width, original.height,
            original.config!!
        )
        val canvas = Canvas(newBitmap)
        roundedDrawable.setBounds(0, 0, original.width, original.height)
        roundedDrawable.draw(canvas)

        // The original is recycled after drawing, so callers must not use the Bitmap they passed
        // in once this returns.
        if (original != newBitmap) {
            original.recycle()
        }
        return newBitmap
    }

    /**
     * The file name is type inside the cache directory, and an existing file with that name is
     * overwritten. The returned value is that absolute path. A null context, a missing directory
     * or any exception gives null.
     */
    fun dumpImageToInternalStorageImageCache(
        type: String,
        bitmap: Bitmap?,
        context: Context?
    ): String? {
        context ?: return null
        try {
            val dir = StorageUtil.getInternalStorageAppImageCacheDirectoryAsFile(context)
            if (dir == null) {
                MyLog.w("dump error: media not mounted. [$type]")
                return null
            }
            return _dumpImage(dir.absolutePath + "/" + type, bitmap)
        } catch (e: Exception) {
            MyLog.e(e.message, e)
        }
        return null
    }

    private fun _dumpImage(file: String, bitmap: Bitmap?): String? {
        bitmap ?: return null
        try {
            FileOutputStream(file).use { fos ->
                // PNG is lossless, so the quality value 100 has no effect. The stream is closed even
                // if compress or flush throws.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos)
                fos.flush()
                fos.close()
            }
            return file
        } catch (e: Exception) {
            MyLog.e(e.message, e)
        }
        return null
    }

    /**
     * Draws the drawable into a size x size ARGB_8888 bitmap by setting its bounds to fill the
     * canvas for the moment. The earlier bounds are restored afterward, so a drawable that views
     * also use keeps its layout.
     */
    fun toScaledBitmap(drawable: Drawable, size: Int): Bitmap {
        // save drawable bounds
        val left = drawable.bounds.left
        val top = drawable.bounds.top
        val right = drawable.bounds.right
        val bottom = drawable.bounds.bottom
        val bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
        drawable.setBounds(0, 0, size, size)
        val canvas = Canvas(bitmap)
        drawable.draw(canvas)

        // restore drawable bounds
        drawable.setBounds(left, top, right, bottom)

        return bitmap
    }

    fun createDrawable(
        context: Context,
        icon: Icon,
        color: TPColor,
        scale: Float,
        slashStyle: SlashedIconicFontDrawable.SlashStyle?
    ): Drawable {
        // The size in dp is the list title font size times 1.5 times scale, truncated to Int. For
        // example, 16 at scale 1 gives 24.
        val iconSize = (FontSize.listTitleSize * 1.5 * scale).toInt()
        val mIconDrawable: IconicFontDrawable = if (slashStyle != null) {
            SlashedIconicFontDrawable(context, slashStyle)
        } else {
            IconicFontDrawable(context)
        }
        mIconDrawable.icon = icon
        mIconDrawable.iconColor = color.value
        mIconDrawable.intrinsicHeight = TkUtil.dipToPixel(context, iconSize)
        mIconDrawable.intrinsicWidth = TkUtil.dipToPixel(context, iconSize)
        // The padding is one ninth of the icon size, converted to pixels and truncated. For
        // example, 24 dp gives about 2.67 dp.
        mIconDrawable.iconPadding = TkUtil.dipToPixel(context, iconSize / 9.0f).toInt()
        mIconDrawable.fixBounds()
        return mIconDrawable
    }
}
