/*
 * Holds one merge's outcome: insert positions and count, pager type, and the new items.
 */
package com.fennoria.ui_core.repository

import com.fennoria.core.util.UsedPagerType

data class MergeResult<T>(
  val insertStartIndex: Int,
  val lastInsertedItemIndex: Int,
  val insertedCount: Int,
  val usedPagerType: UsedPagerType,
  val newTweets: List<T>,  // 新着ツイート
) {
  /**
   * Derived from newTweets, so it may differ from insertedCount.
   */
  val newTweetCount: Int
    get() = newTweets.size
}
