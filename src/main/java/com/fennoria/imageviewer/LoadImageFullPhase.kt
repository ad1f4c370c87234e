/*
 * Hides and clears the image view and switches it to a software layer when
 * disableImageHardwareRendering is on. It then runs doLoadImage with the image URL and the
 * fragment's preview URL on the default dispatcher. The view is changed before the dispatcher
 * switch.
 */
package com.fennoria.imageviewer

import android.view.View
import com.fennoria.core.config.TPConfig2
import jp.quasatro.ui.MyImageView
import jp.quasatro.util.TkUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 画像フル表示フェーズ
 */
internal suspend fun ImageViewerFragment.loadImageFullPhase(imageView: MyImageView, fragment: ImageViewerFragment, imageUrl: String) {
    imageView.visibility = View.INVISIBLE
    imageView.setImageBitmap(null)
    if (TPConfig2.disableImageHardwareRendering.value) {
        TkUtil.setViewLayerTypeToSoftware(imageView)
    }
    withContext(Dispatchers.Default) {
        fragment.doLoadImage(imageView, imageUrl, fragment.previewImageUrl)
    }
}
