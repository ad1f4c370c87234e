/*
 * Renders one entry of the custom emoji picker's lazy list, picked by index from a prepared list
 * of row items. A category-name entry shows its header, which toggles that category open or closed
 * through the view model. Under the deck category it also shows an import hint when the deck is
 * empty. An emoji entry lays its emojis across the width by weight and animates in or out as the
 * row's closed flag changes. The constructor holds all the state, and invoke is called for each
 * index the list shows.
 */
package com.fennoria.custom_emoji_picker

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.fennoria.core.config.TPConfig2
import com.fennoria.custom_emoji_picker.adapter.RowRenderItem
import com.fennoria.custom_emoji_picker.model.EmojiCategory
import com.fennoria.domain.TPEmoji
import com.fennoria.domain.Theme

class EmojiListItemContent(
    private val items: List<RowRenderItem>,
    private val theme: Theme,
    private val viewModel: CustomEmojiPickerViewModel,
    private val isDeckEmpty: Boolean,
    private val isMisskey: Boolean,
    private val onImportClick: () -> Unit,
    private val boxSizeDp: Float,
    private val customEmojiPickerUIConfig: CustomEmojiPickerUIConfig,
    private val onClick: (TPEmoji) -> Unit,
    private val onLongClick: ((TPEmoji, EmojiCategory) -> Unit)?,
) {
    /**
     * The index must be within items, or the list lookup throws.
     */
    @Composable
    operator fun invoke(
        lazyItemScope: LazyItemScope,
        index: Int,
    ) {
        val item = this.items[index]
        // Modes other than these two render nothing.
        when (item.mode) {
            RowRenderItem.Mode.CategoryName -> {
                Column {
                    val category = item.category
                    CategoryNameRow(item, theme, { category2 -> viewModel.toggleCategoryOpen(category2) })
                    // The hint appears only for the deck's own category entry, and only while
                    // isDeckEmpty is true.
                    if (category == EmojiCategory.Companion.deckRenderItem && isDeckEmpty) {
                        DeckEmptyHintWithImportButton(theme, isMisskey, onImportClick)
                    }
                }
            }
            RowRenderItem.Mode.EmojiRendering -> {
                // A null closed flag counts as open, so the row shows unless closed is exactly
                // true.
                AnimatedVisibility(
                    visible = item.closed != true,
                    enter = fadeIn() + expandVertically(),
                    exit = fadeOut() + shrinkVertically(),
                    content = {
                        Column {
                            Row(
                                modifier = Modifier.fillMaxWidth().padding(end = 16.dp).height(boxSizeDp.dp),
                            ) {

                                for (item2 in item.emojiWithSizes) {
                                    val emoji = item2.emoji
                                    val isCustomEmojiPickerAnimationEnabled = customEmojiPickerUIConfig.isCustomEmojiPickerAnimationEnabled
                                    val longClick = onLongClick
                                    // Adds the row's category to the long-click callback; with no
                                    // handler this stays null, so the items get no long-click.
                                    val onItemLongClick = if (longClick == null) null else { emoji2: TPEmoji -> longClick.invoke(emoji2, item.category) }
                                    val boxSize = item2.boxSize
                                    // The weight sets each emoji's share of the row width;
                                    // boxSizeDp sets its size and the row height.
                                    CustomEmojiItem(emoji = emoji,
                                        enableAnimation = isCustomEmojiPickerAnimationEnabled,
                                        onClick = onClick,
                                        onLongClick =
                                        onItemLongClick, modifier =
                                        Modifier.size(boxSizeDp.dp).weight(boxSize.toFloat()), elevationEnabled = false, onAddClick = {}, isFavoriteBadge = false)
                                }
                                val tpConfingEmojiCountPerLine = TPConfig2.emojiCountPerLineOnCustomEmojiPicker
                                val emojiCountPerLine = tpConfingEmojiCountPerLine.value
                                // Sums the weights of this row's emojis. For example, with 8 per
                                // line and box sizes 1, 1 and 2, the total is 4, so the spacer
                                // below takes weight 4 and each emoji keeps its width as in a full
                                // row.
                                var totalBoxSize = 0
                                for (emWS in item.emojiWithSizes) {
                                    totalBoxSize += emWS.boxSize
                                }
                                // Fill the rest of a short row
                                if (totalBoxSize < emojiCountPerLine) {
                                    Spacer(Modifier.weight((emojiCountPerLine - totalBoxSize).toFloat()))
                                }
                            }
                            // This 8dp gap sits inside the animated content, so it collapses with
                            // the row.
                            Spacer(Modifier.size(8.dp))
                        }
                    }
                )
            }
            else -> {
            // Nothing
            }
        }
    }
}
