/*
 * Suspending wrapper that passes restoreNeededCount unchanged to restoreImageViewAsync.
 */
package com.fennoria.publish_common.usecase

internal suspend fun FileAttachUIDelegate.restoreImageViewCoroutine(restoreNeededCount: Int) {
    restoreImageViewAsync(
        restoreNeededCount
    )
}
