/*
 * An ImageView that logs exceptions thrown while drawing instead of letting them escape onDraw.
 */
package com.fennoria.custom_emoji_picker

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.widget.ImageView

import jp.quasatro.util.MyLog

class FixedImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0,
) : ImageView(context, attrs, defStyleAttr, defStyleRes) {

    private val paint by lazy { Paint() }

    override fun onDraw(canvas: Canvas) {
        try {
            super.onDraw(canvas)
        } catch (e: Exception) {
            MyLog.ee(e)
        }
    }
}
