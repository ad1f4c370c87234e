package com.fennoria.publish_mky.cmp

import com.fennoria.publish_common.model.AttachedMedia
import com.fennoria.publish_common.picker.MediaPicker

/**
 * Picks images from a folder through [MediaPicker.pickImagesFromFolder].
 */
private class SelectImagesFromFolderAction {
    /**
     * Picks images from a folder with [mediaPicker], passing [maxCount], and returns them.
     */
    suspend operator fun invoke(mediaPicker: MediaPicker, maxCount: Int): List<AttachedMedia> =
        mediaPicker.pickImagesFromFolder(maxCount)
}
