/*
 * Helpers for ShowcaseView-based screens. createConfigOptions returns blocking options with the
 * button placed at the bottom right. IgnoringChatteringOnClickListener drops rapid repeated taps
 * before they reach the subclass's onNonRepeatedClick.
 */
package com.fennoria.ui_core.presenter

import android.view.View
import android.widget.RelativeLayout
import com.espian.showcaseview.ShowcaseView
import com.fennoria.android_core.util.ChatteringChecker
import jp.quasatro.util.MyLog

object ShowcaseViewUtil {

    fun createConfigOptions(): ShowcaseView.ConfigOptions {
        val configOptions = ShowcaseView.ConfigOptions()
        configOptions.block = true // デフォルトをブロック化
        // ボタンを右下にレイアウト
        val lp = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
        // The margin is 20 on three sides and 20 × 10 = 200 at the bottom, in the raw units
        // setMargins takes, which lifts the button well above the bottom edge.
        val margin = 20.0.toInt()
        lp.setMargins(margin, margin, margin, margin * 10)
        configOptions.buttonLayoutParams = lp
        return configOptions
    }

    /**
     * 連続タップ抑止
     */
    abstract class IgnoringChatteringOnClickListener : View.OnClickListener {
        /**
         * Each listener instance owns its own checker, so suppression applies per listener, not
         * across listeners.
         */
        private val mChatteringChecker = ChatteringChecker(1000L)
        override fun onClick(v: View) {
            // When the checker reports chattering, the tap is logged and dropped; otherwise the
            // subclass hook runs.
            if (mChatteringChecker.isChattering()) {
                MyLog.ii("連続タップ抑止")
                return
            }
            onNonRepeatedClick(v)
        }

        abstract fun onNonRepeatedClick(v: View)
    }
}
