package com.fennoria.ui_core

data class RecentHashtags(
    val pinnedHashtags: List<String>,
    val recentHashtags: List<String>,
) {
    /**
     * Counts pinned and recent entries together, including duplicates between the lists.
     */
    val size: Int
        get() = pinnedHashtags.size + recentHashtags.size
}
