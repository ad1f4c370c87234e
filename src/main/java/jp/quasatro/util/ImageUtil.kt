/*
 * Decodes images from content URIs, files or streams into Bitmaps that fit a bound, rotates them
 * to a resolved orientation, and also builds centered icon drawables and detects animated GIFs.
 * Each loader first reads only the size with inJustDecodeBounds. It picks a power-of-two
 * inSampleSize from that size and decodes again from a fresh or reset stream. It may then scale
 * exactly with resizeImage before getRotatedBitmapByOrientation runs. The stream loader depends on
 * InputStreamWrap, so mark, bounds decode, reset and stream must happen in that order. When
 * decoding fails, the loaders log it and return null; the file and stream loaders also declare
 * IOException.
 */
package jp.quasatro.util

import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.BitmapFactory.Options
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import androidx.core.graphics.drawable.toBitmap
import kotlin.time.Clock
import java.io.BufferedInputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.IOException
import java.io.InputStream

/**
 * 画像関連ユーティリティ
 */
object ImageUtil {

    // inSampleSize を指定して縮小デコードし、まだ maxWidth x maxHeight より大きければ
    // resizeImage でさらに精密にリサイズする
    //
    //   maxSize が (400,400) で画像サイズが (900,500) だった場合の例:
    //      inSampleSize = 2 指定後のデコードサイズ = (450,250)
    fun loadAndResizeImage(
        imageUri: Uri,
        maxWidth: Int,
        maxHeight: Int,
        context: Context,
        localName: String?,
        logger: MyLogger,
    ): Bitmap? {
        logger.dd { "start [$imageUri], [$localName], [$maxWidth,$maxHeight]" }

        // 画像サイズの取得
        logger.dd { " get image info" }
        // Null comes back only for a null URI, a missing file, a denied access or a failed close.
        // If the bounds decode itself fails, options still come back, with outWidth and outHeight
        // set to -1 as BitmapFactory does on error.
        val options = getImageInfo(imageUri, context)
        if (options == null) {
            logger.ee("image info error")
            return null
        }
        val imageWidth = options.outWidth
        val imageHeight = options.outHeight
        logger.dd { " original size : ${imageWidth}x$imageHeight" }

        // inSampleSize を指定してデコード
        logger.dd { " resample(maxSize=${maxWidth}x$maxHeight)" }
        val op = Options().apply {
            // If either bound is below 1, both the sampling and the later exact resize are
            // skipped, so the image is decoded at full size and only rotated.
            if (maxWidth >= 1 && maxHeight >= 1) {
                // inSampleSize を指定
                // 幅か高さのどちらかが最大サイズ以下になるまで 2 倍ずつ増やす
                var sampleRateRev = 1
                // The && makes sampling stop as soon as either side fits, so the other side can
                // stay too large for the resize below. With (900,500) into (400,400): 900>400 and
                // 500>400 double the rate to 2, then 250>400 fails, so it stays at 2.
                while (imageWidth / sampleRateRev > maxWidth && imageHeight / sampleRateRev > maxHeight) {
                    sampleRateRev *= 2
                }
                inSampleSize = sampleRateRev
                logger.dd {
                    " inSampleSize=$sampleRateRev, " +
                            "estimated size=${imageWidth / sampleRateRev}x${imageHeight / sampleRateRev}"
                }
            }
        }

        val bitmap: Bitmap
        var inputStream: InputStream? = null
        try {
            // A second stream is opened because the bounds pass in getImageInfo consumed and
            // closed the first one.
            inputStream = context.contentResolver.openInputStream(imageUri)
            val bmp = decodeStreamWithBufferedInputStream(inputStream, op)
            if (bmp == null) {
                logger.ee("decode error")
                return null
            }
            bitmap = bmp
        } catch (e: FileNotFoundException) {
            logger.ee(e)
            return null
        } finally {
            // Runs on success, on a null decode and on a thrown exception alike, so the stream is
            // closed on each exit from the try.
            IOUtil.safeClose(inputStream)
        }

        // 望ましいサイズより大きい場合は精密にリサイズ
        var resultBitmap = bitmap
        // Continuing the example, the 450x250 decode is wider than 400, so resizeImage scales it
        // by min(400/450, 400/250) ≈ 0.889 to about 400x222.
        if (maxWidth >= 1 && maxHeight >= 1 && (bitmap.width > maxWidth || bitmap.height > maxHeight)) {
            logger.dd {
                val desired = "${maxWidth}x$maxHeight"
                " precise resize from ${bitmap.width}x${bitmap.height} to fit in $desired"
            }
            val b2 = resizeImage(bitmap, maxWidth, maxHeight)
            if (b2 != null) {
                // 成功
                logger.dd { " resized to ${b2.width}x${b2.height}" }
                resultBitmap = b2
            } else {
                // A zero-size or out-of-memory failure in resizeImage leaves the sampled bitmap in
                // use, even though it can still exceed the bounds.
                logger.ww("resizeImage failed, using inSampleSize result")
            }
        }

        // 縦横画像向きを回転
        return getRotatedBitmapByOrientation(resultBitmap, context, imageUri, localName)
    }

    // drawable を縮小して 32dp 四方の中央に配置したdrawableを作るヘルパー
    fun centeredBitmapDrawable(resources: Resources, base: Drawable, dipSize: Float): Drawable {
        // If dipSize maps to 48 px and 32 dp maps to 64 px, the offset below is (64-48)/2 = 8 on
        // each axis. A dipSize above 32 gives a negative offset, so the drawn bitmap is clipped on
        // every side.
        val sizePixel = TkUtil.dipToPixel(resources, dipSize).toInt() // 実際にアイコンとして描画できる領域のサイズ
        val canvasSize = TkUtil.dipToPixel(resources, 32f).toInt() // bitmap自体の本来のサイズ
        val scaledBitmap = base.toBitmap(sizePixel, sizePixel)
        val c = Bitmap.createBitmap(canvasSize, canvasSize, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(c)
        // Left reuses top because both the canvas and the scaled bitmap are square.
        val top = ((canvasSize - sizePixel) / 2).toFloat()
        val left = top
        canvas.drawBitmap(scaledBitmap, left, top, null)
        return BitmapDrawable(resources, c).apply {
            setBounds(0, 0, canvasSize, canvasSize)
        }
    }

    private fun decodeStreamWithBufferedInputStream(
        inputStream: InputStream?,
        options: Options?,
    ): Bitmap? {
        return if (inputStream is BufferedInputStream) {
            // BufferedInputStream の場合はそのまま使う
            BitmapFactory.decodeStream(inputStream, null, options)
        } else {
            // BufferedInputStream にする
            val bis = BufferedInputStream(inputStream)
            BitmapFactory.decodeStream(bis, null, options)
        }
    }

    // 画像サイズ情報を取得する
    fun getImageInfo(imageUri: Uri?, context: Context): Options? {
        if (imageUri == null) {
            return null
        }
        var op: BitmapFactory.Options? = null
        var inputStream: InputStream? = null
        try {
            inputStream = context.contentResolver.openInputStream(imageUri)
            val boundsOptions = BitmapFactory.Options()
            boundsOptions.inJustDecodeBounds = true // 情報のみ取得。bitmap は null が来る
            // The returned bitmap is ignored: with inJustDecodeBounds set, the useful result is
            // only the out fields written into boundsOptions.
            decodeStreamWithBufferedInputStream(inputStream, boundsOptions)
            op = boundsOptions
        } catch (e: FileNotFoundException) {
            // A missing file is logged, while a SecurityException is swallowed silently; both
            // leave op null.
            MyLog.e(e.message, e)
        } catch (e: SecurityException) {
            // ファイルアクセス権限なし
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close()
                } catch (e: IOException) {
                    MyLog.e(e.message, e)
                    // If the close fails, the size that was already read is discarded and null is
                    // returned.
                    op = null
                }
            }
        }
        return op
    }

    // 指定サイズに収まるように縮小した画像を読み込む
    @Throws(IOException::class)
    fun loadResizedImage(
        path: String,
        maxWidth: Int,
        maxHeight: Int,
    ): Bitmap? {

        // resizeImage is always applied here, so a sample smaller than the bounds is enlarged to
        // fit. The path is parsed as a Uri and also passed as the local name, with no Context. A
        // null from any step returns null.
        loadImageFileWithSample(File(path), maxWidth, maxHeight)?.let { loadResult: LoadImageResult ->
            val decodeResult = loadResult.image!!
            resizeImage(decodeResult, maxWidth, maxHeight)?.let { resizedBitmap ->
                val imageUri = Uri.parse(path)
                return getRotatedBitmapByOrientation(resizedBitmap, null, imageUri, path)
            }
        }
        return null
    }

    @Throws(IOException::class)
    fun loadImageFileWithSample(
        file: File,
        requestWidth: Int,
        requestHeight: Int,
    ): LoadImageResult? {

        // The wrap's reset closes its stream and nulls it, so the next stream() reopens the file
        // from its first byte. The finally closes whichever stream is current at the end.
        val wrap = InputStreamFileWrap(file)
        try {
            return loadImageStreamWithSample(wrap, requestWidth, requestHeight)
        } finally {
            IOUtil.safeClose(wrap.stream())
        }
    }

    // ストリーム対応版
    @Throws(IOException::class)
    fun loadImageStreamWithSample(
        wrap: InputStreamWrap,
        requestWidth: Int,
        requestHeight: Int,
    ): LoadImageResult? {
        val st = Clock.System.now().toEpochMilliseconds()

        // サイズだけを取得
        val ret = LoadImageResult()
        val options = BitmapFactory.Options()
        options.inJustDecodeBounds = true
        // The sampled decode needs the stream back at its first byte, so mark must come before the
        // bounds decode and reset after it.
        wrap.mark()
        decodeStreamWithBufferedInputStream(wrap.stream(), options)
        wrap.reset()
        // The stored options describe the original size from the bounds pass, not the sampled
        // decode.
        ret.options = options

        // bitmap を取得
        try {
            // OutOfMemoryError is caught only around this decode. A null bitmap from the decode
            // returns null without a log.
            val b = getBitmapWithSample(wrap.stream(), requestWidth, requestHeight, options) ?: return null
            MyLog.dWithElapsedTime(
                " loadImageStreamWithSample: loaded[${b.width}x${b.height}] original[" +
                        "${options.outWidth}x${options.outHeight}] desired[$requestWidth,$requestHeight" +
                        "] [{elapsed}ms]", st
            )
            ret.image = b
            return ret
        } catch (e: OutOfMemoryError) {
            // Bitmap作成時にメモリ不足
            MyLog.e(e)
        }
        return null
    }

    /**
     * 必要なサイズに縮小して Bitmap を取得する
     *
     * 幅・高さとも必要なサイズの 2 倍より大きい場合のみ inSampleSize を指定する
     *
     * @param wrap          画像ストリーム。この中でcloseする
     * @param requestWidth  必要な幅
     * @param requestHeight 必要な高さ
     * @return Bitmapインスタンス（デコードに失敗したらnull）
     */
    @Throws(IOException::class)
    private fun getBitmapWithSample(
        wrap: InputStream,
        requestWidth: Int,
        requestHeight: Int,
        options: Options,
    ): Bitmap? {
        // Calculate inSampleSize
        val xScale = (options.outWidth).toFloat() / requestWidth
        val yScale = (options.outHeight).toFloat() / requestHeight

        // The smaller ratio is used so that a sample no larger than it keeps both sides at or
        // above the requested size.
        var scale = xScale
        if (xScale > yScale) {
            scale = yScale
        }

        val tempBitmap: Bitmap?
        if (xScale > 2f && yScale > 2f) {
            // Example: 4000x3000 into 500x500 gives scales 8 and 6. floor(6) = 6, the largest
            // power of two not above it is 4, and halving gives 2, so the decode is about
            // 2000x1500. Because both scales exceed 2 in this branch, requiredSize is at least 2
            // and the halving always applies.
            val desiredSize = Math.floor(scale.toDouble()).toInt()
            val requiredSize = getMaxPow2Value(desiredSize)

            // 少し大きめにする
            val options2 = Options()
            options2.inSampleSize = requiredSize
            if (requiredSize >= 2) {
                options2.inSampleSize = requiredSize / 2
            }
            tempBitmap = decodeStreamWithBufferedInputStream(wrap, options2)
        } else {
            // auto
            tempBitmap = decodeStreamWithBufferedInputStream(wrap, null)
        }

        // The stream is closed in both branches. The file loader's finally then closes the same
        // stream again.
        wrap.close()
        return tempBitmap
    }

    // desiredScale 以下の最大の2のべき乗を求める(最小は1)
    //    1, 2, 4, 8, 16...
    private fun getMaxPow2Value(desiredScale: Int): Int {
        // Examples: 6 gives 4, 8 gives 8, and 0 or 1 gives 1.
        var ret = 1
        var nextValue = 2
        while (nextValue <= desiredScale) {
            ret = nextValue
            nextValue *= 2
        }
        return ret
    }

    // 縦横比を保ったまま指定サイズに収まるように拡大縮小する
    fun resizeImage(bmp: Bitmap, reqWidth: Int, reqHeight: Int): Bitmap? {
        val baseWidth: Int = bmp.width
        val baseHeight: Int = bmp.height
        if (baseWidth <= 0 || baseHeight <= 0) {
            MyLog.ee("illegal image size[$baseWidth,$baseHeight]")
            return null
        }
        // The scale can exceed 1, so small images are enlarged. For 1000x500 into 400x400, the
        // scales are 0.4 and 0.8, and 0.4 gives 400x200.
        val scaleWidth = reqWidth.toFloat() / baseWidth
        val scaleHeight = reqHeight.toFloat() / baseHeight
        val minScale = Math.min(scaleWidth, scaleHeight)

        // 1. bitmap -> bitmap
        val matrix = Matrix()
        matrix.postScale(minScale, minScale)
        val trimmedBitmap: Bitmap
        try {
            // Filtering is on for smoother scaling. Out of memory is logged and returns null
            // instead of throwing.
            trimmedBitmap = Bitmap.createBitmap(bmp, 0, 0, baseWidth, baseHeight, matrix, true)
        } catch (e: OutOfMemoryError) {
            MyLog.e(e)
            return null
        }

        return trimmedBitmap
    }

    // 縦横画像向きを回転
    private fun getRotatedBitmapByOrientation(
        srcBitmap: Bitmap,
        context: Context?,
        imageUri: Uri,
        localName: String?,
    ): Bitmap {
        // The degree comes from ImageOrientationResolver, using the Uri, an optional Context and
        // the local name. A result of 0 returns the input bitmap object itself.
        val deg = ImageOrientationResolver().getOrientation(imageUri, context, localName)

        // 回転処理
        var rotatedBitmap = srcBitmap
        if (deg != 0) {
            MyLog.dd(" rotate start")
            val st = Clock.System.now().toEpochMilliseconds()
            val mat = Matrix()
            mat.postRotate(deg.toFloat())

            // A 90-degree value produces a bitmap whose width and height are swapped from the
            // source.
            rotatedBitmap = Bitmap.createBitmap(
                srcBitmap, 0, 0, srcBitmap.width,
                srcBitmap.height, mat, true
            )
            MyLog.dd(" rotate end, elapsed[" + (Clock.System.now().toEpochMilliseconds() - st) + "]")
        }
        MyLog.dd("loaded")
        return rotatedBitmap
    }

    /**
     * Holds the result of loadImageStreamWithSample. image is set only on a successful decode, and
     * options holds the original size from the bounds pass.
     */
    class LoadImageResult {
        var image: Bitmap? = null // 読み込んだ画像
        var options: Options? = null // デコード前に取得したサイズ情報
    }

    // mark/reset 可能な InputStream の供給元
    interface InputStreamWrap {
        /**
         * Callers call mark before reading and reset afterwards; after reset, stream() must again
         * deliver data from its first byte.
         */
        fun mark()
        fun reset()

        @Throws(FileNotFoundException::class)
        fun stream(): InputStream
    }

    // fileインスタンスのmark対応
    class InputStreamFileWrap(private var file: File) : InputStreamWrap {

        private var inputStream: FileInputStream? = null

        /**
         * Marking is a no-op because reset rewinds by closing the file, and the next stream()
         * reopens it.
         */
        override fun mark() {
            // do nothing
        }

        /**
         * After this, stream() lazily opens a new FileInputStream positioned at the start of the
         * file.
         */
        override fun reset() {
            IOUtil.safeClose(inputStream)
            inputStream = null
        }

        @Throws(FileNotFoundException::class)
        override fun stream(): InputStream {
            if (inputStream == null) {
                inputStream = FileInputStream(file)
            }
            return inputStream!!
        }
    }

    /**
     * Returns true only for a GIF89a file containing at least two Graphic Control Extension
     * markers. A missing file, a short header, another signature or an IOException all return
     * false.
     */
    fun isAnimationGifFile(file: File): Boolean {

        if (!file.exists()) {
            MyLog.ww("file not found")
            return false
        }

        // Idea.
        //  1. read image resource as binary
        //  2. check file header
        //  3. count Graphic Control Extensions

        val inputStream: InputStream
        try {
            inputStream = BufferedInputStream(FileInputStream(file))
        } catch (e: FileNotFoundException) {
            MyLog.ee(e)
            return false
        } catch (e: IOException) {
            MyLog.ee(e)
            return false
        }
        try {

            var imageCount = 0
            var id = ""
            // Collects the first six bytes as characters. Reaching end of file before six bytes
            // returns false.
            while (true) {
                if (id.length == 6) {
                    break
                }
                val b = inputStream.read()
                if (b == -1) {
                    MyLog.dd("no header")
                    return false
                }
                id += b.toChar()
                if (id.length == 6) {
                    break
                }
            }
            MyLog.dd("id[$id]")
            // Only the GIF89a signature passes, so GIF87a files are reported as not animated.
            if (!id.startsWith("GIF89a")) {
                MyLog.dd("not GIF89a")
                return false
            }

            // The rest of the file is scanned byte by byte rather than by walking block sizes, so
            // any matching byte sequence counts.
            while (true) {
                val b = inputStream.read()
                if (b == -1) {
                    break
                }
                if (b == 0x21) { // Extension Introducer
                    val n0 = inputStream.read()
                    if (n0 == -1) {
                        MyLog.dd("invalid ex1")
                        return false
                    }
                    val n1 = inputStream.read()
                    if (n1 == -1) {
                        MyLog.dd("invalid ex2")
                        return false
                    }
                    // The sequence 0x21, 0xF9, 0x04 is an extension introducer, the control label
                    // and a block size of 4. The second match returns true at once, while a file
                    // with exactly one match returns false.
                    if (n0 == 0xF9) { // F9 Graphics Control Extension
                        if (n1 == 0x04) {
                            // Block Size
                            imageCount++
                            if (imageCount > 1) {
                                MyLog.dd("GIF89a, image count is 2 or more, so it's animation gif image.")
                                return true
                            }
                        }
                    }
                }
            }

            MyLog.dd("GIF89a, image count[$imageCount]")
            return false

        } catch (e: IOException) {
            MyLog.ee(e)
            return false
        } finally {
            // Placed in finally so the stream is closed on every return, including the early ones
            // inside the loops.
            IOUtil.forceClose(inputStream)
        }
    }
}
