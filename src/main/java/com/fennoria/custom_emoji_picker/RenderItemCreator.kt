/*
 * Builds the flat list of rows shown by the custom emoji picker: category header rows, emoji rows
 * packed by width, and spacer rows at the bottom. Each public builder clears the list the caller
 * passes in, and the caller keeps that list, which is filled in place. Each builder then adds a
 * header for a category and calls the row packer, which fills rows up to the configured column
 * count using getCustomEmojiPickerBoxSize for each emoji. Every builder ends with two DummySpacer
 * rows.
 */
package com.fennoria.custom_emoji_picker

import com.fennoria.core.config.TPConfig2
import com.fennoria.custom_emoji_picker.adapter.RowRenderItem
import com.fennoria.custom_emoji_picker.model.EmojiCategory
import com.fennoria.domain.TPEmoji
import jp.quasatro.util.MyLogger
import org.jetbrains.compose.resources.getString
import resources.Res
import resources.custom_emoji_picker_new_emoji_empty

class RenderItemCreator(private val logger: MyLogger) {

    private fun convertEmojisToItemsByRow(
        items: ArrayList<RowRenderItem>,
        emojis: List<TPEmoji>,
        category: EmojiCategory,
        imeHandlingSelected: Boolean
    ) {
        val emojiSize = emojis.size
        // An empty category adds no emoji rows, but any header row the caller already added stays
        // in the list.
        if (emojiSize == 0) return
        val emojiCountPerLine = TPConfig2.emojiCountPerLineOnCustomEmojiPicker.value
        logger.dd {
            " [${category.rawValue}]: 絵文字数=$emojiSize, 列数=$emojiCountPerLine"
        }
        var emojiItem = RowRenderItem(
            category, RowRenderItem.Mode.EmojiRendering, arrayListOf(),
            imeHandlingSelected
        )
        // rest is the number of free columns in the current row, so rest equal to the full count
        // means the row is still empty.
        var rest = emojiCountPerLine
        for (i in 0 until emojiSize) {
            val emoji = emojis[i]
            val boxSize = emoji.getCustomEmojiPickerBoxSize()
            // The first emoji of a row is always placed, even if it is wider than the row; with 8
            // columns and a box size of 10, rest becomes -2, so the next emoji always opens a new
            // row.
            if (rest == emojiCountPerLine) {
                (emojiItem.emojiWithSizes as ArrayList<RowRenderItem.EmojiWithSize>)
                    .add(RowRenderItem.EmojiWithSize(emoji, boxSize))
                rest -= boxSize // 行先頭の絵文字は必ず入る
            } else {
                // Example with 8 columns and box sizes 3, 3, 3: after two emojis rest is 2, the
                // third needs 3, so the row is closed and the third emoji starts a new row with
                // rest 5.
                if (rest < boxSize) {
                    // 収まらない場合: 行書込・終了
                    items.add(emojiItem)

                    // 収まらない場合: 新しい行開始
                    emojiItem = RowRenderItem(
                        category, RowRenderItem.Mode.EmojiRendering, arrayListOf(),
                        imeHandlingSelected
                    )
                    (emojiItem.emojiWithSizes as ArrayList<RowRenderItem.EmojiWithSize>)
                        .add(RowRenderItem.EmojiWithSize(emoji, boxSize))
                    rest = emojiCountPerLine
                    rest -= boxSize
                } else {
                    // 収まる場合: 追加
                    (emojiItem.emojiWithSizes as ArrayList<RowRenderItem.EmojiWithSize>)
                        .add(RowRenderItem.EmojiWithSize(emoji, boxSize))
                    rest -= boxSize
                }
            }
        }
        // The loop only adds a row when a later emoji overflows it, so the last row is added here.
        if (emojiItem.emojiWithSizes.isNotEmpty()) {
            items.add(emojiItem)
        }
    }

    /**
     * Both rows use an empty category name, no emojis and false, so they carry no content.
     */
    private fun addDummySpacers(
        items: ArrayList<RowRenderItem>
    ) {
        // 下にダミーの項目を２つ追加しておく
        items.add(
            RowRenderItem(
                EmojiCategory(""),
                RowRenderItem.Mode.DummySpacer, emptyList(),
                false
            )
        )
        items.add(
            RowRenderItem(
                EmojiCategory(""),
                RowRenderItem.Mode.DummySpacer, emptyList(),
                false
            )
        )
    }


    /**
     * The deck and history headers are always added, even when a list is empty; the headers get
     * null for imeHandlingSelected while the emoji rows get false.
     */
    fun createHistoryRenderItems(
        items: ArrayList<RowRenderItem>,
        historyEmojis: List<TPEmoji>,
        deckEmojis: List<TPEmoji>
    ) {
        logger.dd { "Deck絵文字数[${deckEmojis.size}], History絵文字数[${historyEmojis.size}]" }
        items.clear()

        // モード別に追加
        val mode = RowRenderItem.Mode.CategoryName // 履歴はカテゴリ表示

        // Deckカテゴリ
        items.add(RowRenderItem(EmojiCategory.deckRenderItem, mode, emptyList(), null))
        convertEmojisToItemsByRow(
            items,
            deckEmojis,
            EmojiCategory.deck,
            false
        )

        // 履歴カテゴリ
        items.add(RowRenderItem(EmojiCategory.historyRenderItem, mode, emptyList(), null))
        convertEmojisToItemsByRow(
            items,
            historyEmojis,
            EmojiCategory.history,
            false
        )

        // リスト最下部の空白要素
        addDummySpacers(items)
    }


    /**
     * Rows follow the map's iteration order, and imeHandlingSelected is true when the category's
     * rawValue is in imeHandlingCategories.
     */
    fun createMainRenderItems(
        items: ArrayList<RowRenderItem>,
        emojiMap: Map<EmojiCategory, ArrayList<TPEmoji>>,
        imeHandlingCategories: Set<String>
    ) {
        // 既存データをクリア
        items.clear()

        // 各カテゴリの絵文字を行単位で追加
        for ((category, emojis) in emojiMap) {
            val imeHandlingSelected = imeHandlingCategories.contains(category.rawValue)

            // カテゴリ名を追加
            if (category.rawValue.isNotEmpty()) {
                // Categories with a blank name get no header, but their emojis are still added as
                // rows.
                items.add(
                    RowRenderItem(
                        category, RowRenderItem.Mode.CategoryName, emptyList(),
                        imeHandlingSelected
                    )
                )
            }

            // 絵文字を追加
            convertEmojisToItemsByRow(items, emojis, category, imeHandlingSelected)
        }

        // リスト最下部の空白要素
        addDummySpacers(items)
    }


    /**
     * Suspends because it loads a localized string; unlike createMainRenderItems, it adds a header
     * for every category, even one with a blank name.
     */
    suspend fun createNewEmojiRenderItems(
        items: ArrayList<RowRenderItem>,
        emojisMap: LinkedHashMap<EmojiCategory, List<TPEmoji>>,
        categoryImeHandlingSelectedList: Set<String>
    ) {
        logger.dd { "新着絵文字カテゴリ数[${emojisMap.size}]" }
        items.clear() // 既存データをクリア

        // With no categories, a single Guide row carries the empty-state message as its category
        // name, followed by the spacers, and the method returns early.
        if (emojisMap.isEmpty()) {
            // ガイド
            val message = getString(Res.string.custom_emoji_picker_new_emoji_empty)
            items.add(
                RowRenderItem(
                    EmojiCategory(message),
                    RowRenderItem.Mode.Guide, emptyList(), null
                )
            )
            // リスト最下部の空白要素
            addDummySpacers(items)
            return
        }

        // 全カテゴリの絵文字を行単位で追加
        for (entry in emojisMap) {
            val category = entry.key
            val emojis = entry.value
            logger.dd { "category[${category.rawValue}], 絵文字数[${emojis.size}]" }
            val imeHandlingSelected = categoryImeHandlingSelectedList.contains(category.rawValue)

            // カテゴリ名を追加
            items.add(
                RowRenderItem(
                    category, RowRenderItem.Mode.CategoryName, emptyList(),
                    imeHandlingSelected
                )
            )

            // 絵文字を追加
            convertEmojisToItemsByRow(items, emojis, category, imeHandlingSelected)
        }

        // リスト最下部の空白要素
        addDummySpacers(items)
    }
}
