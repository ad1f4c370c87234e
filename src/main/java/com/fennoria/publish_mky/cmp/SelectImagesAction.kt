package com.fennoria.publish_mky.cmp

import com.fennoria.publish_common.model.AttachedMedia
import com.fennoria.publish_common.picker.MediaPicker

/**
 * Picks images through [MediaPicker.pickImages].
 */
private class SelectImagesAction {
    /**
     * Picks images with [mediaPicker], passing [maxCount], and returns them.
     */
    suspend operator fun invoke(mediaPicker: MediaPicker, maxCount: Int): List<AttachedMedia> =
        mediaPicker.pickImages(maxCount)
}
