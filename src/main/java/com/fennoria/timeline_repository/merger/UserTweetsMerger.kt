/*
 * Merges a user timeline page while keeping a pinned tweet at index 0. Any pinned TwStatusListData
 * at the top is removed first, so ClassicPagingTweetsMerger works on the plain timeline. TW_STATUS
 * items are counted before and after that merge to learn how many statuses went in. Afterwards a
 * new pinned tweet, or for PreviousOrGap loads the removed one, is put back at index 0. The
 * returned indices are then shifted by one to account for it.
 */
package com.fennoria.timeline_repository.merger

import com.fennoria.core.util.PagerType
import com.fennoria.core_tw.listdata.TwStatusListData
import com.fennoria.core_tw.util.getGuessPagerType
import com.fennoria.db_api.listdata.ListData
import com.fennoria.ui_core.repository.MergeResult
import jp.quasatro.util.MyLogger
import twitter4j.Paging
import twitter4j.Status
import java.util.LinkedList

class UserTweetsMerger(
    private val logger: MyLogger
) {
    fun merge(
        statusList: LinkedList<ListData>,
        paging: Paging,
        newList: List<Status>,
        pinnedTweet: Status?
    ): MergeResult<Status> {

        // 先頭の固定ツイートの削除
        val removedPinnedTweet = removeTopPinnedTweet(statusList)
        logger.dd { "固定ツイート削除" }

        // 固定ツイートの前処理
        var countBefore = 0
        // Counted after the pinned tweet is removed, so the count covers only timeline statuses.
        statusList.forEach {
            if (it.type == ListData.Type.TW_STATUS) {
                countBefore++
            }
        }

        // 汎用処理
        val mergeResult = ClassicPagingTweetsMerger(logger).merge(statusList, paging, newList)

        // 固定ツイート用処理
        var countAfter = 0
        statusList.forEach {
            if (it.type == ListData.Type.TW_STATUS) {
                countAfter++
            }
        }

        // For example, 20 statuses before and 25 after give 5 inserted. Any change to the
        // TW_STATUS count, including removals, shows up here.
        val countInserted = countAfter - countBefore
        logger.dd { "Statusのカウント: before[$countBefore], after[$countAfter], inserted[$countInserted]" }

        // The type is guessed from the request itself, separately from the used pager type the
        // merge reports.
        val pagerType = paging.getGuessPagerType()

        if (pinnedTweet != null) {
            logger.dd { "新しい固定ツイートがあるので挿入する" }
            // 新しい固定ツイートがあれば挿入する
            insertPinnedTweet(statusList, pinnedTweet)
            // Both branches below build the same result; each compares the old and new pinned
            // tweets by status id.
            return if (removedPinnedTweet != null) {
                if (pinnedTweet.id == removedPinnedTweet.status!!.id) {
                    // 挿入前後で同じ固定ツイートの場合
                    MergeResult(
                        // 挿入件数が0なら先頭から
                        if (countInserted != 0) mergeResult.insertStartIndex + 1 else 0,
                        fixLastInsertedItemIndexForPinnedTweet(countInserted, mergeResult),
                        mergeResult.insertedCount,
                        mergeResult.usedPagerType,
                        newList
                    )
                } else {
                    MergeResult(
                        // 挿入件数が0なら先頭から
                        if (countInserted != 0) mergeResult.insertStartIndex + 1 else 0,
                        fixLastInsertedItemIndexForPinnedTweet(countInserted, mergeResult),
                        mergeResult.insertedCount,
                        mergeResult.usedPagerType,
                        newList
                    )
                }
            } else {
                // With no earlier pinned tweet, the start index is passed through as the merge
                // reported it, while the last index is still shifted by one.
                MergeResult(
                    mergeResult.insertStartIndex,
                    fixLastInsertedItemIndexForPinnedTweet(countInserted, mergeResult),
                    mergeResult.insertedCount,
                    mergeResult.usedPagerType,
                    newList
                )
            }
        } else if (removedPinnedTweet != null && pagerType == PagerType.PreviousOrGap) {
            // 過去ツイート取得の場合だけ、固定ツイートを復元する
            logger.dd { "過去ツイート取得なので削除した固定ツイートを復元する" }
            insertPinnedTweet(statusList, removedPinnedTweet.status!!)
            // The start index moves by one for the restored tweet at index 0. For example, a start
            // of 3 becomes 4.
            return MergeResult(
                // 先頭に挿入した固定ツイートの分ずらす
                mergeResult.insertStartIndex + 1,
                fixLastInsertedItemIndexForPinnedTweet(countInserted, mergeResult),
                mergeResult.insertedCount,
                mergeResult.usedPagerType,
                newList
            )
        } else {
            // Nothing was inserted at index 0, so the indices from ClassicPagingTweetsMerger still
            // match the list.
            return mergeResult
        }
    }

    /**
     * When nothing was inserted, this returns 0. Otherwise it shifts by one for index 0, so a last
     * index of 7 becomes 8.
     */
    private fun fixLastInsertedItemIndexForPinnedTweet(countInserted: Int, mergeResult: MergeResult<Status>): Int {
        if (countInserted == 0) return 0
        // 先頭に挿入した固定ツイートの分ずらす
        return mergeResult.lastInsertedItemIndex + 1
    }

    private fun insertPinnedTweet(statusList: LinkedList<ListData>, status: Status) {
        // The pinned item is flagged as pinned and marked read, which lets removeTopPinnedTweet
        // recognise it on the next merge.
        statusList.add(0, TwStatusListData(status).apply { pinnedTweet = true; readStatus = ListData.ReadStatus.Read })
    }

    private fun removeTopPinnedTweet(statusList: LinkedList<ListData>): TwStatusListData? {
        // Returns null for an empty list or when the first item is not a TwStatusListData.
        val first = statusList.getOrNull(0) as? TwStatusListData ?: return null

        // 固定フラグが立っていないなら何もしない
        if (!first.pinnedTweet) return null

        logger.dd { "先頭に固定ツイートがあるので削除する" }

        // 先頭を削除する
        return statusList.removeFirst() as TwStatusListData
    }
}
