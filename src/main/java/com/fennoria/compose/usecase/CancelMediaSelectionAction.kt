/*
 * Click handler that cancels one selected media slot, chosen from the clicked view's id rather
 * than from the stored index.
 */
package com.fennoria.compose.usecase

import android.view.View
import com.fennoria.compose.R

/** 選択取消ボタン */
class CancelMediaSelectionAction(
    private val view: View,
    private val delegate: FileAttachDelegate,
    private val index: Int
) : () -> Unit {
    override fun invoke() {
        // The image, wrapper and video-mark views of picture N all map to slot N-1; any other id
        // falls back to slot 0.
        val buttonIndex = when (view.id) {
            R.id.picture1_image_view,
            R.id.picture1_image_view_wrapper,
            R.id.picture1_image_view_video_mark -> 0
            R.id.picture2_image_view,
            R.id.picture2_image_view_wrapper,
            R.id.picture2_image_view_video_mark -> 1
            R.id.picture3_image_view,
            R.id.picture3_image_view_wrapper,
            R.id.picture3_image_view_video_mark -> 2
            R.id.picture4_image_view,
            R.id.picture4_image_view_wrapper,
            R.id.picture4_image_view_video_mark -> 3
            else -> 0
        }
        delegate.logger.dd("cancel[$index]")
        delegate.cancelMediaSelectionByIndex(buttonIndex)
    }
}
