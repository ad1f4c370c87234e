/*
 * Immutable state for a screen that shows tap and long-tap texts for a left and a right area.
 */
package com.fennoria.config_impl.compose.resources

import com.fennoria.core.config.ComposeUIConfig

/**
 * Every field has a default, so TLTapExScreenUIState() needs no arguments.
 */
data class TLTapExScreenUIState(
    val leftTapExAreaText: String = "tap: hogehogehogehogehoge",
    val leftLongTapExAreaText: String = "long tap: hogehogehogehogehoge",
    val rightTapExAreaText: String = "tap: hoge",
    val rightLongTapExAreaText: String = "long tap: hogehoge",
    val actionButtonScale: Float = 1f,
    val uiConfig: ComposeUIConfig = ComposeUIConfig(),
)
