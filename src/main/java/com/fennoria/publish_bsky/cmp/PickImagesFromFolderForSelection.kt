/*
 * Suspends on the picker's pickImagesFromFolder, passing maxCount through and returning its media
 * list unchanged.
 */
package com.fennoria.publish_bsky.cmp

import com.fennoria.publish_common.model.AttachedMedia
import com.fennoria.publish_common.picker.MediaPicker

internal suspend fun MediaPicker.pickImagesFromFolderForSelection(maxCount: Int): List<AttachedMedia> = pickImagesFromFolder(maxCount)
