/*
 * Invalidates a single TextView after an emoji finishes loading, so the newly loaded bitmap gets
 * drawn.
 */
package com.fennoria.core.ui

import android.graphics.Bitmap
import android.widget.TextView

import androidx.activity.ComponentActivity

import jp.quasatro.util.MyLog

class MyImageGetterForTextView(activity: ComponentActivity) : MyImageGetterBase(
    activity,
    true
) {
    /**
     * Must be set through setTargetTextView before a load completes, or onAfterLoaded throws on
     * the uninitialized property.
     */
    private lateinit var targetTextView: TextView

    override fun onAfterLoaded(bitmap: Bitmap?) {
        MyLog.dd("result:" + if (bitmap == null) "null" else "not null")
        targetTextView.invalidate() // redraw  // 再描画するだけで絵文字が出る
    }

    fun setTargetTextView(textView: TextView) {
        targetTextView = textView
    }
}
