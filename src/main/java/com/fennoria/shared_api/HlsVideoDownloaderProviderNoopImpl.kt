/*
 * Satisfies HlsVideoDownloaderProvider without doing any work: every member only shows a short
 * "No-op" toast.
 */
package com.fennoria.shared_api

import android.content.Context
import android.widget.Toast
import androidx.activity.ComponentActivity
import java.io.File
import java.io.OutputStream

/**
 * No-opのHLSダウンロード実装
 */
class HlsVideoDownloaderProviderNoopImpl : HlsVideoDownloaderProvider {
    /**
     * Returns right after the toast. It never writes to stream or calls onProgress, so callers get
     * empty output and no progress updates. The stream is not closed here.
     */
    override suspend fun downloadHlsTo(context: Context, streamUrl: String, stream: OutputStream, onProgress: (Long, Long) -> Unit) {
        Toast.makeText(context, "No-op", Toast.LENGTH_SHORT).show()
    }

    override fun cutTest(activity: ComponentActivity, file: File) {
        Toast.makeText(activity, "No-op", Toast.LENGTH_SHORT).show()
    }

    override fun downloadTest(activity: ComponentActivity, videoPlaylistUrl: String) {
        Toast.makeText(activity, "No-op", Toast.LENGTH_SHORT).show()
    }

    override fun showFfmpegVersion(context: Context) {
        Toast.makeText(context, "No-op", Toast.LENGTH_SHORT).show()
    }
}
