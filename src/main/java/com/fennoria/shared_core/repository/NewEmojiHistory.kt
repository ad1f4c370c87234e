/*
 * Holds dated lists of emoji names, one Entry per date value.
 */
package com.fennoria.shared_core.repository

data class NewEmojiHistory(val newEmojiHistory: List<Entry>) {
    data class Entry(val date: Long, val emojiNames: List<String>)
}
