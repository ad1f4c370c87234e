/*
 * Carries a merge's insert positions, count, pager type and new items.
 */
package com.fennoria.domain

data class MergeResult<T>(
    val insertStartIndex: Int,
    val lastInsertedItemIndex: Int,
    val insertedCount: Int,
    val usedPagerType: UsedPagerType,
    val newTweets: List<T>,
) {
    val newTweetCount
        get() = newTweets.size
}
