/*
 * Helpers for ShowcaseView help overlays: a shared overlay configuration, and a click listener
 * base that drops taps which ChatteringChecker reports as chattering.
 */
package com.fennoria.core.presenter

import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import com.espian.showcaseview.ShowcaseView
import com.fennoria.shared_core.util.ChatteringChecker
import jp.quasatro.util.MyLog

object ShowcaseViewUtil {
    /**
     * ShowcaseView: ロングヘルプ表示クラス
     */
    fun createConfigOptions(): ShowcaseView.ConfigOptions {
        return ShowcaseView.ConfigOptions().apply {
            block = true
            // The button sits at the bottom right. setMargins takes pixels, so the bottom margin
            // is 200 px, ten times the other sides, on any screen density.
            buttonLayoutParams = RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT).also {
                it.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
                it.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
                it.setMargins(20, 20, 20, 20 * 10)
            }
        }
    }

    // --------------------------------------------------------------------
    // ShowcaseView用Listener
    //
    //  effectの途中でタップされても，effect終了待ちなので呼ばれないようにする
    // --------------------------------------------------------------------
    abstract class IgnoringChatteringOnClickListener : View.OnClickListener {
        /**
         * Each listener instance owns its checker, so suppression applies per listener. Subclasses
         * put their action in onNonRepeatedClick, which runs only when isChattering returns false.
         */
        private val mChatteringChecker = ChatteringChecker(1000L)

        override fun onClick(v: View) {
            if (mChatteringChecker.isChattering()) {
                MyLog.ii("連続タップ抑止")
                return
            }

            onNonRepeatedClick(v)
        }

        abstract fun onNonRepeatedClick(v: View)
    }
}
