/*
 * Loads one picture by wrapping its Uri in a one-element array for the core's batch loader.
 */
package com.fennoria.publish_common.usecase

import android.net.Uri

internal suspend fun FileAttachUIDelegate.loadPictureFromUri(data: Uri) {
    fileAttachCore.loadMediaFromUri(arrayOf(data))
}
