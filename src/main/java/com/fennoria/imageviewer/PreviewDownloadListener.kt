/*
 * Listener for the preview request. Whether the request succeeds or fails, it continues to
 * downloadOriginalImage with the same URL and startTick. A failed preview therefore does not stop
 * the original download, and only success makes the view visible and fits it.
 */
package com.fennoria.imageviewer

import android.view.View
import jp.quasatro.ui.MyImageView
import coil.request.ErrorResult
import coil.request.ImageRequest
import coil.request.SuccessResult

class PreviewDownloadListener(
    private val fragment: ImageViewerFragment,
    private val startTick: Long,
    private val imageView: MyImageView,
    private val originalImageUrl: String?,
) : ImageRequest.Listener {
    /**
     * Start and cancel are ignored. A request cancelled by the view lifecycle therefore never
     * requests the original.
     */
    override fun onStart(request: ImageRequest) = Unit
    override fun onCancel(request: ImageRequest) = Unit
    override fun onSuccess(request: ImageRequest, result: SuccessResult) {
        fragment.logger.dWithElapsedTime(PreviewDownloadedMessage(result.dataSource, fragment.imageViewSize), startTick)

        val imageView = this.imageView
        imageView.visibility = View.VISIBLE
        imageView.fitAndCentering()
        fragment.downloadOriginalImage(imageView, originalImageUrl, startTick)
    }

    /**
     * On failure the view's visibility is left as it was, so it may stay hidden until the original
     * arrives.
     */
    override fun onError(request: ImageRequest, result: ErrorResult) {
        fragment.logger.dWithElapsedTime(PreviewDownloadFailedMessage, startTick)
        fragment.downloadOriginalImage(imageView, originalImageUrl, startTick)
    }
}
