/*
 * Implements HlsVideoDownloaderProvider so that every method only shows a short "No-op" toast,
 * which lets callers hold a provider that has no download capability.
 */
package com.fennoria.android_shared_api

import android.content.Context
import android.widget.Toast
import androidx.activity.ComponentActivity
import java.io.File
import java.io.OutputStream

/**
 * The suppression covers parameters such as infile, url, outputStream and onBytesSend, which no
 * method here reads.
 */
@Suppress("UNUSED_PARAMETER")
class HlsVideoDownloaderProviderNoopImpl : HlsVideoDownloaderProvider {
    override fun showFfmpegVersion(context: Context) {
        Toast.makeText(context, "No-op", Toast.LENGTH_SHORT).show()
    }

    override fun cutTest(helper: ComponentActivity, infile: File) {
        Toast.makeText(helper, "No-op", Toast.LENGTH_SHORT).show()
    }

    override fun downloadTest(helper: ComponentActivity, url: String) {
        Toast.makeText(helper, "No-op", Toast.LENGTH_SHORT).show()
    }

    /**
     * Writes nothing to outputStream and never calls onBytesSend, so a caller waiting for bytes or
     * progress gets neither, and the stream is not closed here.
     */
    override suspend fun downloadHlsTo(
        context: Context,
        url: String,
        outputStream: OutputStream,
        onBytesSend: (uploaded: Long, total: Long) -> Unit
    ) {
        Toast.makeText(context, "No-op", Toast.LENGTH_SHORT).show()
    }
}
