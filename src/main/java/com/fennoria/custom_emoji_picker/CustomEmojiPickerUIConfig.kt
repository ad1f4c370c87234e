/*
 * Bundles the emoji picker's display settings into one immutable value whose defaults are read
 * from TPConfig2.
 */
package com.fennoria.custom_emoji_picker

import com.fennoria.core.config.TPConfig2

/**
 * Each default reads the current value when an instance is built, so later config changes need a
 * new instance.
 */
data class CustomEmojiPickerUIConfig(
    val customEmojiSizeOnCustomEmojiPicker: Int = TPConfig2.customEmojiSizeOnCustomEmojiPicker.value,
    val isCustomEmojiPickerEnableImeOnStartup: Boolean = TPConfig2.isCustomEmojiPickerEnableImeOnStartup.value,
    val isCustomEmojiPickerAnimationEnabled: Boolean = TPConfig2.isCustomEmojiPickerAnimationEnabled.value,
    val isCustomEmojiPickerOneTapMode: Boolean = TPConfig2.isCustomEmojiPickerOneTapMode.value,
)
