/*
 * Wraps an icon size in dip as a Float and turns it into whole pixels from either a Context or
 * Resources.
 */
package com.fennoria.domain

import android.content.Context
import android.content.res.Resources
import jp.quasatro.util.TkUtil

data class IconSize(val value: Float) {
    constructor(value: Int) : this(value.toFloat())

    companion object {
        private const val DEFAULT_DIP_VALUE = 32
        val DEFAULT_DIP = IconSize(DEFAULT_DIP_VALUE)
    }

    fun toPixel(context: Context): Int {
        // toInt truncates the converted value, so a result of 63.9 becomes 63 pixels.
        return TkUtil.dipToPixel(context, value).toInt()
    }

    fun toPixel(resources: Resources): Int {
        return TkUtil.dipToPixel(resources, value).toInt()
    }

    override fun toString(): String {
        return value.toString()
    }
}
