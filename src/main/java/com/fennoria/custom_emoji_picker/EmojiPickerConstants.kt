/*
 * Holds the picker's constants: the selection and history limits, and the preference keys and key
 * prefixes under which its state is stored.
 */
package com.fennoria.custom_emoji_picker

object CC {

    const val EMOJI_SELECT_MAX = 8

    // 使用履歴の数
    const val HISTORY_COUNT_MAX = 1000

    // キー：選択中のタブインデックス
    const val PREF_KEY_LAST_TAB_INDEX = "LastCustomEmojiPickerTabIndex"

    // キー：展開・閉じたカテゴリ
    @Suppress("unused")
    const val PREF_KEY_CLOSED_CATEGORY_PREFIX = "ClosedCustomEmojiCategory_"

    // キー：履歴
    const val PREF_KEY_HISTORY_CODES_PREFIX = "HistoryCodes_"

    // キー：デッキ用
    const val PREF_KEY_DECK_CODES_PREFIX = "DeckEmojiCodes_"
}
