/*
 * Replaces the attached image at the given index with the edited Uri through the core.
 */
package com.fennoria.publish_common.usecase

import android.net.Uri

internal suspend fun FileAttachUIDelegate.replaceEditedImage(value: Uri, index: Int) {
    fileAttachCore.replaceImageFromUri(value, index)
}
