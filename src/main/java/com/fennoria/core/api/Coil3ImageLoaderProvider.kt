/*
 * Supplies two Coil image loaders. getImageLoader returns the animation loader when animated is
 * true and the static-image loader otherwise.
 */
package com.fennoria.core.api

import coil3.ImageLoader

interface Coil3ImageLoaderProvider {

    fun getImageLoader(animated: Boolean): ImageLoader {
        return if (animated) {
            imageLoader3ForAnimation
        } else {
            imageLoader3ForStaticImage
        }
    }

    val imageLoader3ForAnimation: ImageLoader
    val imageLoader3ForStaticImage: ImageLoader
}
