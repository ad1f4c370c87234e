package com.fennoria.custom_emoji_picker

import androidx.compose.runtime.Composable
import app.ui.lambda.q3_2
import com.fennoria.domain.TPEmoji
import hu.c_2
import hu.o_2
import hu.p_2
import hu.q_2
import y1.j_2

@Composable
internal fun DeckEmojiItemContent(
    emoji: TPEmoji,
    customEmojiPickerUIConfig: CustomEmojiPickerUIConfig,
    boxSizeDp: Float,
    onRemoveDeckEmoji: (TPEmoji) -> Unit,
    boxScope: o_2,
    enabled: Boolean,
) {
    val isAnimEnabled: Boolean = customEmojiPickerUIConfig.isCustomEmojiPickerAnimationEnabled()
    // Emoji width scales the box, e.g. 48dp times a factor of 1.5 gives 72dp.
    val size: Float = boxSizeDp * getCustomEmojiPickerBoxSize(emoji)
    val emojiBox: j_2 = q3_2.g(q3_2.q(j_2.a_2.b, size), boxSizeDp)
    val horizontalAlignment = q_2.a
    val verticalAlignment = c_2.b_2.a
    // Click is a no-op and the remove callback is passed, so deck items only support removal.
    CustomEmojiItem(emoji, isAnimEnabled, NoOpEmojiClick, null, boxScope.a(emojiBox, p_2.a, horizontalAlignment, verticalAlignment), true, onRemoveDeckEmoji, enabled)
}
