/*
 * Creates a global layout listener that runs once: after layout it resets the image view's
 * rotation state, then fits and centers the image, and then unregisters itself so later layouts
 * leave the user's zoom and position alone.
 */
package com.fennoria.imageviewer

import android.view.ViewTreeObserver
import jp.quasatro.ui.MyImageView

internal fun ImageViewerFragment.ImageViewerFragmentLayoutListener(imageView: MyImageView) =
    object : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            // 現在の回転状態にあわせた表示に初期化
            imageView.resetRotation()

            // レイアウトが終わったので全体表示
            imageView.fitAndCentering()

            // 一回設定すればいいのでリスナ削除
            @Suppress("DEPRECATION")
            imageView.getViewTreeObserver().removeGlobalOnLayoutListener(this)
        }
    }
