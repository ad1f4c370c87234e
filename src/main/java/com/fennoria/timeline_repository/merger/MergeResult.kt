/*
 * Holds the outcome of one merge: where the inserted rows start and end, the pager type used, and
 * the fetched items.
 */
package com.fennoria.timeline_repository.merger

import com.fennoria.shared_core.util.UsedPagerType

data class MergeResult<T>(
    val insertStartIndex: Int,
    val lastInsertedItemIndex: Int,
    val usedPagerType: UsedPagerType,
    val newTweets: List<T>
) {
    val newTweetCount
        get() = newTweets.size
}
