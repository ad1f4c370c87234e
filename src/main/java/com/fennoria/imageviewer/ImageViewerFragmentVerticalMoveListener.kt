/*
 * Creates a vertical-move listener that closes the viewer when a vertical move finishes, using the
 * TOP close edge when top is true and BOTTOM otherwise.
 */
package com.fennoria.imageviewer

import jp.quasatro.ui.MyImageView

internal fun ImageViewerFragment.ImageViewerFragmentVerticalMoveListener(): MyImageView.OnVerticalMoveListener {
    return object : MyImageView.OnVerticalMoveListener {
        override fun onVerticalMoved(top: Boolean) {
            logger.dd { "縦方向の移動モーションが完了したので閉じる" }
            closeActivity(if (top) ImageViewerFragment.CloseEdge.TOP else ImageViewerFragment.CloseEdge.BOTTOM)
        }
    }
}
