/*
 * Shows the properties of one attached item; for videos it calls the movie presenter directly, and
 * for images it calls the image presenter inside a coroutine launched on the activity.
 */
package com.fennoria.compose.usecase

import com.fennoria.compose.model.AttachedMedia
import com.fennoria.android_core.util.MediaPropertyPresenter
import kotlinx.coroutines.launch

class OpenMediaPropertyAction(
    private val attachedMedia: AttachedMedia,
    private val delegate: FileAttachDelegate
) : () -> Unit {
    override fun invoke() {
        if (attachedMedia.isVideo()) {
            MediaPropertyPresenter.showMovieProperty(delegate.mActivity, attachedMedia.fullPathUri())
        } else {
            delegate.mActivity.launch { MediaPropertyPresenter.showImageProperty(delegate.mActivity, attachedMedia.fullPathUri()) }
        }
    }
}
