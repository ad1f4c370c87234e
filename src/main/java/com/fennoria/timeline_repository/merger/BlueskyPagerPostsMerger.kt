/*
 * Merges a fetched page of Bluesky feed posts into the current list at the pager whose cursor
 * matches. Each key is given a descending rank: new posts count down from 100000, and existing
 * rows count down from statusList.size. A PagerWrapper reads these ranks and builds post rows and
 * the next pager for MergerDelegate.mergeTweets. The rank map is filled completely before
 * mergeTweets runs, because the callbacks read it.
 */
package com.fennoria.timeline_repository.merger

import com.fennoria.core_bsky.BsPagerListData
import com.fennoria.core_bsky.BsStatusListData
import com.fennoria.core_bsky.getGuessPagerType
import com.fennoria.db_api.listdata.ListData
import com.fennoria.domain_bsky.BsPager
import com.fennoria.domain_bsky.getKey
import com.fennoria.ui_core.repository.MergeResult
import jp.quasatro.util.MyLogger
import work.socialhub.kbsky.model.app.bsky.feed.FeedDefsFeedViewPost

class BlueskyPagerPostsMerger(
    private val logger: MyLogger,
) {
    fun merge(
        statusList: List<ListData>,
        nextCursor: String?,
        pager: BsPager,
        newList: List<FeedDefsFeedViewPost>
    ): MergeResult<FeedDefsFeedViewPost> {
        logger.dd { formatStartLog(newList, pager) }

        val merger = MergerDelegate(logger, statusList, ListData.Type.BS_STATUS)

        // 対象となるPager位置を保存
        val updatePagerIndex = statusList.indexOfFirst { listData ->
            val ret = (listData as? BsPagerListData)?.pager?.let { p -> p.cursor == pager.cursor } ?: false
            // Only the cursors are compared, so a pager row with a null cursor also matches a
            // requested pager whose cursor is null. Non-pager rows never match.
            ret
        }
        val usedPagerType = merger.toUsedPagerType(
            pager.getGuessPagerType(),
            updatePagerIndex
        )

        val idMap = HashMap<String, Long>()
        var index: Int
        // 新規リスト位置設定
        index = 0
        for (k in newList) {
            // New posts get ranks 100000, 99999, 99998 and so on in list order. A key that repeats
            // within newList is overwritten with the lower, later rank.
            idMap[getKey(k)] = (100000 - index++).toLong()
        }
        // 現状リスト位置設定
        index = statusList.size
        // Existing rows get ranks from statusList.size down to 1, so 4 rows get 4, 3, 2, 1.
        // New-post ranks stay above them only while statusList.size is below 100000 - newList.size
        // + 1.
        for (listData in statusList) {
            when (listData) {
                is BsStatusListData -> {
                    val statusId = listData.id
                    // If the key is already taken, it was taken by a new post or an earlier row.
                    // That earlier rank is kept, and the duplicate is only logged.
                    if (idMap[statusId] == null) {
                        idMap[statusId] = index.toLong()
                    } else {
                        // 本来は重複はあり得ないはず
                        logger.dd { formatDuplicateKeyLog(statusId) }
                    }
                }

                is BsPagerListData -> {
                    val cursorId = listData.pager.cursor
                    if (cursorId != null) {
                        if (idMap[cursorId] == null) {
                            idMap[cursorId] = index.toLong()
                        } else {
                            logger.dd { formatDuplicateCursorLog(cursorId) }
                        }
                        // The cursor's rank is overwritten here whether or not the check above
                        // found it, so a pager row always ends up with its own position.
                        idMap[cursorId] = index.toLong()
                    } else {
                        logger.ee("BS_PAGER but no cursor: ${listData.type}")
                    }
                }

                else -> {
                    logger.ee("unexpected listData type: ${listData.type}")
                }
            }
            // The rank drops for every row, including rows that were not mapped, so each rank
            // stays tied to its place in the list.
            index--
        }

        // マージ
        return merger.mergeTweets(
            usedPagerType,
            newList,
            updatePagerIndex,
            object : PagerWrapper<FeedDefsFeedViewPost> {
                override fun toRealListData(it: FeedDefsFeedViewPost) = BsStatusListData(it)

                // Unknown keys yield 0, which is below every assigned rank because the lowest
                // existing rank is 1.
                override fun getIdFromStatus(status: FeedDefsFeedViewPost) = idMap[getKey(status)] ?: 0

                // Rows that are not posts are logged and ranked 0.
                override fun getIdFromStatusListData(listData: ListData): Long {
                    val bookmarkId = (listData as? BsStatusListData)?.id
                    if (bookmarkId == null) {
                        logger.ee("unexpected listData type: ${listData.type}")
                        return 0
                    }
                    return idMap[bookmarkId] ?: 0
                }

                // lastId is ignored. A pager row carrying nextCursor and the current limit is
                // added only when a next cursor exists.
                override fun makePager(lastId: Long): ListData? {
                    return if (nextCursor != null) {
                        BsPagerListData(BsPager(pager.limit, nextCursor))
                    } else {
                        null
                    }
                }

                // Expects a BsPagerListData; any other row type makes the cast throw.
                override fun makePagerIdForLog(pagerListData: ListData): String {
                    val cursor = (pagerListData as BsPagerListData).pager.cursor
                    return "cursor[$cursor]"
                }
            }
        )
    }

    companion object {
        private fun formatStartLog(newList: List<FeedDefsFeedViewPost>, pager: BsPager) = buildString {
            append("start: newList[")
            append(newList.size)
            append("], pager[")
            append(pager)
            append("]")
        }

        /**
         * For example, key "abc" gives "key[abc] is already used(duplicated entry)".
         */
        private fun formatDuplicateKeyLog(statusId: String) = "key[" + statusId + "] is already used(duplicated entry)"

        private fun formatDuplicateCursorLog(cursorId: String) = "cursor[" + cursorId + "] is already used(duplicated entry)"
    }
}
