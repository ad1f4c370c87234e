package com.fennoria.imageviewer

import android.view.View
import jp.quasatro.ui.MyImageView
import pb.f_2
import pb.h_2
import pb.q_2

class DoLoadImageListener(
    private val fragment: ImageViewerFragment,
    private val startTick: Long,
    private val imageView: MyImageView,
    private val previewImageUrl: String?,
    private val originalImageUrl: String?,
) : h_2.b_2 {
    override fun onStart(request: h_2) = Unit
    override fun onCancel(request: h_2) = Unit
    /**
     * Cache hit: show the cached preview at once, then fetch only the original.
     */
    override fun onSuccess(request: h_2, result: q_2) {
        fragment.logger.dWithElapsedTime(PreviewCacheHitMessage(result.c, fragment.imageViewSize), startTick)

        val imageView = this.imageView
        imageView.visibility = View.VISIBLE
        imageView.fitAndCentering()

        // プレビューは表示済みなので null を渡してオリジナル画像のみダウンロードする
        fragment.downloadPreviewImage(imageView, null, originalImageUrl, startTick)
    }

    override fun onError(request: h_2, result: f_2) {
        // Cache miss: download the preview and then the original, passing both URLs.
        fragment.logger.dWithElapsedTime(PreviewCacheMissMessage, startTick)
        fragment.downloadPreviewImage(imageView, previewImageUrl, originalImageUrl, startTick)
    }
}
