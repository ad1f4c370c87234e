/*
 * Wraps the delegate's lookup of an unused photo filename as a function, passing the GIF flag
 * through.
 */
package com.fennoria.compose.usecase

internal class NotUsedPhotoFilenameSupplier(private val delegate: FileAttachDelegate) : (Boolean) -> String {
    override fun invoke(isGIF: Boolean): String = delegate.getNotUsedPhotoFilename(isGIF)
}
