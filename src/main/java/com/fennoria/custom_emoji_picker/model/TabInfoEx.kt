/*
 * Maps each tab category to the drawable resource used as its tab icon, covering all three
 * categories exhaustively.
 */
package com.fennoria.custom_emoji_picker.model

import com.fennoria.custom_emoji_picker.R

fun TabInfo.Category.getIconId(): Int {
    return when (this) {
        TabInfo.Category.History -> R.drawable.baseline_history_24
        TabInfo.Category.Emojis -> R.drawable.twemoji_1f60e_1
        TabInfo.Category.New -> R.drawable.baseline_new_releases_24
    }
}
