/*
 * Merges a page of Bluesky feed posts into the current timeline list. Posts and pager cursors are
 * numbered so that MergerDelegate can order and place them through a PagerWrapper. New posts are
 * numbered first, counting down from 100000. Current entries are then numbered by their distance
 * from the end of the list, so values fall from top to bottom. The wrapper answers the delegate's
 * lookups from that table, wraps posts as BsStatusListData and makes the next pager from
 * nextCursor.
 */
package com.fennoria.timeline_repository_bsky.merger

import com.fennoria.core_bsky.BsPagerListData
import com.fennoria.core_bsky.BsStatusListData
import com.fennoria.core_bsky.guessPagerType
import com.fennoria.db_api.listdata.ListData
import com.fennoria.domain.MergeResult
import com.fennoria.domain_bsky.BsPager
import com.fennoria.domain_bsky.getKey
import com.fennoria.timeline_repository_base.merger.MergerDelegate
import com.fennoria.timeline_repository_base.merger.PagerWrapper
import jp.quasatro.util.MyLogger
import work.socialhub.kbsky.model.app.bsky.feed.FeedDefsFeedViewPost

internal class BlueskyPagerPostsMerger(private val logger: MyLogger) {

    fun merge(
        currentList: List<ListData>,
        nextCursor: String?,
        pager: BsPager,
        newList: List<FeedDefsFeedViewPost>
    ): MergeResult<FeedDefsFeedViewPost> {

        logger.dd { "start: newList[${newList.size}], pager[$pager]" }

        val delegate = MergerDelegate<FeedDefsFeedViewPost>(
            logger,
            currentList,
            ListData.Type.BS_STATUS
        )
        // The source pager entry is matched by cursor alone, not by the whole pager; a null cursor
        // matches a pager entry whose cursor is also null. -1 when none matches.
        val currentListBsPagerIndex = currentList.indexOfFirst { listData ->
            listData is BsPagerListData && listData.pager?.cursor == pager.cursor
        }
        // The delegate adjusts the pager type guessed from the pager using whether, and where,
        // that entry was found.
        val guessPagerType = delegate.toUsedPagerType(pager.guessPagerType, currentListBsPagerIndex)

        // index数値管理
        val indexTable = HashMap<String, Long>()

        // newListのindex
        newList.forEachIndexed { index, status ->
            indexTable[status.getKey()] = (100000 - index).toLong()
        }

        // currentListのindex
        currentList.forEachIndexed { index, listData ->
            val currentListIdAscIndex = (currentList.size - index).toLong()
            // New posts hold 100000 minus their index (the first gets 100000, the third 99998).
            // Current entries hold size minus index (in a 10-entry list the top gets 10 and the
            // bottom 1). So new posts rank above existing ones while the list is far shorter than
            // 100000. New posts are entered first, so a post that is also in the current list
            // keeps its new-page number.
            when (listData) {
                is BsStatusListData -> {
                    val status = listData.id
                    if (null == indexTable[status]) {
                        indexTable[status] = currentListIdAscIndex
                    } else {
                        logger.dd { "key[$status] is already used(duplicated entry)" }
                    }
                }
                is BsPagerListData -> {
                    val cursor = listData.pager.cursor
                    if (cursor != null) {
                        if (null == indexTable[cursor]) {
                            indexTable[cursor] = currentListIdAscIndex
                        } else {
                            logger.dd { "cursor[$cursor] is already used(duplicated entry)" }
                        }
                        // This write runs whether or not the cursor was already keyed, so a cursor
                        // always ends with its current-list number and the check above only
                        // decides whether to log.
                        indexTable[cursor] = currentListIdAscIndex
                    } else {
                        // A pager without a cursor gets no number.
                        logger.ee("BS_PAGER but no cursor: ${listData.type}")
                    }
                }
                else -> {
                    logger.ee("unexpected listData type: ${listData.type}")
                }
            }
        }

        return delegate.mergeTweets(
            guessPagerType,
            newList,
            currentListBsPagerIndex,
            object : PagerWrapper<FeedDefsFeedViewPost> {
                override fun getIdFromStatus(status: FeedDefsFeedViewPost): Long {
                    // Posts are looked up by getKey(), the same key used when filling the table;
                    // unknown posts read as 0.
                    return indexTable[status.getKey()] ?: 0
                }

                override fun getIdFromStatusListData(listData: ListData): Long {
                    val id = when (listData) {
                        is BsStatusListData -> {
                            listData.id
                        }
                        else -> {
                            logger.ee("unexpected listData type: ${listData.type}")
                            // Non-post entries, pagers included, are given 0.
                            return 0
                        }
                    }

                    val status = id

                    return indexTable[status] ?: 0
                }

                override fun makePagerIdForLog(bsPager: ListData): String {
                    // Casts unconditionally, so it throws if given anything but a BsPagerListData.
                    bsPager as BsPagerListData
                    return "cursor[${bsPager.pager.cursor}]"
                }

                override fun makePager(pagerId: Long): ListData? {
                    // Without a next cursor no pager entry is produced. pagerId is ignored, and
                    // the new pager keeps the current limit.
                    return if (nextCursor == null) {
                        return null
                    } else {
                        val nextPager = BsPager(
                            limit = pager.limit,
                            cursor = nextCursor,
                        )
                        BsPagerListData(pager = nextPager)
                    }
                }

                override fun toRealListData(serviceObject: FeedDefsFeedViewPost): ListData {
                    return BsStatusListData(
                        post = serviceObject,
                    )
                }
            }
        )
    }

}
