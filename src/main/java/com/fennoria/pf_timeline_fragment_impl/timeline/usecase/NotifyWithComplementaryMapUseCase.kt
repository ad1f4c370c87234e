/*
 * Works out which visible timeline rows need redrawing after complementary tweet data arrives,
 * such as like, RT and reply counts, media and polls, and passes their positions to the view
 * model. notifyUpdatedRows walks the layout manager's visible range and keys each status row by
 * the id of its retweeted status, or of the status itself. It then compares the row's old and new
 * map entries through isUpdated. A row that isUpdated does not flag can still be flagged by
 * isLinkDataUpdated, when the status has a link image and link area is enabled. All flagged
 * indexes go to the view model in a single call.
 */
package com.fennoria.pf_timeline_fragment_impl.timeline.usecase

import android.util.LongSparseArray
import androidx.recyclerview.widget.RecyclerView
import com.fennoria.core.util.LinkAreaDelegate
import com.fennoria.db_api.listdata.ListData
import com.fennoria.core_tw.listdata.StatusListData
import com.fennoria.pf_timeline_fragment_impl.timeline.TimelineFragment
import com.fennoria.shared_core.util.getRetweetedStatusOrStatus
import com.fennoria.shared_core.util.headingText
import twitter4j.Media
import twitter4j.Status
import twitter4j.TweetComplementaryData

class NotifyWithComplementaryMapUseCase(private val fragment: TimelineFragment) {
    private val logger = fragment.logger

    /**
     * Returns true only when the first link's complementary data has an image URL of at least one
     * character and link area is enabled for the status; with no link data, urlLength is null and
     * the result is false.
     */
    private fun isLinkDataUpdated(i: Int, status: Status): Boolean {
        val linkComplementaryData = LinkAreaDelegate.getFirstLinkComplementaryData(status)
        val exists = linkComplementaryData != null
        val urlLength = linkComplementaryData?.imageUrl?.length
        if (urlLength != null
            && urlLength >= 1
            && LinkAreaDelegate.isEnableLinkArea(status, logger)
        ) {
            logger.dd("$i : [${headingText(status)}], has urls with image, stat[${exists}], url[${urlLength}]")
            return true
        }
        return false
    }

    /**
     * Decides whether one row's data changed enough to re-render: a null status or null new data
     * gives false, a non-null poll always gives true, and otherwise the counts are compared, with
     * a video check as the fallback.
     */
    private fun isUpdated(
        i: Int,
        before: TweetComplementaryData?,
        after: TweetComplementaryData?,
        status: Status?
    ): Boolean {
        // データが無いならスルー
        if (status == null) return false
        if (after == null) return false

        val message = StringBuilder()
        when (after.poll) {
            null -> {
                val targetStatus = getRetweetedStatusOrStatus(status)
                // With no previous entry, the old like and RT counts fall back to the status's own
                // counts and the old reply count falls back to 0, so new data with replyCount 2
                // and no previous entry counts as changed.
                val beforeLike = before?.likeCount ?: targetStatus.favoriteCount
                val afterLike = after.likeCount
                val beforeRT = before?.retweetCount ?: targetStatus.retweetCount
                val afterRT = after.retweetCount
                val beforeReply = before?.replyCount ?: 0
                val afterReply = after.replyCount
                if (!(beforeLike == afterLike && beforeRT == afterRT && beforeReply == afterReply)) {
                    // 数字が異なるなら再描画
                    message.append("$i : [${headingText(targetStatus)}], like[${beforeLike} -> ${afterLike}], RT[${beforeRT} -> ${afterRT}], reply[${beforeReply} -> ${afterReply}]")
                } else {
                    // 以下、数字は同じなので、動画が含まれる場合のみ再描画

                    // 変更前データがあるなら再描画する必要なし
                    if (before != null) return false

                    // 変更前データが無い場合、動画があるなら再描画
                    var found = false
                    // Stops at the first Video item; an empty media list leaves found false, so
                    // the row is not redrawn.
                    for (it in after.medias) {
                        if (it.type != Media.Type.Video) continue
                        found = true
                        break
                    }
                    if (!found) {
                        // 動画は含まれないので再描画不要
                        return false
                    }
                    message.append("$i : [${headingText(targetStatus)}], 動画があるので再描画")
                }
            }
            else -> {
                // 投票データがあるなら無条件で再レンダリング対象とする
                message.append("$i : 投票データがあるので無条件で再レンダリング対象とする")
            }
        }

        // Every path that returns true passes through here with a non-empty message.
        logger.dd(message.toString())
        return true
    }

    /**
     * Only rows currently on screen are checked; rows scrolled out of view are not passed on, even
     * if their data changed.
     */
    fun notifyUpdatedRows(
        beforeMap: LongSparseArray<TweetComplementaryData?>,
        complementaryMap: LongSparseArray<TweetComplementaryData?>
    ) {
        val layoutManager = fragment.mRecyclerViewPresenter.layoutManager
        val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()
        val lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition()
        // Both positions are NO_POSITION when nothing is visible, for example with an empty list,
        // and then no notification is sent.
        if (firstVisibleItemPosition != RecyclerView.NO_POSITION
            && lastVisibleItemPosition != RecyclerView.NO_POSITION) {
            val updatedIndexes = mutableListOf<Int>()
            for (i in firstVisibleItemPosition..lastVisibleItemPosition) {
                val listData = fragment.viewModel.mStatusList[i]
                if (listData.type != ListData.Type.TW_STATUS) continue
                val castStatusListData = listData.castAs(StatusListData::class.java)
                val status = castStatusListData.status ?: continue

                val targetStatus = getRetweetedStatusOrStatus(status)
                // Using the retweeted status id means a retweet row and its original look up the
                // same map entries.
                val key = targetStatus.id

                val updated = isUpdated(i, beforeMap[key], complementaryMap[key], status)

                // リンクエリアデータが更新通知されている場合もレンダリング対象
                val linkAreaUpdated = updated || isLinkDataUpdated(i, status)

                if (linkAreaUpdated) {
                    updatedIndexes.add(i)
                }
            }
            logger.dd("補完データ, before[${beforeMap.size()}], new[${complementaryMap.size()}], updatedIndexes[${updatedIndexes.joinToString(",")}]")
            // Called even when updatedIndexes is empty.
            fragment.viewModel.notifyListDataChangedWithComplementaryRendering(updatedIndexes)
        } else {
            logger.dd("補完不要(no visible item)")
        }
    }
}
