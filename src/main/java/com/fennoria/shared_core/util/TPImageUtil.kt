/*
 * Resizes, crops, rounds and saves bitmaps, and builds icon-font drawables sized from the list
 * title font. A non-square image is first cut to its centred square by getInscribeCutImage and
 * then scaled to an IconSize in pixels. getResizedImage uses its round flag to choose between a
 * circular RoundedBitmapDrawable and a square BitmapDrawable. Most helpers return null rather than
 * throwing when the size, source or resources are missing or a resize fails. resizeImage_SizePrior
 * instead wraps OutOfMemoryError in TkUtilException. dumpImageToInternalStorageImageCache builds a
 * path in the app's internal image cache, and _dumpImage writes the bitmap there as PNG.
 */
package com.fennoria.shared_core.util

import com.atermenji.android.iconicdroid.IconicFontDrawable
import com.atermenji.android.iconicdroid.icon.Icon
import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import com.fennoria.domain.FontSize
import com.fennoria.domain.IconSize
import com.fennoria.domain.TPColor
import com.fennoria.shared_core.ui.SlashedIconicFontDrawable
import java.io.FileOutputStream
import jp.quasatro.util.ImageUtil
import jp.quasatro.util.MyLog
import jp.quasatro.util.StorageUtil
import jp.quasatro.util.TkUtil
import jp.quasatro.util.TkUtilException
import jp.quasatro.util.fixBounds
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.drawable.RoundedBitmapDrawable
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory
import androidx.core.graphics.drawable.toBitmap

object TPImageUtil {
    /** Sets the view's height from its width (or the screen width before layout) and the image's aspect ratio. */
    fun adjustImageViewSize(imageView: android.widget.ImageView, width: Int, height: Int) { if (width > 0 && height > 0) imageView.layoutParams = imageView.layoutParams.apply { this.height = (if (imageView.width > 0) imageView.width else imageView.resources.displayMetrics.widthPixels) * height / width } }
    /**
     * TODO とりあえずwrap。
     */
    fun getResizedDrawable(context: Context, resId: Int, iconSizeDip: IconSize): Drawable {
        // The `!!` throws if the resource id does not resolve to a drawable. toBitmap renders the
        // drawable at its intrinsic size before it is cropped and resized.
        val iconDrawable = ResourcesCompat.getDrawable(context.resources, resId, null)!!
        val bitmap = iconDrawable.toBitmap()
        // With round=false the work goes through getInscribeCutImageDrawable. The `!!` throws when
        // that returns null, as on a resize error.
        val drawable = getResizedImage(context, bitmap, iconSizeDip, false)!!
        return drawable
    }

    fun createDrawable(
        context: Context,
        icon: Icon,
        color: TPColor,
        sizeRatio: Float,
        slashStyle: SlashedIconicFontDrawable.SlashStyle?,
    ): Drawable {
        // The size is in dip. If listTitleSize were 18 and sizeRatio 1.0, size would be (18 * 1.5
        // * 1.0).toInt() = 27.
        val size = (FontSize.listTitleSize * 1.5 * sizeRatio).toInt()

        // A non-null slashStyle selects the slashed subclass, and the calls below configure either
        // kind the same way.
        val drawable: IconicFontDrawable = if (slashStyle != null) {
            SlashedIconicFontDrawable(context, slashStyle)
        } else {
            IconicFontDrawable(context)
        }
        drawable.setIcon(icon)
        drawable.setIconColor(color.value)
        // Height and width come from the same size, so the drawable is square.
        drawable.setIntrinsicHeight(TkUtil.dipToPixel(context, size))
        drawable.setIntrinsicWidth(TkUtil.dipToPixel(context, size))
        // The padding is one ninth of the size, so 27 dip gives 3 dip, converted to pixels and
        // truncated to Int.
        drawable.setIconPadding(TkUtil.dipToPixel(context, size / 9f).toInt())
        drawable.fixBounds()
        return drawable
    }

    @Suppress("unused")
    fun getViewableImageMaxSize(): Int {
        return 4096
    }

    /**
     * リサイズ
     */
    @Throws(TkUtilException::class)
    fun resizeImage_SizePrior(
        src: Bitmap?,
        targetWidth: Int,
        targetHeight: Int,
    ): Bitmap? {

        // A null source gives null, not an exception.
        if (src == null) {
            return null
        }

        val bitmapWidth = src.width
        val bitmapHeight = src.height

        // サイズ比較
        if (bitmapWidth == targetWidth && bitmapHeight == targetHeight) {
            // A source already at the target size is returned as the same object, not a copy.
            return src
        }

        // リサイズが必要

        // リサイズ
        val scaleWidth = targetWidth.toFloat()
        val scaleHeight = targetHeight.toFloat()
        // The larger of the two ratios makes the scaled image cover the target in both directions,
        // so the excess is cropped rather than padded. For example, 400x200 into 100x100 gives
        // max(0.25, 0.5) = 0.5.
        val scale = kotlin.math.max(scaleWidth / bitmapWidth, scaleHeight / bitmapHeight)

        // Bitmapに対するScale指定
        val matrix = Matrix()
        matrix.postScale(scale, scale)

        // 切り出すサイズ
        val cutWidth = (targetWidth / scale).toInt()
        // This is the region in source pixels that becomes the target size after scaling: 100 /
        // 0.5 = 200, so a 200x200 region.
        val cutHeight = (targetHeight / scale).toInt()

        // 切り出し始点
        val cutX = (bitmapWidth - cutWidth) / 2
        // These offsets centre the crop. In the example, (400 - 200) / 2 = 100 on x and (200 -
        // 200) / 2 = 0 on y.
        val cutY = (bitmapHeight - cutHeight) / 2

        // A large scale can truncate a cut size to 0, and then null is returned instead of calling
        // createBitmap.
        if (cutWidth == 0 || cutHeight == 0) {
            return null
        }

        return try {
            // The matrix scales the cut region with filtering, which yields roughly targetWidth x
            // targetHeight.
            Bitmap.createBitmap(src, cutX, cutY, cutWidth, cutHeight, matrix, true)
        } catch (e2: OutOfMemoryError) {
            MyLog.e(e2)
            // The error is logged and rethrown as the TkUtilException declared by @Throws.
            throw TkUtilException(e2)
        }
    }

    fun toScaledBitmap(drawable: Drawable, size: Int): Bitmap {
        // 元の bounds を退避しておき、描画後に戻す
        val bounds = drawable.bounds
        // The coordinates are copied to Ints because Drawable.getBounds returns the drawable's own
        // Rect, and setBounds below would overwrite it.
        val left = bounds.left
        val top = bounds.top
        val right = bounds.right
        val bottom = bounds.bottom

        // The result is always a size x size ARGB_8888 bitmap, so a non-square drawable is
        // stretched to fill it.
        val bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
        drawable.setBounds(0, 0, size, size)
        drawable.draw(Canvas(bitmap))
        // Restoring the bounds keeps the drawable usable wherever it was already placed.
        drawable.setBounds(left, top, right, bottom)
        return bitmap
    }

    fun getResizedImage(res: Resources, image: Bitmap, size: IconSize?, round: Boolean): Drawable? {
        // The round path resizes first and rounds afterwards. getRoundedDrawable returns null when
        // the resize gave null.
        return if (round) {
            getRoundedDrawable(
                res,
                getResizedImageForMenuItemIcon(res, image, size)
            )
        } else {
            // The square path crops first and resizes afterwards.
            getInscribeCutImageDrawable(res, image, size)
        }
    }

    fun getResizedImage(context: Context, image: Bitmap, size: IconSize?, round: Boolean): Drawable? {
        return getResizedImage(context.resources, image, size, round)
    }

    private fun getInscribeCutImageDrawable(res: Resources, src: Bitmap?, size: IconSize?): Drawable? {
        // 4:3等のアスペクト比が異なる場合に内接を切り抜きする => 正方形で返す
        if (size == null) return null
        // A null size or null source gives null.
        var src2 = src ?: return null
        if (src2.width != src2.height) {
            MyLog.dd("[${src2.width}x${src2.height}]")
            // If the crop fails, the whole result is null.
            src2 = getInscribeCutImage(src2) ?: return null
        }
        // Both sides get the same pixel size, so the drawable is square.
        val dstSize = size.toPixel(res)
        val dstImage = ImageUtil.resizeImage(src2, dstSize, dstSize)
        return if (dstImage != null) {
            BitmapDrawable(res, dstImage)
        } else {
            MyLog.ww("resize error")
            null
        }
    }

    private fun getResizedImageForMenuItemIcon(res: Resources, src: Bitmap, size: IconSize?): Bitmap? {
        if (size == null) return null
        val srcWidth = src.width
        val srcHeight = src.height
        val resizeImageSizePx = size.toPixel(res)
        // A bitmap already at the target square size is returned unchanged, skipping both the
        // resize and the timing log.
        if (srcWidth == resizeImageSizePx && srcHeight == resizeImageSizePx) {
            // 既にドンピシャなので何もしない
            return src
        }
        val start = System.currentTimeMillis()
        val dstImage = ImageUtil.resizeImage(src, resizeImageSizePx, resizeImageSizePx)
        MyLog.ddWithElapsedTime(" resized size[$srcWidth,$srcHeight] => [$resizeImageSizePx] [{elapsed}ms]", start)
        return if (dstImage != null) {
            dstImage
        } else {
            MyLog.ww("resize error")
            null
        }
    }

    private fun getInscribeCutImage(src: Bitmap?): Bitmap? {
        if (src == null) return null
        val width = src.width
        val height = src.height
        if (width == height) return src
        return if (width > height) {
            // This keeps the centred square whose side is the shorter dimension. For 400x300 the x
            // offset is (400 - 300) / 2 = 50 and the result is 300x300.
            Bitmap.createBitmap(src, (width - height) / 2, 0, height, height)
        } else {
            Bitmap.createBitmap(src, 0, (height - width) / 2, width, width)
        }
    }

    fun getRoundedBitmap(res: Resources, source: Bitmap): Bitmap? {
        val roundedDrawable = getRoundedDrawable(res, source) ?: return null

        // The output has the source's size and config. The `!!` throws when the source bitmap has
        // no config.
        val output = Bitmap.createBitmap(source.width, source.height, source.config!!)
        val canvas = Canvas(output)
        roundedDrawable.setBounds(0, 0, source.width, source.height)
        roundedDrawable.draw(canvas)
        // The source is recycled once it has been drawn, so callers must not use it after this
        // call.
        if (source != output) {
            source.recycle()
        }
        return output
    }

    fun getRoundedDrawable(context: Context?, drawable: Drawable, roundedIcon: Boolean): Drawable {
        // Only a BitmapDrawable can be rounded. Any other drawable, or a rounding that yields null
        // (for example when context is null), comes back unchanged.
        if (roundedIcon && drawable is BitmapDrawable) {
            // 角丸にする
            val srcImage = drawable.bitmap
            val dst = getRoundedDrawable(context?.resources, srcImage)
            if (dst != null) {
                return dst
            }
        }
        // else
        return drawable
    }

    fun getRoundedDrawable(res: Resources?, src: Bitmap?): RoundedBitmapDrawable? {
        if (src == null) return null
        // Missing resources are logged as an error, and the result is null.
        if (res == null) {
            MyLog.ee("resources is null")
            return null
        }
        var src2: Bitmap? = src
        if (src.width != src.height) {
            MyLog.dd("[${src.width}x${src.height}]")
            // A non-square bitmap is cut to its centred square before the circular mask is
            // applied.
            src2 = getInscribeCutImage(src)
        }
        val dst = RoundedBitmapDrawableFactory.create(res, src2)
        dst.setAntiAlias(true)
        dst.isCircular = true
        dst.fixBounds()
        return dst
    }

    @Suppress("unused")
    fun dumpImageToInternalStorageImageCache(
        @Suppress(
            "SameParameterValue",
        ) fileName: String,
        image: Bitmap?,
        context: Context?
    ): String? {
        // A null context gives null, and so does a missing cache directory.
        if (context == null) return null
        val bitmapPath = try {
            val storageDir = StorageUtil.getInternalStorageAppImageCacheDirectoryAsFile(context)
            if (storageDir == null) {
                MyLog.w("dump error: media not mounted. [$fileName]")
                return null
            }
            // The fileName is joined to the cache directory with "/", so it must be a relative
            // name.
            storageDir.absolutePath + "/" + fileName
        } catch (e: Exception) {
            MyLog.e(e.message, e)
            return null
        }
        // The result is null if the image is null or the write fails.
        return _dumpImage(bitmapPath, image)
    }

    private fun _dumpImage(fileName: String, image: Bitmap?): String? {
        if (image == null) return null
        return try {
            // The stream is closed even if compress or flush throws. The path is returned only when
            // the write succeeded.
            FileOutputStream(fileName).use { out ->
                image.compress(Bitmap.CompressFormat.PNG, 100, out)
                out.flush()
            }
            fileName
        } catch (e: Exception) {
            MyLog.e(e.message, e)
            null
        }
    }
}
