/*
 * Supplies two Coil ImageLoaders that are built on first access and then reused. One loader has
 * decoders for animated GIF, animated images and APNG, and the other uses Coil's defaults for
 * still images. Each getter checks its lateinit field, builds the loader and logs once, then
 * returns the cached loader.
 */
package com.fennoria.android_main

import android.content.Context
import android.os.Build
import coil3.ComponentRegistry
import coil3.ImageLoader
import coil3.gif.AnimatedImageDecoder
import coil3.gif.GifDecoder
import com.fennoria.core.api.Coil3ImageLoaderProvider
import jp.quasatro.util.MyLogger

class Coil3ImageLoaderProviderImpl(
    private val context: Context,
    private val logger: MyLogger
) : Coil3ImageLoaderProvider {
    private lateinit var imageLoader3ForAnimationCache: ImageLoader

    override val imageLoader3ForAnimation: ImageLoader
        get() {
            if (!::imageLoader3ForAnimationCache.isInitialized) {
                logger.d { "makeImageLoader3ForAnimation: first time" }
                imageLoader3ForAnimationCache = makeImageLoader3ForAnimation()
            }
            return imageLoader3ForAnimationCache
        }

    private fun makeImageLoader3ForAnimation(): ImageLoader {
        val imageLoaderBuilder = ImageLoader.Builder(context)
        val componentsBuilder = ComponentRegistry.Builder()

        componentsBuilder.add(kc.e_2.a_2(6))

        // From API 28 the platform-based AnimatedImageDecoder is used, and older versions fall
        // back to GifDecoder.
        if (Build.VERSION.SDK_INT >= 28) {
            componentsBuilder.add(AnimatedImageDecoder.Factory(true))
        } else {
            componentsBuilder.add(GifDecoder.Factory())
        }
        // Decoder factories are tried in registration order, so the APNG factory is reached only
        // when the earlier ones return null for the source.
        componentsBuilder.add(AnimatedPngDecoder3WithApngDrawable.Factory())
        imageLoaderBuilder.components(componentsBuilder.build())
        return imageLoaderBuilder.build()
    }

    private lateinit var imageLoader3ForStaticCache: ImageLoader

    override val imageLoader3ForStaticImage: ImageLoader
        get() {
            if (!::imageLoader3ForStaticCache.isInitialized) {
                logger.d { "makeImageLoader3ForStatic: first time" }
                imageLoader3ForStaticCache = makeImageLoader3ForStatic()
            }
            return imageLoader3ForStaticCache
        }

    private fun makeImageLoader3ForStatic(): ImageLoader {
        // No extra components are added, so the builder's defaults decode static images.
        return ImageLoader.Builder(context).build()
    }
}
