/*
 * Serializable history entries, each pairing a Long date with a list of emoji names.
 */
package com.fennoria.core_fediverse.repository

import kotlinx.serialization.Serializable

@Serializable
data class NewEmojiHistory(
    val newEmojiHistory: List<Entry>
) {
    @Serializable
    data class Entry(
        val date: Long,
        val emojiNames: List<String>
    )
}
