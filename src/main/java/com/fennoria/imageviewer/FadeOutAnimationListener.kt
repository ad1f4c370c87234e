/*
 * Animation listener that hides its view once the animation ends.
 */
package com.fennoria.imageviewer

import android.view.View
import android.view.animation.Animation

class FadeOutAnimationListener(
    private val targetView: View,
) : Animation.AnimationListener {
    override fun onAnimationRepeat(animation: Animation) = Unit
    override fun onAnimationStart(animation: Animation) = Unit

    override fun onAnimationEnd(animation: Animation) {
        // Only a VISIBLE view becomes INVISIBLE, so a view already set to GONE stays GONE.
        if (targetView.visibility == View.VISIBLE) {
            targetView.visibility = View.INVISIBLE
        }
    }
}
