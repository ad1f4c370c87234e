/*
 * Merges a fetched Bluesky author feed page into the shown list while keeping the pinned post as
 * the top row. merge pulls the pinned post out of the new page and removes any pinned row already
 * at index 0. It hands the remaining posts to BlueskyPagerPostsMerger, then puts a pinned row back
 * and shifts the returned indices by one to make room for it. Status rows are counted before and
 * after the delegate runs, which tells whether anything was inserted.
 */
package com.fennoria.timeline_repository.merger

import com.fennoria.core.util.PagerType
import com.fennoria.core_bsky.BsStatusListData
import com.fennoria.core_bsky.getGuessPagerType
import com.fennoria.core_bsky.getStatus
import com.fennoria.db_api.listdata.ListData
import com.fennoria.domain_bsky.BsPager
import com.fennoria.domain_bsky.getKey
import com.fennoria.domain_bsky.isPinned
import com.fennoria.ui_core.repository.MergeResult
import jp.quasatro.util.MyLogger
import work.socialhub.kbsky.model.app.bsky.feed.FeedDefsFeedViewPost

class BlueskyUserPostsMerger(
    private val logger: MyLogger
) {
    /**
     * Builders for debug log text; they are only called inside logger.dd lambdas, so the strings
     * are built only when that lambda runs.
     */
    companion object {
        private fun newPinnedPostLogMessage(post: FeedDefsFeedViewPost?) = "新規データ内の固定ポスト：" + post?.getKey()
        private fun removeTopPinnedPostLogMessage() = "先頭に固定ポストがあるので削除する"
        private fun pinnedPostDeletedLogMessage() = "固定ポスト削除"
        private fun restorePinnedPostLogMessage() = "過去ツイート取得なので削除した固定ポストを復元する"
        private fun insertPinnedPostLogMessage() = "新しい固定ポストがあるので挿入する"
    }

    /**
     * Moves the delegate's last inserted index past the pinned row added at index 0, so 4 becomes
     * 5; when the status count did not grow it returns 0 instead.
     */
    private fun fixLastInsertedItemIndexForPinnedPost(
        @Suppress("LocalVariableName") `fix(+)`: Int,
        result: MergeResult<FeedDefsFeedViewPost>
    ): Int {
        return if (`fix(+)` == 0) {
            0
        } else {
            result.lastInsertedItemIndex + 1
        }
    }

    /**
     * Wraps the post as a row flagged pinned and already read, then puts it at index 0 ahead of
     * every other row.
     */
    private fun insertPinnedPost(
        statusList: MutableList<ListData>,
        tlPinPost: FeedDefsFeedViewPost
    ) {
        val statusListData = BsStatusListData(tlPinPost)
        statusListData.isPinnedTweet = true
        statusListData.readStatus = ListData.ReadStatus.Read
        statusList.add(0, statusListData)
    }

    /**
     * Removes and returns the first row only when it is a Bluesky status row whose post is pinned;
     * an empty list, another row type, a null status or an unpinned post leave the list untouched
     * and give null. A non-null return therefore always has a non-null status, which the later !!
     * calls rely on.
     */
    private fun removeTopPinnedPost(statusList: MutableList<ListData>): BsStatusListData? {
        var deletedStatusListData: BsStatusListData? = null

        if (statusList.isNotEmpty()) {
            val listData = statusList[0]
            if (listData is BsStatusListData) {
                val status = listData.getStatus()
                if (status != null && status.isPinned()) {
                    logger.dd { removeTopPinnedPostLogMessage() }
                    deletedStatusListData = statusList[0] as BsStatusListData
                    statusList.removeAt(0)
                }
            }
        }
        return deletedStatusListData
    }

    @Suppress("ComplexMethod", "ReturnCount", "NestedBlockDepth")
    fun merge(
        statusList: MutableList<ListData>,
        requestPagerKey: String?,
        pager: BsPager,
        newListWithPinnedPost: List<FeedDefsFeedViewPost>
    ): MergeResult<FeedDefsFeedViewPost> {
        // Only the first pinned post in the page can become the pinned row, while the loop below
        // drops every pinned post from the list given to the delegate.
        val newPinnedPost = newListWithPinnedPost.firstOrNull { it.isPinned() }
        logger.dd { newPinnedPostLogMessage(newPinnedPost) }
        val list = mutableListOf<FeedDefsFeedViewPost>()
        newListWithPinnedPost.forEach { newPost ->
            if (!newPost.isPinned()) {
                list.add(newPost)
            }
        }
        // The old pinned row is taken out before merging, so the delegate works on the list
        // without it and its indices are relative to that list.
        val deletedPinPostListData = removeTopPinnedPost(statusList)

        logger.dd { pinnedPostDeletedLogMessage() }

        // Only BS_STATUS rows are counted, so rows of any other type do not affect the difference;
        // for example, 10 before and 13 after gives 3 inserted.
        val statusBeforeSize = if (statusList.isEmpty()) {
            0
        } else {
            statusList.count {
                it.type == ListData.Type.BS_STATUS
            }
        }

        val pagerMerger = BlueskyPagerPostsMerger(logger)
        val result = pagerMerger.merge(statusList, requestPagerKey, pager, list)

        val statusAfterSize = if (statusList.isEmpty()) {
            0
        } else {
            statusList.count {
                it.type == ListData.Type.BS_STATUS
            }
        }
        val statusInsertedCount = statusAfterSize - statusBeforeSize
        logger.dd { "Statusのカウント: before[$statusBeforeSize], after[$statusAfterSize], inserted[$statusInsertedCount]" }

        val pagerType = pager.getGuessPagerType()

        var insertStartIndex = 0

        // A pinned post in the new page is always inserted at index 0, even when it is the same
        // post removed above, so the delegate's indices are shifted by one.
        if (newPinnedPost != null) {
            logger.dd { insertPinnedPostLogMessage() }
            insertPinnedPost(statusList, newPinnedPost)
            if (deletedPinPostListData != null) {
                if (newPinnedPost.getKey() == deletedPinPostListData.getStatus()!!.getKey()) {
                    // 前回のピン止めポストが削除されず、同じものが先頭にピン止めで来ている
                    // -> 先頭に新規データが来た場合のインデックスを返す
                    insertStartIndex = if (statusInsertedCount != 0) result.insertStartIndex + 1 else insertStartIndex
                    val lastInsertedItemIndex = fixLastInsertedItemIndexForPinnedPost(statusInsertedCount, result)
                    return MergeResult(
                        insertStartIndex, lastInsertedItemIndex, result.insertedCount, result.usedPagerType,
                            list
                    )
                } else {
                    // This branch yields the same indices as the one above; in both, the start
                    // index becomes one past the delegate's only when statuses were added, and
                    // otherwise stays 0.
                    val lastInsertedItemIndex = fixLastInsertedItemIndexForPinnedPost(statusInsertedCount, result)
                    insertStartIndex = if (statusInsertedCount != 0) result.insertStartIndex + 1 else insertStartIndex
                    return MergeResult(
                        insertStartIndex, lastInsertedItemIndex, result.insertedCount,
                            result.usedPagerType, list
                    )
                }
            }
            // With no earlier pinned row, the delegate's start index is passed on unchanged and
            // only the last index is shifted.
            val lastInsertedItemIndex = fixLastInsertedItemIndexForPinnedPost(statusInsertedCount, result)
            return MergeResult(
                result.insertStartIndex, lastInsertedItemIndex, result.insertedCount,
                    result.usedPagerType, list
            )
        }

        // When no pinned post arrived, the removed one is restored only for a PreviousOrGap pager
        // type; for any other type it stays removed and the delegate's result is returned as is.
        if (deletedPinPostListData != null) {
            insertStartIndex = 0
            if (pagerType == PagerType.PreviousOrGap) {
                logger.dd { restorePinnedPostLogMessage() }
                insertPinnedPost(statusList, deletedPinPostListData.getStatus()!!)
                // Unlike the branches above, the start index is shifted even when no status was
                // inserted.
                insertStartIndex = result.insertStartIndex + 1
                val lastInsertedItemIndex = fixLastInsertedItemIndexForPinnedPost(statusInsertedCount, result)
                return MergeResult(
                    insertStartIndex, lastInsertedItemIndex, result.insertedCount, result.usedPagerType,
                        list
                )
            }
        }
        return result
    }
}
