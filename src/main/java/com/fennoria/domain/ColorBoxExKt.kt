/*
 * Resolves color box display names with Android string resources, reading and writing the same
 * "LabelColorName" preference keys as the multiplatform variant. A name set through either variant
 * is therefore seen by both. The default comes from a Context lookup of the box's resource id. A
 * stored custom name overrides it. Passing null preferences always yields the default.
 */
package com.fennoria.domain

import android.content.Context
import com.fennoria.common.config.PrefUtil2
import com.fennoria.public_resource.R

fun getCustomBoxNameOrDefault(
    box: ColorBox,
    context: Context,
    util: PrefUtil2?,
): String {
    val default = context.getString(getDefaultBoxNameId(box))
    return getCustomBoxName(box, util, default)
}

fun getCustomBoxName(
    box: ColorBox,
    util: PrefUtil2?,
    default: String,
): String {
    // When util is null the safe call short-circuits to null, and the elvis operator returns the
    // default.
    return util?.getString("LabelColorName" + box.colorBoxId, default) ?: default
}

/**
 * This is kept in step with getDefaultBoxNameId2 box by box. Only the resource type differs, an
 * Android Int id here versus a StringResource there.
 */
fun getDefaultBoxNameId(box: ColorBox): Int {
    return when(box) {
        ColorBox.RED -> R.string.color_name_red
        ColorBox.ORANGE -> R.string.color_name_orange
        ColorBox.YELLOW -> R.string.color_name_yellow
        ColorBox.LIGHTGREEN -> R.string.color_name_lightgreen
        ColorBox.GREEN -> R.string.color_name_green
        ColorBox.SKYBLUE -> R.string.color_name_skyblue
        ColorBox.BLUE -> R.string.color_name_blue
        ColorBox.PURPLE -> R.string.color_name_purple
        ColorBox.PINK -> R.string.color_name_pink
        ColorBox.DEEP_PINK -> R.string.color_name_deeppink
        ColorBox.WHITE_FF -> R.string.color_name_white1
        ColorBox.WHITE_A0 -> R.string.color_name_white2
        ColorBox.BLACK_01 -> R.string.color_name_black1
        ColorBox.BLACK_20 -> R.string.color_name_black2
        ColorBox.LIME -> R.string.color_name_lime
        ColorBox.INDIGO -> R.string.color_name_indigo
        ColorBox.DEEP_ORANGE -> R.string.color_name_deeporange
        ColorBox.BROWN -> R.string.color_name_brown
    }
}

fun setCustomBoxName(box: ColorBox, name: String?) {
    PrefUtil2.current.edit {
        // The name is cleared on null or empty input and stored otherwise. Both writes go to
        // PrefUtil2.current, not to a caller-given instance.
        if (name.isNullOrEmpty()) {
            this.remove("LabelColorName" + box.colorBoxId)
        } else {
            this.putString("LabelColorName" + box.colorBoxId, name)
        }
    }
}
