/*
 * Splits recent emojis into two lists written back through the references: deck shortcodes
 * resolved against allEmojiMap, and history shortcodes not already in the deck.
 */
package com.fennoria.custom_emoji_picker

import com.fennoria.domain.TPEmoji
import kotlin.jvm.internal.Ref

private fun CustomEmojiPickerViewModel.createHistoryRenderItems(
    emojisInDeck: Ref.ObjectRef<List<TPEmoji>>,
    deckShortcodes: List<String>,
    historyShortcodes: List<String>,
    emojisInHistory: Ref.ObjectRef<List<TPEmoji>>
) {
    emojisInDeck.element = shortcodesToEmojisWithFilter(deckShortcodes, allEmojiMap)

    val deckSet = deckShortcodes.toSet()
    // The set gives fast lookups, and a shortcode in both lists appears only in the deck list.
    val historyOnly = historyShortcodes.filterNot { deckSet.contains(it) }
    emojisInHistory.element = shortcodesToEmojisWithFilter(historyOnly, allEmojiMap)
}
