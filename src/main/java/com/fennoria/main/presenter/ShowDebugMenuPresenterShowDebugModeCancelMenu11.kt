/*
 * Turns debug mode back on and shows the debug graph after one of several preset waits.
 */
package com.fennoria.main.presenter

import android.view.View
import jp.quasatro.util.TkConfig
import kotlinx.coroutines.delay

// 指定秒後にデバッグモードを再度有効にする
private suspend fun ShowDebugMenuPresenter.showDebugModeCancelMenu11(
    presetItemsSec: IntArray,
    position: Int
) {
    // position must be a valid index into presetItemsSec, otherwise this throws before any wait.
    val waitSec = presetItemsSec[position]
    // A preset of 30 gives a 30000 ms delay.
    delay((waitSec * 1000).toLong())
    //noinspection ConstantConditions
    TkConfig.setDebugMode(true)
    tp.getBinding().debugGraphView.visibility = View.VISIBLE
}
