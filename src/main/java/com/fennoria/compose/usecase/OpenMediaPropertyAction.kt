package com.fennoria.compose.usecase

import com.fennoria.compose.model.AttachedMedia
import com.fennoria.shared_core.util.MediaPropertyPresenter

class OpenMediaPropertyAction(
    private val attachedMedia: AttachedMedia,
    private val delegate: FileAttachDelegate
) : () -> Unit {
    override fun invoke() {
        if (attachedMedia.isVideo) {
            // The property dialog depends on media type, but both branches read the same full-path
            // URI.
            MediaPropertyPresenter.showMovieProperty(delegate.mActivity, attachedMedia.fullPathUri())
        } else {
            MediaPropertyPresenter.showImageProperty(delegate.mActivity, attachedMedia.fullPathUri())
        }
    }
}
