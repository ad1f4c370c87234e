/*
 * Merges a page of fetched items of type T in place into the timeline's ListData list and reports
 * the affected range as a MergeResult. toUsedPagerType first turns a PreviousOrGap request into
 * Gap or Previous. mergeTweets then snapshots the ids of statusType items, removes a trailing
 * dummy spacer and the consumed pager, and hands off to one of three strategies. Each strategy
 * first overwrites items already present with the fresh copies, then inserts the rest and may add
 * a new pager through PagerWrapper. Duplicates are judged against the snapshot, which is taken
 * before any removal or insert.
 */
package com.fennoria.timeline_repository_base.merger

import com.fennoria.core.util.PagerType
import com.fennoria.db_api.listdata.ListData
import com.fennoria.domain.MergeResult
import com.fennoria.domain.UsedPagerType
import jp.quasatro.util.MyLogger

class MergerDelegate<T>(
    private val logger: MyLogger,
    statusList: List<ListData>,
    private val statusType: ListData.Type
) {
    // Callers hand in the list that the timeline shows (a mutable list); merging inserts into it in place.
    private val statusList = statusList as MutableList<ListData>

    /**
     * A request counts as a gap only when the element right after index is a statusType item. For
     * example, index 3 in a five-element list whose element 4 is a status gives true, while a
     * pager at the end of the list gives false. The check runs against the list with the pager
     * still in it.
     */
    private fun isGapRequest(pagerType: PagerType, index: Int): Boolean {
        return pagerType == PagerType.PreviousOrGap &&
                index >= 0 && statusList.size > index + 1 && statusList[index + 1].type == statusType
    }

    private fun mergeForGap(
        index: Int,
        stList: List<T>,
        pagerWrapper: PagerWrapper<T>,
        usedPagerType: UsedPagerType,
        idList: Set<Long>
    ): MergeResult<T> {
        // GAP読み込み
        var lastDuplicatedIndex = -1 // 重複なしなら -1
        // The pager at index has already been removed, so index is the slot where the first new
        // item goes.
        var firstInsertedIndex = index
        var lastInsertedIndex = -1   // 挿入による変更なしなら -1
        var insertedCount = 0
        var newTweetIndex = index
        var lastInsertedItemIndexInNewList = -1

        // すでにある要素は新データで差し替える
        replaceWithNewData(stList, pagerWrapper, idList)

        // New items are inserted one after another from the old pager slot. A duplicate seen
        // before any insert is only recorded. The first duplicate after an insert marks where the
        // page meets existing data and ends the loop.
        for (i in stList.indices) {
            val status = stList[i]
            val id = pagerWrapper.getIdFromStatus(status)
            if (idList.contains(id).not()) {
                // not duplicated data: insert
                lastInsertedIndex = newTweetIndex
                // insert
                statusList.add(newTweetIndex++, pagerWrapper.toRealListData(status))
                insertedCount++
                // 新リスト内で最後に挿入した要素の位置
                lastInsertedItemIndexInNewList = i
            } else {
                lastDuplicatedIndex = i
                if (lastInsertedIndex != -1) {
                    // tail of new-received data
                    break
                }
            }
        }

        // 前回のGAP終端が今回のデータに含まれていなかったらGAP埋まってない、別のGAP位置に次のGAPがあるかもしれないという
        // データ不足による重複の場合を想定してGAPページャを追加する
        if (stList.isNotEmpty()) {
            logger.dd { "GAPページャ生成判定: lastDuplicatedIndex[${lastDuplicatedIndex}], lastInsertedItemIndexInNewList[${lastInsertedItemIndexInNewList}]" }
            // The gap is still open when there was no duplicate, or when the last duplicate came
            // before the last inserted item. For example, a fetch of 5 all-new items leaves
            // lastDuplicatedIndex at -1, so another gap pager is placed after them.
            if (lastDuplicatedIndex == -1 || lastDuplicatedIndex < lastInsertedItemIndexInNewList) {
                // 今回のデータに前回のGAPの終端に含まれるデータが含まれていない
                // ==> 前回のGAP位置は埋まっていないので次のGAPページャを作成して現在地にさらにページャを追加する
                if (statusList.size > lastInsertedIndex) {
                    // The pager is built from the id of the last inserted item. When makePager
                    // returns null nothing is added; otherwise lastInsertedIndex moves onto the
                    // pager.
                    pagerWrapper.makePager(pagerWrapper.getIdFromStatusListData(statusList[lastInsertedIndex]))?.let { pager ->
                        statusList.add(++lastInsertedIndex, pager) // 追加
                    }
                }
            }
        }
        // With nothing inserted the range is reported as 0..0; a negative start is also clamped to
        // 0.
        if (lastInsertedIndex == -1) {
            firstInsertedIndex = 0
        } else if (firstInsertedIndex < 0) {
            firstInsertedIndex = 0
        }
        if (lastInsertedIndex < 0) lastInsertedIndex = 0
        return MergeResult(firstInsertedIndex, lastInsertedIndex, insertedCount, usedPagerType, stList)
    }

    private fun mergeForInitialOrFollowing(
        stList: List<T>,
        pagerWrapper: PagerWrapper<T>,
        usedPagerType: UsedPagerType,
        idList: Set<Long>
    ): MergeResult<T> {
        // 初回ロード | Following
        var duplicated = false
        var firstInsertedIndex = 0 // 挿入による変更なしなら 0
        var lastInsertedIndex = -1  // 挿入による変更なしなら -1
        var insertedCount = 0
        // New items go to the top until a duplicate has been seen.
        var newTweetIndex = 0

        // すでにある要素は新データで差し替える
        replaceWithNewData(stList, pagerWrapper, idList)

        stList.forEach { status ->
            val id = pagerWrapper.getIdFromStatus(status)
            if (idList.contains(id)) {
                // duplicated data: skip
                duplicated = true
            } else {
                // not duplicated data: insert
                if (duplicated && newTweetIndex == 0) {
                    // 重複があった後で、初めて重複していない要素がきたら
                    // それより新しい既存要素のうち最後のものの次を挿入位置とする
                    val newTweetTimestampFirst = id
                    lastInsertedIndex =
                        statusList.indexOfLast { st ->
                            if (st.type == statusType) {
                                pagerWrapper.getIdFromStatusListData(st) > newTweetTimestampFirst
                            } else {
                                false
                            }
                        }
                    newTweetIndex = lastInsertedIndex + 1
                    if (firstInsertedIndex == 0) {
                        firstInsertedIndex = newTweetIndex
                    }
                }
                // insert
                statusList.add(newTweetIndex++, pagerWrapper.toRealListData(status))
                // lastInsertedIndex trails newTweetIndex by one, so after each insert it points at
                // the item just added.
                lastInsertedIndex++
                insertedCount++
            }
        }
        // With no duplicate, newTweetIndex is the slot just below the inserted block. The pager
        // built from the last fetched id goes there.
        if (duplicated.not() && stList.isNotEmpty()) {
            // 既存データとの重複がなかった場合
            // 次回再度取得開始できるようにとりあえずGAPページャを追加しておく
            val lastStatus = stList.last() // 最後(今回取得した範囲の一番下)
            val id = pagerWrapper.getIdFromStatus(lastStatus)
            pagerWrapper.makePager(id)?.let { pager ->
                logger.dd { "重複なしでページャがあるので新しいギャップページャを追加しておく: insertTo[${newTweetIndex}]" }
                statusList.add(newTweetIndex, pager)
                lastInsertedIndex++
            }
        }
        if (lastInsertedIndex < 0) lastInsertedIndex = 0
        return MergeResult(firstInsertedIndex, lastInsertedIndex, insertedCount, usedPagerType, stList)
    }

    private fun mergeForPrevious(
        index: Int,
        stList: List<T>,
        pagerWrapper: PagerWrapper<T>,
        usedPagerType: UsedPagerType,
        idList: Set<Long>
    ): MergeResult<T> {
        // 過去ツイートロード
        var firstInsertedIndex = index
        // firstInsertedIndex keeps the removed pager's position, which is where the first appended
        // item lands when that pager was last.
        var lastInsertedIndex = -1   // 挿入による変更なしなら -1
        var insertedCount = 0

        // すでにある要素は新データで差し替える
        replaceWithNewData(stList, pagerWrapper, idList)

        // Older items are appended at the end in fetched order, and duplicates are skipped.
        // lastInsertedIndex follows the last appended position.
        stList.forEach { status ->
            val id = pagerWrapper.getIdFromStatus(status)
            if (idList.contains(id)) {
                // duplicated data: skip
                logger.dd { "重複スキップ: ${id}" }
            } else {
                lastInsertedIndex = statusList.size
                // insert
                statusList.add(pagerWrapper.toRealListData(status))
                insertedCount++
            }
        }
        // statusList.last() is the last appended item here, so the new pager carries the oldest
        // loaded id and ends up as the final element.
        if (statusList.isNotEmpty() && lastInsertedIndex != -1) {
            // 新たに追加したデータがあれば、末尾に過去ツイート取得用ページャを追加しておく
            pagerWrapper.makePager(pagerWrapper.getIdFromStatusListData(statusList.last()))?.let { pager ->
                logger.dd { "末尾に過去データロード用ページャ追加, ${pagerWrapper.makePagerIdForLog(pager)}" }
                statusList.add(pager)
                lastInsertedIndex = statusList.size - 1
            }
        }
        // A pagerIndex of -1, meaning no pager was removed, or a fetch with no new items gives a
        // start of 0.
        if (lastInsertedIndex == -1) {
            firstInsertedIndex = 0
        } else if (firstInsertedIndex < 0) {
            firstInsertedIndex = 0
        }
        if (lastInsertedIndex < 0) lastInsertedIndex = 0
        return MergeResult(firstInsertedIndex, lastInsertedIndex, insertedCount, usedPagerType, stList)
    }

    /**
     * Only the final element is checked, so indexes of pagers before it stay unchanged.
     */
    private fun removeLastDummyPager() {
        if (statusList.isNotEmpty() && statusList.last().type == ListData.Type.DUMMY_SPACER) {
            logger.dd { "removed last dummy spacer[${statusList.last().id}]" }
            statusList.removeAt(statusList.lastIndex)
        }
    }

    /**
     * Builds a map from id to position for the current statusType items, after the spacer and
     * pager have been removed. It then overwrites each fetched item whose id is in the snapshot,
     * so the later insert loops treat it as a duplicate. If an id occurs twice in the list, only
     * its last position is replaced. A snapshot id missing from the map is logged as an error.
     */
    private fun replaceWithNewData(
        stList: List<T>,
        pagerWrapper: PagerWrapper<T>,
        idList: Set<Long>
    ) {
        // すでにある要素は新データで差し替える
        // 1. 既存の要素をidをキーにMapにまとめる
        val idIndexMap = HashMap<Long, Int>()
        statusList.forEachIndexed { index, status ->
            if (status.type == statusType) {
                idIndexMap[pagerWrapper.getIdFromStatusListData(status)] = index
            }
        }

        // 2. 新データで差し替えていく
        stList.forEach { newStatus ->
            val newId = pagerWrapper.getIdFromStatus(newStatus)
            if (idList.contains(newId)) {
                val existDataIndex = idIndexMap[newId]
                if (existDataIndex != null) {
                    // exist: replace
                    statusList[existDataIndex] = pagerWrapper.toRealListData(newStatus)
                } else {
                    logger.ee("not found: $newId")
                }
            }
        }
    }

    fun mergeTweets(
        usedPagerType: UsedPagerType,
        stList: List<T>,
        pagerIndex: Int,
        pagerWrapper: PagerWrapper<T>
    ): MergeResult<T> {
        val idList = statusList.mapNotNull { status ->
            if (status.type == statusType) {
                pagerWrapper.getIdFromStatusListData(status)
            } else {
                null
            }
        }.toSet()
        logger.dd { "usedPagerType[${usedPagerType}], requestPagerIndex[${pagerIndex}], original[${statusList.size}][${idList.size}], new[${stList.size}]" }

        // タイムライン末尾のダミースペーサがあれば消しておく
        removeLastDummyPager()

        // A negative pagerIndex means there is no pager to remove. The index counts positions in
        // the list as passed in.
        if (pagerIndex >= 0) {
            // ページャ位置の指定があればそのページャを削除する
            logger.dd { "remove pager at $pagerIndex" }
            statusList.removeAt(pagerIndex)
        }

        val insertIndex =
            when (usedPagerType) {
                UsedPagerType.InitialOrFollowing -> mergeForInitialOrFollowing(stList, pagerWrapper, usedPagerType, idList)
                UsedPagerType.Gap -> mergeForGap(pagerIndex, stList, pagerWrapper, usedPagerType, idList)
                UsedPagerType.Previous -> mergeForPrevious(pagerIndex, stList, pagerWrapper, usedPagerType, idList)
            }
        return insertIndex
    }

    /**
     * Unknown falls back to InitialOrFollowing. A PreviousOrGap request becomes Gap only when
     * isGapRequest matches.
     */
    fun toUsedPagerType(pagerType: PagerType, index: Int): UsedPagerType {
        return when (pagerType) {
            PagerType.InitialOrFollowing -> UsedPagerType.InitialOrFollowing
            PagerType.PreviousOrGap -> if (isGapRequest(pagerType, index)) UsedPagerType.Gap else UsedPagerType.Previous
            PagerType.Unknown -> UsedPagerType.InitialOrFollowing
        }
    }
}
