/*
 * Declares the lifecycle contract each ad provider implements: build its view into a layout, react
 * to activity callbacks, and expose a tag string.
 */
package com.fennoria.ads

import android.app.Activity
import android.widget.RelativeLayout
import jp.quasatro.util.MyLogger

/**
 * topAdMode is only stored here for subclasses to read.
 */
abstract class AdWrapper(val logger: MyLogger, val topAdMode: Boolean) {
    abstract val additionalInfo: String
    abstract fun onResume()
    abstract fun onPause()
    abstract fun onDestroy()
    abstract fun onWindowFocusChanged(hasFocus: Boolean)
    abstract fun startAd(activity: Activity)
    abstract fun createAdView(activity: Activity, layout: RelativeLayout)

    abstract fun onStart(activity: Activity, layout: RelativeLayout)
    abstract fun onStop()
}
