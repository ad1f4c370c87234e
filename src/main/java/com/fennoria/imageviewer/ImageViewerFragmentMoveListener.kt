/*
 * Creates the image view's move listener, which decides after a drag whether the host activity's
 * page swiping should be on, and shifts the video mark during vertical drags. When inScreen is
 * true, only a log line is written. Otherwise isGoThrough, given the edge-fit flags and dx, gives
 * the verdict. Swiping is turned on when it is off and the verdict is true, and turned off when it
 * is on and the verdict is false. In both cases the swipe flag ends up equal to the verdict.
 */
package com.fennoria.imageviewer

import androidx.core.view.isVisible
import jp.quasatro.ui.MyImageView

internal fun ImageViewerFragment.ImageViewerFragmentMoveListener(): MyImageView.OnMoveListener {
    return object : MyImageView.OnMoveListener {
        override fun onMoveEnd(fitToLeft: Boolean, fitToRight: Boolean, dx: Float, inScreen: Boolean) {
            // Does nothing once the fragment has no activity.
            val activity = imageViewerActivity ?: return

            // 移動状況に応じた処理を行う
            if (inScreen) {
                logger.d { "onMoveEnd(in screen), isFitToLeft[${fitToLeft}], isFitToRight[${fitToRight}], dx[$dx]" }
                return
            }

            val swipeEnabled = activity.isSwipeEnabled

            logger.d { "onMoveEnd, swipeEnabled[$swipeEnabled], fitToLeft[$fitToLeft], fitToRight[$fitToRight], dx[$dx]" }

            if (!swipeEnabled) {
                // スワイプ不可 -> スワイプ可 処理
                val goThrough = isGoThrough(fitToLeft, fitToRight, dx)
                if (!goThrough) {
                    // アイテム移動しない判定
                    return
                }
                // アイテム移動する場合
                // スワイプを有効にする
                logger.d { " swipe enabled" }
                activity.setSwipeEnabled(true)
            } else {
                // スワイプ可 -> スワイプ不可 処理
                val judge = isGoThrough(fitToLeft, fitToRight, dx)
                if (judge) {
                    // アイテム移動する場合
                    return
                }
                // アイテム移動しない判定
                // スワイプを無効にする
                logger.d { " swipe disabled" }
                activity.setSwipeEnabled(false)
            }
        }

        override fun onVerticalMoving(offset: Float) {
            // 縦移動中は動画マークを逆方向に移動させる
            imageViewerActivity?.let {
                val videoMark = binding.videoMark
                if (videoMark.isVisible) {
                    logger.dd { "上下スワイプ: $offset" }
                    // The negated offset moves the mark against the drag: an offset of 40 gives a
                    // translationY of -40.
                    videoMark.translationY = -offset
                }
            }
        }
    }
}
