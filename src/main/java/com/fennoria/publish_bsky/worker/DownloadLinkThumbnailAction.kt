/*
 * Downloads the image at thumUrl into internal storage under a timestamp-based name and returns an
 * AttachedMedia naming that file.
 */
package com.fennoria.publish_bsky.worker

import com.fennoria.publish_common.model.AttachedMedia
import com.fennoria.shared_core.asMainOkHttpClientProvider
import jp.quasatro.util.IOUtil
import jp.quasatro.util.StorageUtil
import kotlinx.coroutines.CoroutineScope
import okhttp3.Request
import java.io.File
import java.io.FileOutputStream

internal class DownloadLinkThumbnailAction(
    private val now: Long,
    private val worker: BlueskyPostWorker,
    private val thumUrl: String,
) {

    suspend operator fun invoke(scope: CoroutineScope): AttachedMedia {
        // For example, now=1700000000000 gives 1700000000000_0.jpg, so two calls with the same now
        // write to one file.
        val filename = "${now}_0.jpg"
        worker.logger.dd("Download start: filename=$filename")
        val httpClient = worker.context.asMainOkHttpClientProvider().provideOkHttpClient
        val url = thumUrl
        // execute() is OkHttp's blocking call, so it holds the calling thread until the response
        // arrives.
        val response = httpClient.newCall(
            Request.Builder()
                .url(url)
                .build()
        ).execute()
        val body = response.body!!
        val file = File(StorageUtil.makeInternalDataFileFullPath(filename))
        val os = FileOutputStream(file)
        if (IOUtil.copyFile(body.byteStream(), os)) {
            worker.logger.dd("downloaded. path=${file.absolutePath}, url=$url")
        }
        // The AttachedMedia is returned even when copyFile reports failure; only the success log
        // depends on that result.
        return AttachedMedia(filename)
    }
}
