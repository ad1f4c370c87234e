/*
 * Loads one gallery image into an ImageView off the main thread. start launches in the lifecycle
 * scope, decodes on Dispatchers.Default through loadImageWithSample, and then applies the result
 * back on the scope's dispatcher. loadImageWithSample reads the image bounds, picks a subsample
 * factor from the requested size, decodes, and rotates by the MediaStore orientation. The caller
 * must set the view's tag to the URI string before start, since the result is shown only while
 * that tag still matches.
 */
package com.fennoria.gallery

import android.content.ContentResolver
import android.content.res.AssetFileDescriptor
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import android.widget.ImageView
import androidx.lifecycle.LifecycleCoroutineScope
import com.fennoria.android_core.util.MemoryUsageUtil
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.time.Clock
import kotlin.time.ExperimentalTime

class GalleryImageLoadUseCase(
    private val lifecycleScope: LifecycleCoroutineScope,
    val mContentResolver: ContentResolver,
    private val imageView: ImageView,
    val mImageUri: Uri,
    val mImageWidth: Int,
    val mImageHeight: Int
) {
    /**
     * Compared with imageView.tag once loading ends, to detect that the view now belongs to a
     * different URI.
     */
    private val mTag = mImageUri.toString()

    private val logger = MyLogger("GalleryImageLoader")

    // 画像回転角度を取得するのみのクエリ
    private fun getOrientationBySimpleQuery(uri: Uri, contentResolver: ContentResolver): Int {
        // Stays 0, meaning no rotation, when the query returns no cursor; only the first row's
        // single column is read.
        var orientation = 0
        contentResolver.query(
            uri,
            arrayOf(MediaStore.Images.Media.ORIENTATION),
            null,
            null,
            MediaStore.Images.Media.BUCKET_DISPLAY_NAME
        )?.use { cursor ->
            cursor.moveToFirst()
            orientation = cursor.getInt(0)
        }
        logger.dd { " $orientation" }
        return orientation
    }

    @OptIn(ExperimentalTime::class)
    fun loadImageWithSample(contentResolver: ContentResolver, uri: Uri, requiredWidth: Int, requiredHeight: Int): Bitmap? {
        var assetFileDescriptor: AssetFileDescriptor? = null
        return try {
            val startedAt = Clock.System.now().toEpochMilliseconds()
            // 適切なサンプリングレートを求め、サンプリング済み画像を取り出す
            val options = BitmapFactory.Options()
            // The first pass only fills outWidth and outHeight and allocates no pixels.
            options.inJustDecodeBounds = true
            assetFileDescriptor = contentResolver.openAssetFileDescriptor(uri, "r")
            if (assetFileDescriptor == null) {
                logger.ee("asset file descriptor is null, uri[${uri}]")
                return null
            }
            BitmapFactory.decodeFileDescriptor(assetFileDescriptor.fileDescriptor, null, options)
            // Integer division: a 4000x3000 image requested at 500x500 gives ratios 8 and 6, and
            // the larger one, 8, is used, so the bitmap comes out about 500x375 with both sides at
            // or below the request. A request larger than the image gives 0, which the decoder
            // treats as no subsampling.
            val widthRatio = options.outWidth / requiredWidth
            val heightRatio = options.outHeight / requiredHeight
            options.inSampleSize = if (widthRatio < heightRatio) heightRatio else widthRatio
            options.inJustDecodeBounds = false
            var bitmap = BitmapFactory.decodeFileDescriptor(assetFileDescriptor.fileDescriptor, null, options) ?: run {
                logger.ee("bitmap is null, uri[${uri}]")
                return null
            }

            // fix orientation
            val orientation = getOrientationBySimpleQuery(uri, mContentResolver)
            if (orientation != 0) {
                logger.d { " rotate ($orientation)" }
                val mat = Matrix()
                mat.postRotate(orientation.toFloat())
                // The filtered, rotated copy replaces the decoded bitmap; at 90 or 270 degrees its
                // width and height swap.
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, mat, true)
            }
            logger.ddWithElapsedTime({ "image loaded [${mImageUri}], [{elapsed}ms]" }, startedAt)
            bitmap
        } catch (e: Throwable) {
            logger.e(e)
            null
        } finally {
            // Runs on every path, including the early null returns inside the try block.
            assetFileDescriptor?.close()
        }
    }

    fun start() {
        lifecycleScope.launch {
            // Decoding and the memory log run off the scope's dispatcher; the view is touched only
            // after withContext returns.
            val bitmap = withContext(Dispatchers.Default) {
                logger.dd { "start: uri[${mImageUri}], size[${mImageWidth}x${mImageHeight}]" }
                MemoryUsageUtil.dumpMemoryUsageLog(logger)
                loadImageWithSample(mContentResolver, mImageUri, mImageWidth, mImageHeight)
            }
            // the view may have been reused for another image while loading
            if (mTag == imageView.tag as String?) {
                if (bitmap != null) {
                    logger.dd { "ok [${mImageUri}]" }
                    imageView.setImageBitmap(bitmap)
                    imageView.visibility = View.VISIBLE
                } else {

                    logger.ww(" invalid result [${mImageUri}]")
                    // A failed load hides the view so that no stale or empty image shows.
                    imageView.visibility = View.GONE
                }
            } else {
                // The bitmap is discarded and the view left untouched, for whichever load owns the
                // current tag.
                logger.ww(" tag mismatch [${mImageUri}]")
            }
        }
    }

}
