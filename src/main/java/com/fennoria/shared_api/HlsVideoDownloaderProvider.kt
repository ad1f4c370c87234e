/*
 * Abstracts HLS playlist download and merge, plus diagnostic helpers, behind one interface so
 * callers can use either a working or a no-op implementation.
 */
package com.fennoria.shared_api

import android.content.Context
import androidx.activity.ComponentActivity
import java.io.File
import java.io.OutputStream

interface HlsVideoDownloaderProvider {
    /**
     * 複数ストリーム(HLSプレイリスト)のダウンロード&マージ処理
     *
     * @param context Context
     * @param streamUrl ストリームURL
     */
    suspend fun downloadHlsTo(
        context: Context,
        streamUrl: String,
        stream: OutputStream,
        onProgress: (Long, Long) -> Unit,
    )

    /**
     * These return Unit, so any outcome reaches the user only through the implementation's side
     * effects.
     */
    fun cutTest(activity: ComponentActivity, file: File)
    fun downloadTest(activity: ComponentActivity, videoPlaylistUrl: String)
    fun showFfmpegVersion(context: Context)
}
