/*
 * Holds pinned and recent hashtags, sizing them as one combined count.
 */
package com.fennoria.ui_core

data class RecentHashtags(
    val pinnedHashtags: MutableList<String>,
    val recentHashtags: MutableList<String>,
) {
    val size: Int
        get() = pinnedHashtags.size + recentHashtags.size
}
