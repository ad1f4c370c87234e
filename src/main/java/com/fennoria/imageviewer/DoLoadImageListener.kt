/*
 * Listener for the first image request. On success it logs the data source, shows the view and
 * fits it, then asks the fragment for the original image only. On failure it passes both URLs back
 * to downloadPreviewImage, so the preview is fetched again. The same startTick is passed along so
 * that every log line measures time from one starting point.
 */
package com.fennoria.imageviewer

import android.view.View
import jp.quasatro.ui.MyImageView
import coil.request.ErrorResult
import coil.request.ImageRequest
import coil.request.SuccessResult

class DoLoadImageListener(
    private val fragment: ImageViewerFragment,
    private val startTick: Long,
    private val imageView: MyImageView,
    private val previewImageUrl: String?,
    private val originalImageUrl: String?,
) : ImageRequest.Listener {
    /**
     * Start and cancel are ignored, so a cancelled request never moves on to a further download.
     */
    override fun onStart(request: ImageRequest) = Unit
    override fun onCancel(request: ImageRequest) = Unit
    override fun onSuccess(request: ImageRequest, result: SuccessResult) {
        // imageViewSize is nullable, and when it is null the size prints as "nullxnull".
        fragment.logger.dWithElapsedTime(PreviewCacheHitMessage(result.dataSource, fragment.imageViewSize), startTick)

        val imageView = this.imageView
        imageView.visibility = View.VISIBLE
        imageView.fitAndCentering()

        // プレビューは表示済みなので null を渡してオリジナル画像のみダウンロードする
        fragment.downloadPreviewImage(imageView, null, originalImageUrl, startTick)
    }

    /**
     * The preview URL is passed through unchanged here, unlike the success path, so the preview is
     * still requested.
     */
    override fun onError(request: ImageRequest, result: ErrorResult) {
        fragment.logger.dWithElapsedTime(PreviewCacheMissMessage, startTick)
        fragment.downloadPreviewImage(imageView, previewImageUrl, originalImageUrl, startTick)
    }
}
