package com.fennoria.imageviewer

import jp.quasatro.ui.MyImageView
import kotlinx.coroutines.delay
import pb.h_2

suspend fun ImageViewerFragment.downloadPreviewImageAfterDelay(
    startTick: Long,
    previewImageUrl: String?,
    imageView: MyImageView,
    originalImageUrl: String?,
) {
    val delayMsec = calcDelayMsec()
    logger.d { "遅延開始(delay=${delayMsec}ms)" }

    // Suspends without blocking, so cancelling the caller's coroutine also ends this wait.
    delay(delayMsec)

    logger.dWithElapsedTime({ "遅延完了 [{elapsed}ms]" }, startTick)

    // A null preview URL skips the preview stage straight to the original.
    if (previewImageUrl == null) {
        logger.d { "オリジナル画像のダウンロード処理に続く" }
        // プレビュー画像URLがないのでオリジナル画像ダウンロードだけ続ける
        downloadOriginalImage(imageView, originalImageUrl, startTick)
        return
    }

    // プレビュー画像ダウンロードを開始
    val imageLoader = gb.a_2.a(imageView.context)
    val builder = h_2.a_2(imageView.context)
    builder.c = previewImageUrl
    builder.e(imageView)
    // Tied to the view lifecycle so the request ends with the fragment's view.
    builder.b(viewLifecycleOwner)
    // The listener chains the original download after either preview success or failure.
    builder.e = PreviewDownloadListener(this, startTick, imageView, originalImageUrl)
    imageLoader.c(builder.a())
}
