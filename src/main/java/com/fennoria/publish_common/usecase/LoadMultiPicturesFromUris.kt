/*
 * Passes a batch of URIs unchanged to the delegate's media loader.
 */
package com.fennoria.publish_common.usecase

import android.net.Uri

suspend fun loadMultiPicturesFromUris(delegate: FileAttachDelegate, uris: Array<Uri>) {
    delegate.loadMediaFromUri(uris)
}
