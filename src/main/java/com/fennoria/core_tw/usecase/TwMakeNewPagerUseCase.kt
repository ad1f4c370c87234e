/*
 * Builds the twitter4j Paging used to fetch tweets newer than those already in a pane. Every pager
 * starts at page 1 with the configured count. Like and quoted-tweet panes only cap that count at
 * 50. Other panes pick a sinceId from the current list after dropping a leading pinned tweet. When
 * the sinceId comes from an item below the first status, count is raised by one.
 */
package com.fennoria.core_tw.usecase

import com.fennoria.core.config.TPConfig2
import com.fennoria.core.config.tweetGetCount
import com.fennoria.core_tw.listdata.TwStatusListData
import com.fennoria.core_tw.util.Twitter4JUtil
import com.fennoria.db_api.listdata.ListData
import com.fennoria.db_api.listdata.castAs
import com.fennoria.domain.AccountId
import com.fennoria.domain.PaneInfo
import com.fennoria.domain.PaneType
import jp.quasatro.util.MyLogger
import twitter4j.Paging
import java.util.LinkedList

class TwMakeNewPagerUseCase(
    private val logger: MyLogger,
) {
    fun makeNewPager(
        paneInfo: PaneInfo,
        mStatusList: List<ListData>,
        myUserId: AccountId,
    ): Paging {
        val tweetGetCount = TPConfig2.tweetGetCount
        // sinceId stays unset unless a branch below sets it, so an empty list yields a plain first
        // page.
        val paging = Paging(1, tweetGetCount)
        when (paneInfo.type) {
            PaneType.TW_LIKE, PaneType.TW_QUOTED_TWEETS_OF_USER -> {
                // Example: a configured count of 200 becomes 50, while 30 stays 30; no sinceId is
                // set for these pane types.
                if (tweetGetCount > 50) {
                    paging.count = 50
                }
            }

            else -> {
                // skip the pinned tweet at the top
                var statusListWithoutPinned = mStatusList
                // Only the first element is checked for the pinned flag; the LinkedList copy keeps
                // the caller's mStatusList unchanged.
                if (statusListWithoutPinned.isNotEmpty()) {
                    val firstData = statusListWithoutPinned[0]
                    if (firstData is TwStatusListData && firstData.pinnedTweet) {
                        statusListWithoutPinned =
                            LinkedList(statusListWithoutPinned).also { it.removeFirst() }
                    }
                }
                // The size is taken after the pinned tweet is removed, so [pinned, A] counts as
                // one item and takes A's id.
                when (statusListWithoutPinned.size) {
                    1 -> {
                        val listData = statusListWithoutPinned[0]
                        // castAs is reached only after the type check; a status of null leaves
                        // sinceId unset.
                        if (listData.type == ListData.Type.TW_STATUS) {
                            ((listData.castAs(TwStatusListData::class)).status?.let { status ->
                                paging.sinceId = status.id
                            })
                        }
                    }

                    0 -> {}
                    else -> {
                        val firstData = statusListWithoutPinned[0]
                        // When the head is this account's own retweet, the third element is used
                        // instead of the second; the size check keeps index 2 in range.
                        if (statusListWithoutPinned.size >= 3 &&
                            firstData.type == ListData.Type.TW_STATUS &&
                            Twitter4JUtil.isRetweetedByMe(firstData.castAs(TwStatusListData::class).status, myUserId)
                        ) {
                            logger.d { "makeNewPager: 先頭が自分のRTなので3番目の要素をsinceとする" }
                            val nextData = statusListWithoutPinned[2]
                            when (nextData.type) {
                                // Example: with a configured count of 100, a sinceId taken from
                                // the third item gives count 101.
                                ListData.Type.TW_STATUS -> {
                                    (nextData.castAs(TwStatusListData::class)).status?.let { status ->
                                        paging.sinceId = status.id
                                        paging.count = tweetGetCount + 1
                                    }
                                }

                                // A pager in third place falls back to the head's own id; the
                                // outer condition has already confirmed that the head is a status.
                                ListData.Type.TW_PAGER -> {
                                    (firstData.castAs(TwStatusListData::class)).status?.let { status ->
                                        paging.sinceId = status.id
                                    }
                                }

                                else -> {}
                            }
                        } else {
                            // Here the size is at least 2, so index 1 exists.
                            val nextData = statusListWithoutPinned[1]
                            when (nextData.type) {
                                ListData.Type.TW_STATUS -> {
                                    (nextData.castAs(TwStatusListData::class)).status?.let { status ->
                                        paging.sinceId = status.id
                                        // Same +1 as for the third element, because the reference
                                        // status is not the newest one in the list.
                                        paging.count = tweetGetCount + 1
                                    }
                                }

                                ListData.Type.TW_PAGER -> {
                                    // Unlike the own-retweet branch, the head's type has not been
                                    // checked yet, so it is tested before the cast.
                                    if (firstData.type == ListData.Type.TW_STATUS) {
                                        (firstData.castAs(TwStatusListData::class)).status?.let { status ->
                                            paging.sinceId = status.id
                                        }
                                    }
                                }

                                else -> {}
                            }
                        }
                    }
                }
                logger.d { "makeNewPager: 新規取得用ページャ sinceId[${paging.sinceId}] count[${paging.count}]" }
            }
        }
        return paging
    }
}
