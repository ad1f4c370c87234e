/*
 * Shows a short message by overlaying an inflated layout on the activity's root view, animating it
 * in, then after two seconds animating it out and removing it.
 */
package com.fennoria.toast

import android.app.Activity
import android.os.Handler
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.RelativeLayout
import android.widget.TextView

object MyToast {
    // 簡単カスタムトースト
    //    原則Activityから呼び出すこと(applicationやserviceからは呼び出さないこと)
    fun show(activity: Activity, text: CharSequence): Boolean {
        // Returns false and shows nothing when the activity has no R.id.root view or the layout
        // lacks a TextView with android.R.id.message.
        val root = activity.findViewById<View>(R.id.root) ?: return false
        val layout = activity.layoutInflater.inflate(R.layout.my_toast, null) as RelativeLayout
        val message = layout.findViewById<View>(android.R.id.message) as? TextView ?: return false
        message.text = text
        (root as ViewGroup).addView(layout, RelativeLayout.LayoutParams(-1, -1))
        layout.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.my_toast_enter))
        // Handler() binds to the calling thread's Looper, so show must run on such a thread; the
        // overlay is removed only when the exit animation ends.
        Handler().postDelayed({
            val animOut = AnimationUtils.loadAnimation(activity, R.anim.my_toast_exit)
            layout.startAnimation(animOut)
            animOut.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(anim: Animation) {
                }

                override fun onAnimationRepeat(anim: Animation) {
                }

                override fun onAnimationEnd(anim: Animation) {
                    root.removeView(layout)
                }
            })
        }, 2000)

        return true
    }
}
