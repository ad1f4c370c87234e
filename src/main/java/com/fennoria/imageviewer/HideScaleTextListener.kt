/*
 * Animation listener that removes the scale text when the animation ends.
 */
package com.fennoria.imageviewer

import android.view.View
import android.view.animation.Animation
import android.widget.TextView

class HideScaleTextListener(
    private val scaleText: TextView,
) : Animation.AnimationListener {
    override fun onAnimationRepeat(animation: Animation) = Unit
    override fun onAnimationStart(animation: Animation) = Unit

    override fun onAnimationEnd(animation: Animation) {
        // GONE rather than INVISIBLE means the text also stops taking layout space, unlike
        // FadeOutAnimationListener.
        if (scaleText.visibility == View.VISIBLE) {
            scaleText.visibility = View.GONE
        }
    }
}
