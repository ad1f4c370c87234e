/*
 * Appends a small badge holding the special instance type's raw name to a spannable builder. The
 * text is drawn at 70% size over a rounded background, with a colour per type and white as the
 * second colour.
 */
package com.fennoria.core_fediverse.util

import android.content.Context
import android.text.SpannableStringBuilder
import androidx.core.content.res.ResourcesCompat
import com.fennoria.core_fediverse.SpecialInstanceType
import com.fennoria.ui_core.appendWith

object SharedMstUtil {
    fun appendInstanceMark(builder: SpannableStringBuilder, instanceType: SpecialInstanceType, context: Context) {
        // The when expression has no else branch, so a new SpecialInstanceType value will not
        // compile until it is given a colour here.
        val color = when (instanceType) {
            SpecialInstanceType.Fedibird -> {
                ResourcesCompat.getColor(context.resources, android.R.color.holo_purple, context.theme)
            }
            SpecialInstanceType.KmyBlue -> {
                ResourcesCompat.getColor(context.resources, android.R.color.holo_blue_light, context.theme)
            }
        }
        val color2 = ResourcesCompat.getColor(context.resources, android.R.color.white, context.theme)
        builder.appendWith(instanceType.rawName).relativeSize(0.7f).roundedBackground(
            context.resources,
            color,
            color2,
            0.8f,
            0.1f
        )
    }
}
