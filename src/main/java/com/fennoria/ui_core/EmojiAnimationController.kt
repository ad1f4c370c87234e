/*
 * Process-wide switch for Compose emoji animation, on by default; writes go through the setter,
 * and readers collect the read-only StateFlow.
 */
package com.fennoria.ui_core

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * 絵文字アニメーションの制御をするクラス
 */
object EmojiAnimationController {
    private val _enableComposeEmojiAnimation: MutableStateFlow<Boolean> = MutableStateFlow(true)
    val enableComposeEmojiAnimation = _enableComposeEmojiAnimation.asStateFlow()
    fun setComposeEmojiAnimationEnabled(enabled: Boolean) {
        _enableComposeEmojiAnimation.value = enabled
    }
}
