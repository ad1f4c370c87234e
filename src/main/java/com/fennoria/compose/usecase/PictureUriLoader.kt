/*
 * Suspends while the delegate loads a single URI, which may be null.
 */
package com.fennoria.compose.usecase

import android.net.Uri

/** URIから写真を読み込む処理 */
internal suspend fun loadPictureUri(
    delegate: FileAttachDelegate,
    dataUri: Uri?
) {
    delegate.loadMediaFromUri(dataUri)
}
