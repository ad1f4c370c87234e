/*
 * Copies the user's saved icon colors from preferences into FuncColor, one key per color, with
 * each color's DEFAULT_ constant as the fallback.
 */
@file:JvmName("FuncColorExKt")

package com.fennoria.domain

import com.fennoria.common.config.PrefUtil2
import jp.quasatro.util.MyLog

@Suppress("DEPRECATION")
private fun getIconColor(pref: PrefUtil2, key: String, defaultColor: TPColor): TPColor {
    // Colors are stored as ints, and the default TPColor's value is passed as getInt's default, so
    // a missing key gives back the default color.
    return TPColor(pref.getInt(key, defaultColor.value))
}

fun FuncColor.load(pref: PrefUtil2) {

    // 保存されている値の型が異なる場合はログだけ出して残りの読み込みを打ち切る
    try {
        action = getIconColor(pref, "FuncColorTwact", DEFAULT_ACTION)
        deleteAction = getIconColor(pref, "FuncColorTwactDelete", DEFAULT_DELETE_ACTION)
        streaming = getIconColor(pref, "FuncColorStreaming", DEFAULT_STREAMING)
        view = getIconColor(pref, "FuncColorView", DEFAULT_VIEW)
        share = getIconColor(pref, "FuncColorShare", DEFAULT_SHARE)
        config = getIconColor(pref, "FuncColorConfig", DEFAULT_CONFIG)
    } catch (e: ClassCastException) {
        MyLog.e(e)
    }
}
