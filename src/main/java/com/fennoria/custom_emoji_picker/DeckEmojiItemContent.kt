/*
 * Renders one deck emoji as a removable CustomEmojiItem centered in its box, with clicks ignored.
 */
package com.fennoria.custom_emoji_picker

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.fennoria.domain.TPEmoji

@Composable
internal fun DeckEmojiItemContent(
    emoji: TPEmoji,
    customEmojiPickerUIConfig: CustomEmojiPickerUIConfig,
    boxSizeDp: Float,
    onRemoveDeckEmoji: (TPEmoji) -> Unit,
    boxScope: BoxScope,
    enabled: Boolean,
) {
    val isAnimEnabled: Boolean = customEmojiPickerUIConfig.isCustomEmojiPickerAnimationEnabled
    // Width scales by the emoji's box-size factor while height stays at boxSizeDp; for example, 40
    // and a factor of 1.5 give a 60 by 40 dp box.
    val size: Float = boxSizeDp * emoji.getCustomEmojiPickerBoxSize()
    val emojiBox: Modifier = Modifier.width(size.dp).height(boxSizeDp.dp)
    // align needs the BoxScope receiver, so with(boxScope) applies centering to the sized
    // modifier.
    CustomEmojiItem(emoji, isAnimEnabled, NoOpEmojiClick, null, with(boxScope) { emojiBox.align(Alignment.Center) }, true, onRemoveDeckEmoji, enabled)
}
