/*
 * Prepares a downloaded link thumbnail for Bluesky. It tries to shrink the file in place, uploads
 * it through the worker, and appends the resulting blob to the caller's list.
 */
package com.fennoria.publish_bsky.worker

import com.fennoria.core_bsky.BlueskyClient
import com.fennoria.publish_common.model.AttachedMedia
import com.fennoria.publish_common.util.ComposeImageShrinker
import work.socialhub.kbsky.model.share.Blob
import java.util.ArrayList

internal class DownloadAndUploadLinkThumbnailAction(
    private val worker: BlueskyPostWorker,
    private val downloadedFile: AttachedMedia,
    private val blobs: ArrayList<Blob>) {

    suspend operator fun invoke(client: BlueskyClient): Boolean {
        // リサイズ
        val imageShrinker = ComposeImageShrinker(logger = worker.logger)
        val filePath = downloadedFile.fullPath()
        // Limits are 4000 px width and 1,000,000 bytes at quality 100 with EXIF kept. A false
        // result only logs an error, and the file is then uploaded as it is.
        if (!imageShrinker.overwriteShrunkImageIfJpegImage(
                context = worker.context,
                filePath = filePath,
                maxWidthPx = 4000,
                quality = 100,
                maxFileSizeBytes = 1000000,
                withExif = true
            )
        ) {
            // 元ファイルはそのまま
            worker.logger.ee("cannot resize[$filePath]")
        }

        val blob = worker.uploadImage(downloadedMediaFile = downloadedFile, client = client)
        // The Boolean is ArrayList.add's result, which is true for every added blob.
        return blobs.add(blob)
    }
}
