/*
 * Resolves the display name for a color box using Compose Multiplatform string resources. A
 * user-set name stored in preferences under "LabelColorName" plus the box's id takes precedence
 * over the localized default. The suspend variant loads the default through getString, and the
 * composable variant uses stringResource. Both then hand the default to getCustomBoxName2, which
 * returns the stored name or that default. setCustomBoxName2 writes or clears the stored name in
 * the current preferences, so a cleared name makes readers show the default again.
 */
package com.fennoria.domain

import androidx.compose.runtime.Composable
import com.fennoria.common.config.PrefUtil2
import org.jetbrains.compose.resources.StringResource
import org.jetbrains.compose.resources.getString
import org.jetbrains.compose.resources.stringResource
import resources.Res
import resources.color_name_black1
import resources.color_name_black2
import resources.color_name_blue
import resources.color_name_brown
import resources.color_name_deeporange
import resources.color_name_deeppink
import resources.color_name_green
import resources.color_name_indigo
import resources.color_name_lightgreen
import resources.color_name_lime
import resources.color_name_orange
import resources.color_name_pink
import resources.color_name_purple
import resources.color_name_red
import resources.color_name_skyblue
import resources.color_name_white1
import resources.color_name_white2
import resources.color_name_yellow

/**
 * Being a suspend function, this can resolve the localized default outside of composition. It must
 * be called from a coroutine.
 */
suspend fun getCustomBoxNameOrDefault2Async(box: ColorBox, util: PrefUtil2 = PrefUtil2.current): String {
    val default = getString(getDefaultBoxNameId2(box))
    return getCustomBoxName2(box, util, default)
}

/**
 * The default name here is resolved through stringResource, so this function can only be called
 * during composition.
 */
@Composable
fun getCustomBoxNameOrDefault2(box: ColorBox, util: PrefUtil2 = PrefUtil2.current): String {
    val default = stringResource(getDefaultBoxNameId2(box))
    return getCustomBoxName2(box, util, default)
}

fun getCustomBoxName2(
    box: ColorBox,
    util: PrefUtil2,
    default: String,
): String {
    // The key is built from the box's colorBoxId as text. The trailing elvis operator covers a
    // null result from getString, so the caller always receives a non-null name.
    return util.getString("LabelColorName" + box.colorBoxId, default) ?: default
}

/**
 * The when has no else branch, so adding a ColorBox entry requires a matching branch here.
 */
fun getDefaultBoxNameId2(box: ColorBox): StringResource {
    return when(box) {
        ColorBox.RED -> Res.string.color_name_red
        ColorBox.ORANGE -> Res.string.color_name_orange
        ColorBox.YELLOW -> Res.string.color_name_yellow
        ColorBox.LIGHTGREEN -> Res.string.color_name_lightgreen
        ColorBox.GREEN -> Res.string.color_name_green
        ColorBox.SKYBLUE -> Res.string.color_name_skyblue
        ColorBox.BLUE -> Res.string.color_name_blue
        ColorBox.PURPLE -> Res.string.color_name_purple
        ColorBox.PINK -> Res.string.color_name_pink
        ColorBox.DEEP_PINK -> Res.string.color_name_deeppink
        ColorBox.WHITE_FF -> Res.string.color_name_white1
        ColorBox.WHITE_A0 -> Res.string.color_name_white2
        ColorBox.BLACK_01 -> Res.string.color_name_black1
        ColorBox.BLACK_20 -> Res.string.color_name_black2
        ColorBox.LIME -> Res.string.color_name_lime
        ColorBox.INDIGO -> Res.string.color_name_indigo
        ColorBox.DEEP_ORANGE -> Res.string.color_name_deeporange
        ColorBox.BROWN -> Res.string.color_name_brown
    }
}

fun setCustomBoxName2(box: ColorBox, name: String?) {
    PrefUtil2.current.edit {
        // A null or empty name removes the key rather than storing an empty string, so later reads
        // fall back to the default name.
        if (name.isNullOrEmpty()) {
            this.remove("LabelColorName" + box.colorBoxId)
        } else {
            this.putString("LabelColorName" + box.colorBoxId, name)
        }
    }
}
