/*
 * Merges a fetched page of items into a shared mutable list of ListData rows, where items of
 * statusType sit among pager rows, editing the list in place and returning a MergeResult.
 * mergeTweets gathers the known ids and drops a trailing DUMMY_SPACER and the requested pager. It
 * then inserts at the top, fills the gap left by the pager, or appends at the end, as
 * toUsedPagerType chose. Each path first overwrites known items, inserts only unknown ids and may
 * add a pager built from an item's id.
 */
package com.fennoria.timeline_repository.merger

import com.fennoria.core.util.PagerType
import com.fennoria.core.util.UsedPagerType
import com.fennoria.db_api.listdata.ListData
import com.fennoria.ui_core.repository.MergeResult
import jp.quasatro.util.MyLogger

/**
 * Mergerの共通ロジック部分
 */
internal class MergerDelegate<T : Any>(
    private val logger: MyLogger,
    private val statusList: MutableList<ListData>,
    private val statusType: ListData.Type,
) {

    /**
     * ギャップリクエスト判定
     */
    private fun isGapRequest(type: PagerType, i: Int): Boolean {
        // リクエストしたページャの次の要素が対象タイプのデータならギャップとみなす
        return if (type == PagerType.PreviousOrGap && i >= 0 && statusList.size > i + 1 && statusList[i + 1].type == statusType) {
            // A gap means the row right after the pager (index i + 1, before the pager is removed)
            // is an item of statusType; e.g. [item, pager, item] with i = 1 is a gap, while a
            // pager in the last row or i = -1 is not.
            true
        } else {
            false
        }
    }

    /**
     * Inserts unknown items one after another from i, the slot the removed pager left; duplicates
     * met before any insert are skipped, but a duplicate after an insert ends the loop and drops
     * the rest of the page.
     */
    private fun mergeForGap(
        i: Int,
        newList: List<T>,
        pagerWrapper: PagerWrapper<T>,
        usedPagerType: UsedPagerType,
        idsAreadyHere: Set<Long>,
    ): MergeResult<T> {
        // 新リスト内の最後の重複位置と最後の挿入位置を記録しておく
        var lastDuplicatedIndex = -1
        var lastInsertedItemIndexInNewList = -1

        // すでに存在するデータは新しいデータで置き換える
        replaceWithNewData(newList, pagerWrapper, idsAreadyHere)

        var insertTo = i // ここから挿入していく
        // Despite its name, this holds the index of the last inserted row, and later of the new
        // pager; -1 means nothing was inserted.
        var realStartIndex = -1 // 最後に挿入した位置を記憶しておく
        var addCount = 0
        for ((index, item) in newList.withIndex()) {
            if (!idsAreadyHere.contains(pagerWrapper.getIdFromStatus(item))) {
                // 挿入実行; 挿入位置記録; 後続位置に積んでいく
                statusList.add(insertTo, pagerWrapper.toRealListData(item))
                lastInsertedItemIndexInNewList = index
                realStartIndex = insertTo
                addCount += 1
                insertTo += 1
            } else {
                // 重複あり
                lastDuplicatedIndex = index
                if (realStartIndex != -1) {
                    // 挿入済みの後に重複が来たら追加ループを打ち切る
                    break
                }
            }
        }

        // 新しいギャップリクエストを生成する
        if (newList.isNotEmpty()) {
            logger.dd { "GAPページャ生成判定: lastDuplicatedIndex[$lastDuplicatedIndex], lastInsertedItemIndexInNewList[$lastInsertedItemIndexInNewList]" }
            // A pager is kept when the page did not reach known items after its last insert: ids
            // [known, new, new] give 0 < 2 and a pager; [new, known] break with 1 > 0, closing the
            // gap; a page of only known ids gets none.
            if (lastDuplicatedIndex == -1 || lastDuplicatedIndex < lastInsertedItemIndexInNewList) {
                if (statusList.size <= realStartIndex) {
                    // Index error の保険のためのチェック
                } else {
                    // 最後に挿入したデータをもとにpagerを作る
                    pagerWrapper.makePager(pagerWrapper.getIdFromStatusListData(statusList[realStartIndex]))?.also { pager ->
                        // 最後に挿入したデータの次に挿入する
                        realStartIndex += 1
                        statusList.add(realStartIndex, pager)
                    }
                }
            } else {
                // ページャなし
            }
        }
        // The start is i when something was inserted, else 0; the second MergeResult value is the
        // last touched index, or 0 when nothing changed.
        val insertItemStartPos = if (realStartIndex == -1) {
            0
        } else {
            if (i < 0) 0 else i
        }
        return MergeResult(insertItemStartPos, realStartIndex.takeIf { it >= 0 }
            ?: 0, addCount, usedPagerType, newList)
    }

    /**
     * Inserts unknown items at the top in newList order. The exception is the first unknown item
     * after a duplicate, when nothing is inserted yet: it goes after the last existing item with a
     * larger id. E.g. known [50, 40] and new [50, 45] give [50, 45, 40] with insertItemStartPos 1.
     */
    private fun mergeForInitialOrFollowing(
        newList: List<T>,
        pagerWrapper: PagerWrapper<T>,
        usedPagerType: UsedPagerType,
        idsAreadyHere: Set<Long>,
    ): MergeResult<T> {
        // すでに存在するデータは新しいデータで置き換える
        replaceWithNewData(newList, pagerWrapper, idsAreadyHere)

        var insertTo = 0 // ここから挿入していく
        var insertItemStartPos = 0 // 挿入開始位置
        var realStartIndex = -1 // 最後に挿入した位置を記憶しておく
        var addCount = 0
        var duplicated = false

        newList.forEach { item ->
            val id = pagerWrapper.getIdFromStatus(item)
            if (!idsAreadyHere.contains(id)) {
                // insertTo is 0 only before the first insert, so this placement runs at most once;
                // with no larger id, indexOfLast gives -1 and the item still goes to index 0.
                if (duplicated && insertTo == 0) {
                    // 重複が発生していたら、IDがより大きい既存データの後ろに挿入する
                    insertTo = statusList.indexOfLast { it.type == statusType && pagerWrapper.getIdFromStatusListData(it) > id } + 1
                    insertItemStartPos = insertTo
                }
                // 重複なし
                // - 挿入実行
                // - 挿入位置記録
                // - 後続位置に積んでいく
                statusList.add(insertTo, pagerWrapper.toRealListData(item))
                realStartIndex = insertTo
                addCount += 1
                insertTo += 1
            } else {
                // 重複あり
                duplicated = true
            }
        }

        // 重複がなければ、pagerが作れる場合はpager追加しておく
        if (!duplicated && newList.isNotEmpty()) {
            // Only a page without known ids, which may not reach the existing items, gets a pager.
            // All its items were inserted, so the pager lands right after them and realStartIndex
            // moves onto it, e.g. items in rows 0 to 2 and the pager at 3.
            pagerWrapper.makePager(pagerWrapper.getIdFromStatus(newList.last()))?.also { pager ->
                logger.dd { "重複なしでページャがあるので新しいギャップページャを追加しておく: insertTo[$insertTo]" }
                // 今回挿入分の後ろに挿入する
                statusList.add(insertTo, pager)
                realStartIndex += 1
            }
        }

        return MergeResult(insertItemStartPos, realStartIndex.takeIf { it >= 0 }
            ?: 0, addCount, usedPagerType, newList)
    }

    /**
     * Appends unknown items at the end; if any was appended, the last row is one of them, and a
     * pager built from its id is appended after it.
     */
    private fun mergeForPrevious(
        i: Int,
        newList: List<T>,
        pagerWrapper: PagerWrapper<T>,
        usedPagerType: UsedPagerType,
        idsAreadyHere: Set<Long>,
    ): MergeResult<T> {
        // すでに存在するデータは新しいデータで置き換える
        replaceWithNewData(newList, pagerWrapper, idsAreadyHere)

        // 遡りリクエスト
        var lastAddedItemPositon = -1
        var addCount = 0
        newList.forEach { item ->
            val id = pagerWrapper.getIdFromStatus(item)
            if (!idsAreadyHere.contains(id)) {
                // 重複なし
                // - リストの一番最後に追加していく
                statusList.add(pagerWrapper.toRealListData(item))
                lastAddedItemPositon = statusList.size - 1
                addCount += 1
            } else {
                // 重複あり
                logger.dd { "重複スキップ: $id" }
            }
        }

        if (statusList.isNotEmpty() && lastAddedItemPositon != -1) {
            // 遡り読み込み用のページャをリストの一番最後に追加する
            pagerWrapper.makePager(pagerWrapper.getIdFromStatusListData(statusList.last()))?.also { pager ->
                logger.dd { "末尾に過去データロード用ページャ追加, ${pagerWrapper.makePagerIdForLog(pager)}" }
                statusList.add(pager)
                lastAddedItemPositon = statusList.size - 1
            }
        }

        val insertItemStartPos = if (lastAddedItemPositon == -1) {
            0
        } else {
            if (i < 0) 0 else i
        }
        return MergeResult(insertItemStartPos, lastAddedItemPositon.takeIf { it >= 0 }
            ?: 0, addCount, usedPagerType, newList)
    }

    /**
     * 末尾のダミースペーサを除去する
     */
    private fun removeLastDummyPager() {
        // Only a single trailing spacer is removed.
        if (statusList.isNotEmpty()) {
            val last = statusList.last()
            if (last.type == ListData.Type.DUMMY_SPACER) {
                logger.dd { "removed last dummy spacer[${last.id}]" }
                statusList.removeAt(statusList.lastIndex)
            }
        }
    }

    /**
     * Indexes are mapped once, before any insert, so they still match the list; each known newList
     * item replaces its row, and for an id found in two rows the later index wins.
     */
    private fun replaceWithNewData(newList: List<T>, pagerWrapper: PagerWrapper<T>, idsAreadyHere: Set<Long>) {
        val map = hashMapOf<Long, Int>()
        statusList.forEachIndexed { index, listData ->
            if (listData.type == statusType) {
                map[pagerWrapper.getIdFromStatusListData(listData)] = index
            }
        }

        // 新しいデータで上書き
        // - 既存とIDが重複するものだけを差し替える
        newList.forEach {
            val id = pagerWrapper.getIdFromStatus(it)
            if (idsAreadyHere.contains(id)) {
                val index = map[id]
                if (index != null) {
                    statusList[index] = pagerWrapper.toRealListData(it)
                } else {
                    logger.ee("not found: $id")
                }
            }
        }
    }

    /**
     * ツイートを統合する
     * - 過去ロード、先頭追記取得、ギャップ展開のリクエストタイプに応じてリストを更新する
     */
    fun mergeTweets(usedPagerType: UsedPagerType, newList: List<T>, i: Int, pagerWrapper: PagerWrapper<T>): MergeResult<T> {
        // 既存のstatusListに含まれる対象データのIDを集めておく
        val originalStatusList = statusList.mapNotNull {
            // Taken before any removal; only statusType rows count, so pager rows never match a
            // new item.
            if (it.type == statusType) pagerWrapper.getIdFromStatusListData(it) else null
        }.toSet()

        logger.dd { "usedPagerType[$usedPagerType], requestPagerIndex[$i], original[${statusList.size}][${originalStatusList.size}], new[${newList.size}]" }

        removeLastDummyPager()

        // リクエストしたPagerを削除する
        if (i >= 0) {
            logger.dd { "remove pager at $i" }
            // Index i now holds the row that followed the pager, which is the gap merge's insert
            // point; with i = -1 nothing is removed.
            statusList.removeAt(i)
        }

        return when (usedPagerType) {
            UsedPagerType.InitialOrFollowing -> {
                // 初回か先頭record取得ならここを使う
                mergeForInitialOrFollowing(newList, pagerWrapper, usedPagerType, originalStatusList)
            }
            UsedPagerType.Gap -> {
                // ギャップリクエスト
                mergeForGap(i, newList, pagerWrapper, usedPagerType, originalStatusList)
            }
            UsedPagerType.Previous -> {
                // 遡りリクエスト
                // - 追加のみ
                // - リストの一番最後に追加
                // - 重複排除含む
                mergeForPrevious(i, newList, pagerWrapper, usedPagerType, originalStatusList)
            }
        }
    }

    /**
     * Unknown is treated as InitialOrFollowing; PreviousOrGap checks the row after the pager, so
     * call this before mergeTweets removes that pager.
     */
    fun toUsedPagerType(pagerType: PagerType, i: Int): UsedPagerType {
        return when (pagerType) {
            PagerType.InitialOrFollowing -> {
                UsedPagerType.InitialOrFollowing
            }
            PagerType.Unknown -> {
                UsedPagerType.InitialOrFollowing
            }
            PagerType.PreviousOrGap -> {
                if (isGapRequest(pagerType, i)) {
                    UsedPagerType.Gap
                } else {
                    UsedPagerType.Previous
                }
            }
        }
    }
}
