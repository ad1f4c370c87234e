/*
 * Wraps the delegate's lookup of an unused video filename as a no-argument function.
 */
package com.fennoria.compose.usecase

internal class NotUsedVideoFilenameSupplier(private val delegate: FileAttachDelegate) : () -> String {
    override fun invoke(): String {
        return delegate.getNotUsedVideoFilename()
    }
}
