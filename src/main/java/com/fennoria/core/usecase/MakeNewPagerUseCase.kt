/*
 * Builds the paging requests that fetch items newer than what a pane already holds, for Twitter
 * timelines, Twitter direct-message events and Mastodon timelines. The two timeline methods read
 * the head of the previously fetched list to choose a since id. Normally they use the second entry
 * and raise the count by one. They use the third entry when the head is the account's own retweet
 * or boost, and the head itself when the entry they would use is a pager placeholder. Like and
 * favorite panes get no since id and a count capped at 50. The fetch size is read from a fresh
 * TPConfig on every call.
 */
package com.fennoria.core.usecase

import com.fennoria.db_api.listdata.ListData
import com.fennoria.core_fediverse.listdata.MstStatusListData
import com.fennoria.core_tw.listdata.StatusListData
import com.fennoria.domain.AccountId
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.DMPager
import com.fennoria.domain.MstPager
import com.fennoria.domain.PaneInfo
import com.fennoria.domain.PaneType
import com.fennoria.shared_core.TPConfig
import com.fennoria.shared_core.util.TorvanixUtil
import com.fennoria.shared_core.util.Twitter4JUtil
import jp.quasatro.util.MyLogger
import torvanix.api.Range
import twitter4j.Paging
import java.util.LinkedList

/**
 * Holds no state besides the logger, so each call builds a new pager, and the passed-in list is
 * only read; the pinned-head removal works on a copy.
 */
class MakeNewPagerUseCase(private val logger: MyLogger) {

    /**
     * Returns a page-1 Paging whose count starts at tweetGetCount; sinceId is assigned only when a
     * status entry is chosen below, otherwise it keeps whatever Paging starts with.
     */
    fun makeNewPager(
        paneInfo: PaneInfo,
        mStatusList: LinkedList<ListData>,
        myUserId: AccountId
    ): Paging {
        val tweetGetCount = TPConfig(logger).tweetGetCount
        val newPager: Paging
        newPager = Paging(1, tweetGetCount)
        when (paneInfo.type) {
            PaneType.TW_LIKE, PaneType.TW_QUOTED_TWEETS_OF_USER -> {
                // 最大で50件までとする
                if (tweetGetCount > 50) {
                    // Liked tweets and a user's quoted tweets are fetched from the top with no
                    // since id; a configured count of 200 becomes 50 here, while 40 stays 40.
                    newPager.count = 50
                }
                return newPager
            }
            else -> {
                ////////////////////////////////////////////////////////////////////////////////
                // 前回取得リストの先頭側から2つの枝を取得して比較してみる.
                //
                // 自分が RT したツイートが先頭の場合は3番目の要素を since とする
                ////////////////////////////////////////////////////////////////////////////////

                var mStatusList = mStatusList
                if (mStatusList.isNotEmpty()) {
                    // Only a StatusListData head flagged pinnedTweet is dropped; if it was the
                    // only entry, the copy is empty and the empty-list branch leaves sinceId
                    // unset.
                    if ((
                        mStatusList[0] as? StatusListData
                        )?.pinnedTweet == true
                    ) {
                        // 先頭の固定ツイートは除外する
                        mStatusList =
                            LinkedList(mStatusList).apply {
                                removeFirst()
                            }
                    }
                }

                val size = mStatusList.size
                when {
                    // Example with tweetGetCount 100 and entries [A id 30, B id 20, ...] where A
                    // is not the user's own retweet: sinceId becomes 20 and count 101.
                    size >= 2 -> {
                        // 複数枝
                        val q1 = mStatusList[0]
                        // The own-retweet rule needs at least three entries; with exactly two, an
                        // own retweet at the head falls through to the second-entry rule, and the
                        // head must be TW_STATUS before it is cast.
                        if (size >= 3 && q1.type == ListData.Type.TW_STATUS &&
                            Twitter4JUtil.isRetweetedByMe(q1.castAs<StatusListData>().status, myUserId)
                        ) {
                            logger.d("makeNewPager: 先頭が自分のRTなので3番目の要素をsinceとする")
                            val q2 = mStatusList[2]
                            when (q2.type) {
                                ListData.Type.TW_STATUS -> {
                                    val status = q2.castAs<StatusListData>().status
                                    if (status != null) {
                                        // The count is raised by one only when the since id comes
                                        // from an entry below the head, never when the head's own
                                        // id is used; a null status leaves both values unchanged.
                                        newPager.sinceId = status.id
                                        // 要素数も合わせて加算しておく
                                        newPager.count = tweetGetCount + 1
                                    }
                                }
                                // A pager in third position falls back to the head's id without
                                // the extra count; the branch condition has already shown the head
                                // to be TW_STATUS.
                                ListData.Type.TW_PAGER -> {
                                    val status = q1.castAs<StatusListData>().status
                                    if (status != null) {
                                        newPager.sinceId = status.id
                                    }
                                }
                                else -> {}
                            }
                        } else {
                            // 2番目の要素が status なら sinceId 指定
                            val q2 = mStatusList[1]
                            when (q2.type) {
                                ListData.Type.TW_STATUS -> {
                                    val status = q2.castAs<StatusListData>().status
                                    if (status != null) {
                                        newPager.sinceId = status.id
                                        // 要素数も合わせて加算しておく
                                        newPager.count = tweetGetCount + 1
                                    }
                                }
                                ListData.Type.TW_PAGER -> {
                                    // 先頭が Status なら sinceId 指定
                                    if (q1.type == ListData.Type.TW_STATUS) {
                                        val status = q1.castAs<StatusListData>().status
                                        if (status != null) {
                                            newPager.sinceId = status.id
                                        }
                                    }
                                }
                                else -> {}
                            }
                        }
                    }
                    // A lone entry can only supply its own id, and only when it is a status; the
                    // count stays at tweetGetCount.
                    size >= 1 -> {
                        // 1枝だけ
                        val q1 = mStatusList[0]
                        // 先頭が Status なら sinceId 指定
                        if (q1.type == ListData.Type.TW_STATUS) {
                            val status = q1.castAs<StatusListData>().status
                            if (status != null) {
                                newPager.sinceId = status.id
                            }
                        }
                    }
                    else -> {
                        // 枝がない
                    }
                }
            }
        }

        logger.d(
            "makeNewPager: 新規取得用ページャ " +
                "sinceId[${newPager.sinceId}] count[${newPager.count}]"
        )

        return newPager
    }

    /**
     * Builds a DMPager with its default cursor; only a TW_DM_EVENT pane changes the count, to 50
     * when tweetGetCount exceeds 50. In every other case, including a null info, the DMPager's own
     * count is kept and tweetGetCount is not applied.
     */
    fun makeNewPagerForDMEvent(info: PaneInfo?): DMPager {
        val tweetGetCount = TPConfig(logger).tweetGetCount
        val newPager = DMPager()
        when (info?.type) {
            PaneType.TW_DM_EVENT -> {
                // 最大50件までとする
                if (tweetGetCount > 50) {
                    newPager.count = 50
                }
            }
            PaneType.TW_DM_EVENT_THREAD_LIST -> {
                // Thread-list panes may not use this builder, and passing one throws
                // IllegalAccessError.
                throw IllegalAccessError("cannot use this method for thread list")
            }
            else -> {
            }
        }
        logger.dd(
            "新規取得用ページャ " +
                "cursor[${newPager.cursor}] count[${newPager.count}]"
        )

        return newPager
    }

    /**
     * Mastodon counterpart of makeNewPager with the same since-id choice over MST_STATUS and
     * MST_PAGER entries, but with no pinned-entry removal. It returns a Range with a null first
     * bound, the chosen since id or null, and the limit.
     */
    fun makeNewPagerForMastodon(
        paneInfo: PaneInfo,
        mStatusList: LinkedList<ListData>,
        myAccountIdWIN: AccountIdWIN
    ): MstPager {
        var sinceId: Long? = null
        var limit = TPConfig(logger).tweetGetCount
        when (paneInfo.type) {
            PaneType.MST_FAVORITE -> {
                val maxLimit = 50
                // Favorites are fetched with both bounds null at min(limit, 50), so 80 gives 50
                // and 30 gives 30.
                return if (limit > maxLimit) {
                    MstPager(Range(null, null, maxLimit))
                } else {
                    MstPager(Range(null, null, limit))
                }
            }
            else -> {
                ////////////////////////////////////////////////////////////////////////////////
                // 前回取得リストの先頭側から2つの枝を取得して比較してみる.
                //
                // 自分がブーストしたものが先頭の場合は3番目の要素を since とする
                ////////////////////////////////////////////////////////////////////////////////
                val size = mStatusList.size
                when {
                    size >= 2 -> {
                        // 複数枝
                        val q1 = mStatusList[0]
                        // Same own-content rule as the Twitter variant: at least three entries and
                        // a head that is a status boosted by this account.
                        if (size >= 3 && q1.type == ListData.Type.MST_STATUS && TorvanixUtil.isBoostedByMe(q1.castAs<MstStatusListData>().status, myAccountIdWIN)) {
                            // 先頭が自分のブーストなら
                            // 2番目ではなく3番目の枝をsinceに採用する
                            logger.dd("先頭が自分のRTなので3番目の要素をsinceとする")
                            val q2 = mStatusList[2]
                            when (q2.type) {
                                ListData.Type.MST_STATUS -> {
                                    val status = q2.castAs<MstStatusListData>().status
                                    if (status != null) {
                                        sinceId = status.id
                                        limit++ // 1つ加算
                                    }
                                }
                                ListData.Type.MST_PAGER -> {
                                    // A third-position pager falls back to the head's id and keeps
                                    // the limit unchanged; the branch condition has already shown
                                    // the head to be an MST_STATUS.
                                    logger.dd("3番目がページャなので、重複検出は諦めて since だけ指定する")
                                    val q1Status = q1.castAs<MstStatusListData>().status
                                    if (q1Status != null) {
                                        sinceId = q1Status.id
                                    }
                                }
                                else -> {}
                            }
                        } else {
                            logger.dd("2番目の要素で重複検出する")
                            val q2 = mStatusList[1]
                            if (q2.type == ListData.Type.MST_STATUS) {
                                val status = q2.castAs<MstStatusListData>().status
                                if (status != null) {
                                    sinceId = status.id
                                    logger.dd("since-status[${status.content}]")
                                    limit++ // 1つ加算
                                }
                            } else if (q2.type == ListData.Type.MST_PAGER) {
                                // 2番目がページャなら先頭の Status を since とする
                                if (q1.type == ListData.Type.MST_STATUS) {
                                    val q1Status = q1.castAs<MstStatusListData>().status
                                    if (q1Status != null) {
                                        sinceId = q1Status.id
                                    }
                                }
                            }
                        }
                    }
                    size >= 1 -> {
                        // 1枝だけ
                        val q1 = mStatusList[0]
                        // 先頭が Status なら sinceId 指定
                        if (q1.type == ListData.Type.MST_STATUS) {
                            val status = q1.castAs<MstStatusListData>().status
                            if (status != null) {
                                sinceId = status.id
                            }
                        }
                    }
                    else -> {
                        // 枝がない
                    }
                }
            }
        }

        logger.dd("新規取得用ページャ sinceId[$sinceId] maxId[null] limit[$limit]")
        // Example with limit 40 and entries [X, Y id 900, ...], where X is not this account's
        // boost: the Range carries since id 900 and limit 41.
        return MstPager(Range(null, sinceId, limit))
    }
}
