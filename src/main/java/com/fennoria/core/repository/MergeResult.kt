/*
 * Describes one merge of new items into a list: where insertion started, how many items went in,
 * the pager type used and the new items themselves.
 */
package com.fennoria.core.repository

import com.fennoria.shared_core.util.UsedPagerType

data class MergeResult<T>(
    val insertStartIndex: Int,
    val lastInsertedItemIndex: Int,
    val insertedCount: Int,
    val usedPagerType: UsedPagerType,
    val newTweets: List<T>
) {
    val newTweetCount: Int
        get() = newTweets.size
}
