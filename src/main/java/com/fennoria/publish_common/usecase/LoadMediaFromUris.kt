/*
 * Hands picked media Uris to the attach core to load as one batch.
 */
package com.fennoria.publish_common.usecase

import android.net.Uri

internal suspend fun FileAttachUIDelegate.loadMediaFromUris(uris: Array<Uri>) {
    fileAttachCore.loadMediaFromUri(uris)
}
