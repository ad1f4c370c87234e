/*
 * Suspends while the delegate restores image views for the given count.
 */
package com.fennoria.compose.usecase

/** ImageViewを復元する */
internal suspend fun restoreImageViewInBackground(delegate: FileAttachDelegate, restoreCount: Int) {
    delegate.restoreImageViewAsync(restoreCount)
}
