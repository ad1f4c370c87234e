/*
 * Immutable UI state for a tap demo screen: placeholder labels for left and right tap and long-tap
 * areas, plus a button scale.
 */
package com.fennoria.config_impl.ui.tl_tap_ex

data class TLTapExScreenUIState(
    val leftTapExAreaText: String = "tap: hogehogehogehogehoge",
    val leftLongTapExAreaText: String = "long tap: hogehogehogehogehoge",
    val rightTapExAreaText: String = "tap: hoge",
    val rightLongTapExAreaText: String = "long tap: hogehoge",
    val actionButtonScale: Float = 1.0f,
)
