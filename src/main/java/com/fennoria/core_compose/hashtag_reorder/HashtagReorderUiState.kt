/*
 * An immutable snapshot of the pinned hashtags in display order. initial() holds an empty list.
 */
package com.fennoria.core_compose.hashtag_reorder

data class HashtagReorderUiState(
    val pinnedHashtags: List<String> = emptyList()
) {
    companion object {
        fun initial() = HashtagReorderUiState()
    }
}
