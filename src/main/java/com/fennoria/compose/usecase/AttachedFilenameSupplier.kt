/*
 * Supplies the filename of the attachment at the fixed photoIndex in the delegate's attached list.
 */
package com.fennoria.compose.usecase

class AttachedFilenameSupplier(private val delegate: FileAttachDelegate, private val photoIndex: Int) :
    (Boolean) -> String {
    override fun invoke(isGIF: Boolean): String {
        val media = delegate.mAttachedFiles.get(photoIndex)
        return media.filename
    }
}
