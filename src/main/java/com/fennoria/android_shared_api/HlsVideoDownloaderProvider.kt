/*
 * Declares HLS video operations that need an Android Context: three test or display entry points,
 * and a suspending download that writes into a stream the caller supplies.
 */
package com.fennoria.android_shared_api

import android.content.Context
import androidx.activity.ComponentActivity
import java.io.File
import java.io.OutputStream

interface HlsVideoDownloaderProvider {
    fun showFfmpegVersion(context: Context)

    fun cutTest(helper: ComponentActivity, infile: File)

    fun downloadTest(helper: ComponentActivity, url: String)

    /**
     * onBytesSend gets two Long counts, named uploaded and total.
     */
    suspend fun downloadHlsTo(
        context: Context,
        url: String,
        outputStream: OutputStream,
        onBytesSend: (uploaded: Long, total: Long) -> Unit,
    )
}
