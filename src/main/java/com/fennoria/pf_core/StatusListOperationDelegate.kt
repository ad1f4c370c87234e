/*
 * Keeps a status list and a set of loaded ids in step, so that incoming items can be checked for
 * duplicates by id. Both collections come from the caller and are changed in place. Insertion
 * skips ids already in the set. Tail cleanup removes a trailing dummy spacer and then a trailing
 * pager-type item, and it deletes that item's stored tab record through the Koin-injected
 * TabDataStore.
 */
package com.fennoria.pf_core

import com.fennoria.db_api.TabDataStore
import com.fennoria.db_api.listdata.DummySpacerListData
import com.fennoria.db_api.listdata.ListData
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.CoroutineScope
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf
import java.util.HashSet
import java.util.LinkedList

/**
 * The caller's LinkedList and HashSet are the shared state; every change made here is visible to
 * whoever else holds them.
 */
class StatusListOperationDelegate(
    private val mStatusList: LinkedList<ListData>,
    private val mLoadedIdSet: HashSet<String>,
    val logger: MyLogger,
    private val coroutineScope: CoroutineScope
) : KoinComponent {
    /**
     * After insertIn, insertCount plus skippedCount equals the size of the list that was passed
     * in.
     */
    data class InsertResult(val insertCount: Int, val skippedCount: Int)

    // koin DI
    val tabDataStore: TabDataStore by inject { parametersOf(logger) }

    val size: Int get() = mStatusList.size

    fun add(item: ListData) {
        mStatusList.add(item) // ステータスリストに追加
        // Items with id "-1" are added to the list but not to the id set here.
        if (item.id != "-1") {
            mLoadedIdSet.add(item.id) // 読み込み済みの id リストにも追加
        }
    }

    fun add(i: Int, item: ListData) {
        mStatusList.add(i, item) // ステータスリストに追加
        if (item.id != "-1") {
            mLoadedIdSet.add(item.id) // 読み込み済みの id リストにも追加
        }
    }

    fun addAll(list: List<ListData>) {
        mStatusList.addAll(list) // ステータスリストに追加
        list.forEach {
            if (it.id != "-1") {
                mLoadedIdSet.add(it.id) // 読み込み済みの id リストにも追加
            }
        }
    }

    /**
     * At most one spacer is kept at the tail, so a second call in a row does nothing.
     */
    fun addDummySpacer(spacerHeightDp: Double = 1.0) {
        // 末尾がダミースペーサなら何もしない
        if (mStatusList.size > 0 && mStatusList.last().type == ListData.Type.DUMMY_SPACER) return

        val dummyData = DummySpacerListData(spacerHeightDp)
        mStatusList.add(dummyData)
    }

    fun clear() {
        mStatusList.clear()
        mLoadedIdSet.clear()
    }

    /**
     * This looks only at the id set, not the list, so items added through the "-1" guard are not
     * found unless another path recorded their id.
     */
    operator fun contains(id: String): Boolean {
        return mLoadedIdSet.contains(id)
    }

    fun findListData(id: String): ListData? {
        return mStatusList.firstOrNull {
            // 一致するものを検索
            it.id == id
        }
    }

    /**
     * For example, inserting [A, B, C] at index 5 when B is already loaded puts A at 5 and C at 6
     * and returns InsertResult(2, 1). Order is kept, a repeated id within the list is skipped
     * after its first copy, and "-1" ids are recorded here, unlike in add.
     */
    fun insertIn(list: List<ListData>, index: Int): InsertResult {
        var skippedCount = 0
        var insertCount = 0
        for (item in list) {
            if (mLoadedIdSet.contains(item.id)) { // 既に取得済みのアイテムの場合
                logger.dd { "重複:$item" }
                skippedCount++
                continue
            } else {
                // 未取得のアイテムを挿入
                mStatusList.add(index + insertCount, item)
                mLoadedIdSet.add(item.id) // 読み込み済みの id リストにも追加
                insertCount++
            }
        }
        return InsertResult(insertCount, skippedCount)
    }

    fun removeLastDummySpacer() {
        if (mStatusList.size >= 1 &&
            mStatusList.last().type == ListData.Type.DUMMY_SPACER
            ) {
                // 末尾の要素がダミースペーサならダミースペーサの要素を削除する
            logger.dd { "removed last dummy spacer[${mStatusList.last().id}]" }
            mStatusList.removeLast()
        }
    }

    /**
     * The spacer is removed first so that a pager, function button or one-status loader beneath it
     * becomes the last item; at most one such item is then removed.
     */
    fun removeLastDummySpacerAndPager() {
        removeLastDummySpacer()
        // 末尾がPagerなら消す
        if (mStatusList.size >= 1 &&
            (mStatusList.last().type.isPagerOrFunctionButton() || mStatusList.last().type == ListData.Type.ONE_STATUS_LOADER)) {
            val last = mStatusList.last()
            // Only items with recordId >= 0 trigger deleteTabRecordsAsync on coroutineScope; the
            // list removal that follows does not wait for the deletion to finish.
            if (last.recordId >= 0) {
                tabDataStore.deleteTabRecordsAsync(
                    coroutineScope,
                    last.recordId
                )
            }

            logger.dd { "delete pager item[${last.id}]" }
            mStatusList.removeLast()
        }
    }

    fun removeListData(predicate: (ListData) -> Boolean): List<String> {
        // Matches are collected before any removal, because removing from mStatusList while
        // iterating it would throw ConcurrentModificationException.
        val matchItems = mStatusList.filter {
            predicate(it)
        }
        val idList = mutableListOf<String>()
        for (item in matchItems) {
            mStatusList.remove(item) // ステータスリストから削除
            if (item.id != "-1") {
                mLoadedIdSet.remove(item.id) // 読み込み済みの id リストからも削除
            }

            // The returned ids include "-1" entries, even though those ids are never removed from
            // the set.
            idList += item.id
        }
        if (idList.isNotEmpty()) {
            logger.dd { "remove item : ${idList.size}" }
        }
        return idList
    }
    /**
     * Only the first item with the same id is replaced; if there is no match, the list stays
     * unchanged and an error is logged.
     */
    fun replace(item: ListData) {
        val index = mStatusList.indexOfFirst {
            // 一致するものを検索
            it.id == item.id
        }
        if (index >= 0) {
            mStatusList[index] = item // 置き換える
            // The id is added even when it is "-1", unlike in add.
            mLoadedIdSet.add(item.id) // 読み込み済みの id リストにも追加
        } else {
            logger.ee("not found: ${item.id}")
        }
    }
}
