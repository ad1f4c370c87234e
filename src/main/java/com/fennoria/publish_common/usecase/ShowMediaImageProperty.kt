/*
 * Shows image properties for one attached media item, using the delegate's activity and the item's
 * full-path URI.
 */
package com.fennoria.publish_common.usecase

import com.fennoria.publish_common.model.AttachedMedia
import com.fennoria.shared_core.util.MediaPropertyPresenter

suspend fun showMediaImageProperty(delegate: FileAttachDelegate, attachedMedia: AttachedMedia) {
    MediaPropertyPresenter.showImageProperty(delegate.mActivity, attachedMedia.fullPathUri())
}
