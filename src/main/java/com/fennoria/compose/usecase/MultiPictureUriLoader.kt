/*
 * Suspends while the delegate loads every given URI, null entries included, in one call.
 */
package com.fennoria.compose.usecase

import android.net.Uri

/** URIから写真を読み込む処理（複数アップロードの場合） */
internal suspend fun loadPictureUris(
    delegate: FileAttachDelegate,
    uris: Array<Uri?>
) {
    delegate.loadMediaFromUri(*uris)
}
