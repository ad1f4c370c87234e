package com.fennoria.imageviewer

import android.view.View
import jp.quasatro.ui.MyImageView
import pb.f_2
import pb.h_2
import pb.q_2

class PreviewDownloadListener(
    private val fragment: ImageViewerFragment,
    private val startTick: Long,
    private val imageView: MyImageView,
    private val originalImageUrl: String?,
) : h_2.b_2 {
    override fun onStart(request: h_2) = Unit
    override fun onCancel(request: h_2) = Unit
    override fun onSuccess(request: h_2, result: q_2) {
        // The preview arrived, so show it fitted and centered before starting the original.
        fragment.logger.dWithElapsedTime(PreviewDownloadedMessage(result.c, fragment.imageViewSize), startTick)

        val imageView = this.imageView
        imageView.visibility = View.VISIBLE
        imageView.fitAndCentering()
        fragment.downloadOriginalImage(imageView, originalImageUrl, startTick)
    }

    override fun onError(request: h_2, result: f_2) {
        // A failed preview is not fatal; the original download still follows.
        fragment.logger.dWithElapsedTime(PreviewDownloadFailedMessage, startTick)
        fragment.downloadOriginalImage(imageView, originalImageUrl, startTick)
    }
}
