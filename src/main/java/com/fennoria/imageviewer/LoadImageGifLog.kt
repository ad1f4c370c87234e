package com.fennoria.imageviewer

/**
 * Supplies a lazily built log message, so formatting only happens if the logger invokes it.
 */
internal class LoadImageGifLog(
    private val source: hb.d_2,
    private val size: MyPixelSize?
) : () -> String {
    override fun invoke(): String {
        // Size may be null, in which case both dimensions print as null.
        return "gif loaded [$source] [${size?.width}x${size?.height}]"
    }
}
