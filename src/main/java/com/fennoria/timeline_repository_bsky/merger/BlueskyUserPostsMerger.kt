/*
 * Merges a page of a user's posts while keeping a pinned post at the top of the list. Any pinned
 * post is taken off the top of rawCurrentList and out of the new page before
 * BlueskyPagerPostsMerger runs on what is left. Afterwards a pinned post goes back at index 0, and
 * the returned indices are shifted to allow for it. rawCurrentList is changed in place throughout.
 * The number of BS_STATUS entries before and after the inner merge decides how the indices are
 * adjusted.
 */
package com.fennoria.timeline_repository_bsky.merger

import com.fennoria.core.util.PagerType
import com.fennoria.core_bsky.BsStatusListData
import com.fennoria.core_bsky.guessPagerType
import com.fennoria.core_bsky.status
import com.fennoria.db_api.listdata.ListData
import com.fennoria.domain.MergeResult
import com.fennoria.domain_bsky.BsPager
import com.fennoria.domain_bsky.isPinned
import com.fennoria.domain_bsky.getKey
import jp.quasatro.util.MyLogger
import work.socialhub.kbsky.model.app.bsky.feed.FeedDefsFeedViewPost

internal class BlueskyUserPostsMerger(
    private val logger: MyLogger
) {

    private fun fixLastInsertedItemIndexForPinnedPost(
        itemCount: Int,
        mergeResult: MergeResult<FeedDefsFeedViewPost>
    ): Int {

        // When the merge added no statuses the index becomes 0. Otherwise it moves down one
        // because the pinned post now sits in front, so 4 becomes 5.
        return if (itemCount == 0) {
            0
        } else {
            // 固定ポストが加わるぶん+1
            mergeResult.lastInsertedItemIndex + 1
        }
    }

    private fun insertPinnedPost(currentList: MutableList<ListData>, pinnedPost: FeedDefsFeedViewPost) {

        val pinnedPostListData = BsStatusListData(pinnedPost)
        // The reinserted pinned post is flagged as pinned and marked read before going to index 0.
        pinnedPostListData.pinnedTweet = true
        pinnedPostListData.readStatus = ListData.ReadStatus.Read
        currentList.add(0, pinnedPostListData)
    }

    private fun removeTopPinnedPost(currentList: MutableList<ListData>): BsStatusListData? {

        var oldPinnedStatus: BsStatusListData? = null
        // Only the first entry is checked, so a pinned post anywhere else stays in the list.
        // Returns the removed entry, or null when nothing was removed.
        if (currentList.isNotEmpty()) {
            val firstListData = currentList[0]
            if (firstListData is BsStatusListData) {
                val firstStatus = firstListData.status
                if (firstStatus != null && firstStatus.isPinned) {
                    logger.dd { "先頭に固定ポストがあるので削除する" }
                    oldPinnedStatus = currentList[0] as BsStatusListData
                    currentList.removeAt(0)
                }
            }
        }
        return oldPinnedStatus
    }

    /**
     * 固定ポストを除いてマージし、固定ポストを先頭に置き直す
     */
    fun merge(
        rawCurrentList: MutableList<ListData>,
        nextCursor: String?,
        pager: BsPager,
        newList: List<FeedDefsFeedViewPost>
    ): MergeResult<FeedDefsFeedViewPost> {

        // --1. 最新データに固定ポストがあるかどうかチェック--
        val newPinnedStatus = newList.firstOrNull { it.isPinned }
        logger.dd { "新規データ内の固定ポスト：${newPinnedStatus?.getKey()}" }

        // Every pinned post is dropped from the page, but only the first one found can be put back
        // later. None of them appear in the returned newTweets.
        val filteredNewList = ArrayList<FeedDefsFeedViewPost>().apply {
            newList.forEach {
                if (!it.isPinned) {
                    add(it)
                }
            }
        }

        // --2. 先頭に既に固定ポストがあるときは一時的に退避
        val oldPinnedStatus = removeTopPinnedPost(rawCurrentList)
        // The top pinned post is out of the list before the inner merge runs, so that merge
        // neither numbers it nor places new posts relative to it. It is kept aside in case it has
        // to be restored.
        logger.dd { "固定ポスト削除" }


        // --3. 通常マージ--
        val beforeStatusCount = run {
            rawCurrentList.count { it.type == ListData.Type.BS_STATUS }
        }
        val mergeResult = BlueskyPagerPostsMerger(logger).merge(
            currentList = rawCurrentList,
            nextCursor = nextCursor,
            pager = pager,
            newList = filteredNewList,
        )
        val afterStatusCount = run {
            rawCurrentList.count { it.type == ListData.Type.BS_STATUS }
        }
        // Both counts are taken on rawCurrentList itself, so itemCount is the number of status
        // entries the inner merge added to that list; 0 means nothing was inserted.
        val itemCount = afterStatusCount - beforeStatusCount
        logger.dd {
            "Statusのカウント: before[$beforeStatusCount], after[$afterStatusCount], inserted[$itemCount]"
        }

        // --4. pageTypeからパターン判断
        val guessPagerType = pager.guessPagerType

        // 1.最新データによる更新パターン（先頭にデータを挿入）
        if (newPinnedStatus != null) {
            // A pinned post from the new page always goes back on top, in place of any pinned post
            // removed earlier.
            logger.dd { "新しい固定ポストがあるので挿入する" }

            // Without an earlier pinned post, the returned insert start stays as the inner merge
            // gave it, while the last inserted index still moves down one.
            insertPinnedPost(rawCurrentList, newPinnedStatus)

            // With an earlier pinned post removed, the insert start moves down one when statuses
            // were added and is 0 otherwise.
            if (oldPinnedStatus != null) {
                // 既に同じ固定ポストのデータ（oldPinnedStatus）が含まれる場合
                val currentListPinnedPost = oldPinnedStatus.status
                // The !! relies on removeTopPinnedPost having removed this entry only after seeing
                // a non-null status.
                if (newPinnedStatus.getKey() == currentListPinnedPost!!.getKey()) {
                    return MergeResult(
                        insertStartIndex = if (itemCount != 0) mergeResult.insertStartIndex + 1 else 0,
                        lastInsertedItemIndex = fixLastInsertedItemIndexForPinnedPost(
                            itemCount = itemCount,
                            mergeResult = mergeResult
                        ),
                        insertedCount = mergeResult.insertedCount,
                        usedPagerType = mergeResult.usedPagerType,
                        newTweets = filteredNewList
                    )
                }

                // マージ結果返却
                return MergeResult(
                    insertStartIndex = if (itemCount != 0) mergeResult.insertStartIndex + 1 else 0,
                    lastInsertedItemIndex = fixLastInsertedItemIndexForPinnedPost(
                        itemCount = itemCount,
                        mergeResult = mergeResult
                    ),
                    insertedCount = mergeResult.insertedCount,
                    usedPagerType = mergeResult.usedPagerType,
                    newTweets = filteredNewList
                )
            }

            // マージ結果返却
            return MergeResult(
                insertStartIndex = mergeResult.insertStartIndex,
                lastInsertedItemIndex = fixLastInsertedItemIndexForPinnedPost(
                    itemCount = itemCount,
                    mergeResult = mergeResult
                ),
                insertedCount = mergeResult.insertedCount,
                usedPagerType = mergeResult.usedPagerType,
                newTweets = filteredNewList
            )
        }

        // --5. 先頭に固定ポストがあるか判定
        if (oldPinnedStatus != null) {
            // Only a PreviousOrGap type, guessed from the pager itself, restores the removed
            // pinned post, and then the insert start always moves down one, even when nothing was
            // inserted. For any other type the removed pinned post stays out of the list, and the
            // inner result is returned unchanged.
            if (guessPagerType == PagerType.PreviousOrGap) {
                logger.dd { "過去ツイート取得なので削除した固定ポストを復元する" }

                // Reinserting wraps the saved post in a new BsStatusListData, so only the pinned
                // flag and read status set by insertPinnedPost carry over, not the old entry's
                // other fields.
                insertPinnedPost(rawCurrentList, oldPinnedStatus.status!!)

                // マージ結果返却
                return MergeResult(
                    insertStartIndex = mergeResult.insertStartIndex + 1,
                    lastInsertedItemIndex = fixLastInsertedItemIndexForPinnedPost(
                        itemCount = itemCount,
                        mergeResult = mergeResult
                    ),
                    insertedCount = mergeResult.insertedCount,
                    usedPagerType = mergeResult.usedPagerType,
                    newTweets = filteredNewList
                )
            }
        }

        // 5.マージ結果返却
        return mergeResult
    }
}
