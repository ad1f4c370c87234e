/*
 * Builds both loaders from the same context with default settings, as two separate instances.
 */
package com.fennoria.core.api

import android.content.Context
import coil3.ImageLoader

class Coil3ImageLoaderProviderDummyImpl(context: Context) : Coil3ImageLoaderProvider {
    override val imageLoader3ForAnimation: ImageLoader = ImageLoader(context)

    override val imageLoader3ForStaticImage: ImageLoader = ImageLoader(context)
}
