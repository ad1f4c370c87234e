/*
 * Uploads one attached image through the worker's uploadImage and returns the resulting blob.
 */
package com.fennoria.publish_bsky.worker

import com.fennoria.core_bsky.BlueskyClient
import com.fennoria.publish_common.model.AttachedMedia
import work.socialhub.kbsky.model.share.Blob

internal fun BlueskyPostWorker.uploadImageBlob(
    client: BlueskyClient,
    attachedMedia: AttachedMedia,
): Blob = uploadImage(attachedMedia, client)
