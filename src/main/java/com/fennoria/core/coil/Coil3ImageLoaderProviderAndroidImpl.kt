/*
 * Supplies two Coil 3 image loaders, one for animated images and one for static images. Each is
 * built on the first read of its property, stored in a lateinit field and reused afterwards. The
 * animation loader registers a concurrency limiter of 6, a platform animation decoder and the APNG
 * decoder. The static loader registers a limiter of 7 and a BitmapFactory decoder whose decodes
 * share a semaphore. getImageLoader defers to the interface's default implementation.
 */
package com.fennoria.core.coil

import android.content.Context
import coil3.ComponentRegistry
import coil3.ImageLoader
import coil3.decode.BitmapFactoryDecoder
import coil3.decode.ExifOrientationStrategy
import coil3.gif.AnimatedImageDecoder
import coil3.gif.GifDecoder
import com.fennoria.core.api.Coil3ImageLoaderProvider
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.sync.Semaphore
import nc.ConcurrencyLimiter

class Coil3ImageLoaderProviderAndroidImpl(
    private val context: Context,
    private val logger: MyLogger? = null,
): Coil3ImageLoaderProvider {
    override fun getImageLoader(
        useCache: Boolean,
    ) = super.getImageLoader(useCache)

    private lateinit var imageLoader3ForAnimationCache: ImageLoader

    override val imageLoader3ForAnimation: ImageLoader
        get() {
            // isInitialized on the lateinit field is what tells a first read from later ones.
            if (!::imageLoader3ForAnimationCache.isInitialized) {
                logger?.d { "makeImageLoader3ForAnimation: first time" }
                imageLoader3ForAnimationCache = makeImageLoader3ForAnimation()
            }
            return imageLoader3ForAnimationCache
        }

    private lateinit var imageLoader3ForStaticCache: ImageLoader

    override val imageLoader3ForStaticImage: ImageLoader
        get() {
            if (!::imageLoader3ForStaticCache.isInitialized) {
                logger?.d { "makeImageLoader3ForStatic: first time" }
                imageLoader3ForStaticCache = makeImageLoader3ForStatic()
            }
            return imageLoader3ForStaticCache
        }

    private fun makeImageLoader3ForAnimation(): ImageLoader {
        return with(ImageLoader.Builder(context)) {
            val registryBuilder = ComponentRegistry.Builder()
            registryBuilder.add(ConcurrencyLimiter.Factory(maxConcurrent = 6))
            // AnimatedImageDecoder needs API 28 (P) or later; older devices fall back to
            // GifDecoder.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
                registryBuilder.add(AnimatedImageDecoder.Factory(true))
            } else {
                registryBuilder.add(GifDecoder.Factory())
            }
            // Coil tries decoder factories in the order they are added, and this factory returns
            // null unless the file is an APNG.
            registryBuilder.add(AnimatedPngDecoder3WithApngDrawable.Factory())
            components(registryBuilder.build())

            build()
        }
    }

    private fun makeImageLoader3ForStatic(): ImageLoader {
        // 静止画用
        return with(ImageLoader.Builder(context)) {
            val registryBuilder = ComponentRegistry.Builder()

            registryBuilder.add(ConcurrencyLimiter.Factory(maxConcurrent = 7))

            // デコードの並列数を 4 に制限する
            val parallelismLimit = Semaphore(4)
            registryBuilder.add(BitmapFactoryDecoder.Factory(parallelismLimit, ExifOrientationStrategy.RESPECT_PERFORMANCE))

            components(registryBuilder.build())

            build()
        }
    }
}
