/*
 * Suspends on the picker's pickImages, passing maxCount through and returning its media list
 * unchanged.
 */
package com.fennoria.publish_bsky.cmp

import com.fennoria.publish_common.model.AttachedMedia
import com.fennoria.publish_common.picker.MediaPicker

internal suspend fun MediaPicker.pickImagesForSelection(maxCount: Int): List<AttachedMedia> = pickImages(maxCount)
