/*
 * Hides and clears the image view and switches it to a software layer when
 * disableImageHardwareRendering is on. It then loads the thumbnail URL through
 * loadThumbnailInBackground on the default dispatcher, after these view changes.
 */
package com.fennoria.imageviewer

import android.view.View
import com.fennoria.core.config.TPConfig2
import jp.quasatro.ui.MyImageView
import jp.quasatro.util.TkUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun ImageViewerFragment.loadImageThumbnailPhase(imageView: MyImageView, fragment: ImageViewerFragment, thumbnailUrl: String) {
    imageView.visibility = View.INVISIBLE
    imageView.setImageBitmap(null)
    if (TPConfig2.disableImageHardwareRendering.value) {
        TkUtil.setViewLayerTypeToSoftware(imageView)
    }
    withContext(Dispatchers.Default) {
        fragment.loadThumbnailInBackground(imageView, thumbnailUrl)
    }
}
