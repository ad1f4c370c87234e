/*
 * Waits for calcDelayMsec and then takes one of two paths. With no preview URL it goes straight to
 * downloadOriginalImage. Otherwise it queues a Coil request for the preview into the view, and
 * PreviewDownloadListener takes the chain on from there.
 */
package com.fennoria.imageviewer

import jp.quasatro.ui.MyImageView
import kotlinx.coroutines.delay
import coil.Coil
import coil.request.ImageRequest

suspend fun ImageViewerFragment.downloadPreviewImageAfterDelay(
    startTick: Long,
    previewImageUrl: String?,
    imageView: MyImageView,
    originalImageUrl: String?,
) {
    val delayMsec = calcDelayMsec()
    logger.d { "遅延開始(delay=${delayMsec}ms)" }

    // Delay can be cancelled, and if the coroutine is cancelled, neither download starts.
    delay(delayMsec)

    logger.dWithElapsedTime({ "遅延完了 [{elapsed}ms]" }, startTick)

    if (previewImageUrl == null) {
        logger.d { "オリジナル画像のダウンロード処理に続く" }
        // プレビュー画像URLがないのでオリジナル画像ダウンロードだけ続ける
        downloadOriginalImage(imageView, originalImageUrl, startTick)
        return
    }

    // プレビュー画像ダウンロードを開始
    val imageLoader = Coil.imageLoader(imageView.context)
    val builder = ImageRequest.Builder(imageView.context)
    builder.data(previewImageUrl)
    builder.target(imageView)
    // This binds the request to the fragment's view lifecycle, so Coil holds it until that
    // lifecycle starts and cancels it when the view is destroyed.
    builder.lifecycle(viewLifecycleOwner)
    builder.listener(PreviewDownloadListener(this, startTick, imageView, originalImageUrl))
    imageLoader.enqueue(builder.build())
}
