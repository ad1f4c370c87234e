/*
 * Builds a log message on demand that names the GIF's data source and size; each side reads null
 * when no size is given.
 */
package com.fennoria.imageviewer

import coil.decode.DataSource

internal class LoadImageGifLog(
    private val source: DataSource,
    private val size: MyPixelSize?
) : () -> String {
    override fun invoke(): String {
        return "gif loaded [$source] [${size?.width}x${size?.height}]"
    }
}
