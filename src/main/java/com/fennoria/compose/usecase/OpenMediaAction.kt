/*
 * Click action that previews an attached item: videos open in the movie player, and images open in
 * an image viewer that is given every attachment and started through the delegate's preview
 * launcher.
 */
package com.fennoria.compose.usecase

import com.fennoria.compose.model.AttachedMedia
import com.fennoria.android_shared_api.ImageViewerMediaParam

class OpenMediaAction(private val attachedMedia: AttachedMedia, private val delegate: FileAttachDelegate, private val index: Int) :
    () -> Unit {
    override fun invoke() {
        if (attachedMedia.isVideo()) {
            val videoUri = attachedMedia.fullPathUri()
            // The same URI is passed for both URL arguments.
            delegate.mActivity.mediaUrlPresenter.openMoviePlayer(delegate.mActivity, videoUri, videoUri, null)
        } else {
            // Builds one URI string per attachment in list order, so index picks out the tapped
            // item among them.
            val uriStringArray = Array(delegate.mAttachedFiles.size) { "" }
            for (i in uriStringArray.indices) {
                uriStringArray[i] = delegate.mAttachedFiles.get(i).fullPathUri()
            }
            val selectedIndex = index
            val firstUrl = uriStringArray[0]
            val media = ImageViewerMediaParam(uriStringArray, null, firstUrl, selectedIndex, true)
            val intent = delegate.mActivity.activityProvider
                .createImageViewerActivityIntent(delegate.mActivity, media)
            delegate.previewLauncher.launch(intent)
        }
    }
}
