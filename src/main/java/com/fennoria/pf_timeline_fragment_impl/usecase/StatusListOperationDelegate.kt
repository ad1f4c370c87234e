/*
 * Keeps a timeline's item list and a set of already-loaded ids in step, so the insert paths can
 * skip entries whose id is already shown. Both collections are passed in and changed in place, and
 * the add, insert and remove paths update the set alongside the list. The insert helpers place new
 * rows one after another from a given index and report how many were inserted and how many were
 * skipped as duplicates. Tail upkeep runs in a fixed order: a trailing dummy spacer is removed
 * first, then a trailing pager, after which a new pager or spacer can be appended.
 */
package com.fennoria.pf_timeline_fragment_impl.usecase

import com.fennoria.ui_core.MainActivityViewModelImpl
import com.fennoria.db_api.TabDataStore
import com.fennoria.db_api.listdata.DMEventListData
import com.fennoria.db_api.listdata.DMEventThreadData
import com.fennoria.db_api.listdata.DummySpacerListData
import com.fennoria.db_api.listdata.ListData
import com.fennoria.core_fediverse.listdata.MstStatusListData
import com.fennoria.db_api.listdata.MstUserListData
import com.fennoria.db_api.listdata.PagingListData
import com.fennoria.core_tw.listdata.RetweetUserListData
import com.fennoria.core_tw.listdata.StatusListData
import com.fennoria.core_tw.listdata.UserListData
import com.fennoria.db_api.model.TabRecord
import com.fennoria.shared_core.TPConfig

import java.util.LinkedList
import java.util.HashSet
import java.util.HashMap

import jp.quasatro.util.MyLogger

import kotlinx.coroutines.CoroutineScope

import torvanix.api.entity.Account

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

import twitter4j.DirectMessage
import twitter4j.Paging
import twitter4j.ResponseList
import twitter4j.Status
import twitter4j.User

class StatusListOperationDelegate(
    private val mStatusList: LinkedList<ListData>,
    private val mLoadedIdSet: HashSet<Long>,
    private val logger: MyLogger,
    private val coroutineScope: CoroutineScope,
) : KoinComponent {
    /**
     * Resolved lazily through Koin with the logger as its parameter; it is used only when a
     * trailing pager row carries a stored record id.
     */
    val tabDataStore: TabDataStore by inject { parametersOf(logger) }

    /**
     * Linear scan over the linked list that returns the first row with a matching id, or null when
     * none matches.
     */
    fun findListData(id: Long): ListData? {
        mStatusList.forEach {
            if (it.id == id) {
                return it
            }
        }
        return null
    }

    /**
     * Clears both collections together so the duplicate set never holds ids from a list that is
     * gone.
     */
    fun clear() {
        mStatusList.clear()
        mLoadedIdSet.clear()
    }

    fun add(listData: ListData) {
        mStatusList.add(listData)

        if (listData.id >= 0L) { // pager 未対応（idが-1）
            mLoadedIdSet.add(listData.id)
        }
    }

    /**
     * idx must lie in 0..size, or LinkedList.add throws IndexOutOfBoundsException before the id
     * set is touched.
     */
    fun add(idx: Int, listData: ListData) {
        mStatusList.add(idx, listData)

        if (listData.id >= 0L) { // pager 未対応（idが-1）
            mLoadedIdSet.add(listData.id)
        }
    }

    val size: Int
        get() = mStatusList.size

    //下部にダミースペーサーを追加
    fun addDummySpacer(dummySpacerRatio: Double = 1.0) {
        // すでに最後尾がSpacerなら追加しない
        if (mStatusList.size > 0) {
            if (mStatusList.last?.type == ListData.Type.DUMMY_SPACER) {
                return
            }
        }
        mStatusList.add(DummySpacerListData(dummySpacerRatio))
    }

    /**
     * Records the id in mLoadedIdSet without checking it first, so duplicate checking is left to
     * the caller.
     */
    fun appendStatus(idx: Int, status: torvanix.api.entity.Status): MstStatusListData {
        logger.dd("[" + status.id + "]")
        val listData = MstStatusListData(status)
        mStatusList.add(idx, listData)
        mLoadedIdSet.add(status.id)

        return listData
    }

    fun appendStatus(idx: Int, status: Status): StatusListData {
        logger.dd("[" + status.id + "]")
        val listData = StatusListData(status.id, status)
        mStatusList.add(idx, listData)
        mLoadedIdSet.add(status.id)

        return listData
    }

    /**
     * For each insert method, insertCount plus skippedCount equals the size of the input list.
     */
    data class InsertResult(val insertCount: Int, val skippedCount: Int)

    /**
     * The offset grows only when a row is inserted, so new rows keep their input order. For
     * example, with ids [5, 7, 9], 7 already loaded and insertIndex 10, id 5 lands at 10, id 9 at
     * 11, and the result is (2, 1). A repeat inside the same input is also skipped, because each
     * id enters the set as soon as its row is inserted.
     */
    fun insertDmList(dmList: List<DirectMessage>, insertIndex: Int): InsertResult {
        var newCount = 0
        var dup = 0
        if (dmList.isNotEmpty()) {
            dmList.forEach { dm ->
                if (mLoadedIdSet.contains(dm.id)) {
                    logger.dd("重複[" + dm.id + "]")
                    dup += 1
                    return@forEach
                }

                mStatusList.add(insertIndex + newCount, DMEventListData(dm))
                mLoadedIdSet.add(dm.id)
                newCount += 1
            }
        }
        return InsertResult(newCount, dup)
    }

    /**
     * Same scheme as insertDmList, keyed on the account id.
     */
    fun insertMstUsers(users: List<Account>, insertIndex: Int): InsertResult {
        var newCount = 0
        var dup = 0
        if (users.isNotEmpty()) {
            users.forEach { user ->
                if (mLoadedIdSet.contains(user.id)) {
                    logger.dd("重複:@" + user.acct)
                    dup += 1
                    return@forEach
                }

                mStatusList.add(insertIndex + newCount, MstUserListData(user))
                mLoadedIdSet.add(user.id)
                newCount += 1
            }
        }
        return InsertResult(newCount, dup)
    }

    /**
     * Same scheme again, keyed on the user id.
     */
    fun insertUsers(users: ResponseList<User>, insertIndex: Int): InsertResult {
        var newCount = 0
        var dup = 0
        if (users.isNotEmpty()) {
            users.forEach { user ->
                if (mLoadedIdSet.contains(user.id)) {
                    logger.dd("重複:" + user.name)
                    dup += 1
                    return@forEach
                }

                mStatusList.add(insertIndex + newCount, UserListData(user))
                mLoadedIdSet.add(user.id)
                newCount += 1
            }
        }
        return InsertResult(newCount, dup)
    }

    /**
     * Deduplicates by the retweeting user's id rather than the status id, so a user seen in
     * several statuses is listed once, with their first status. status.user!! throws a
     * NullPointerException if a status has no user.
     */
    private fun insertRetweetUserListData(result: ResponseList<Status>, insertIndex: Int): InsertResult {
        var newCount = 0
        var dup = 0
        if (result.isNotEmpty()) {
            result.forEach { status ->
                val user = status.user!!
                if (mLoadedIdSet.contains(user.id)) {
                    logger.dd("重複:" + user.name)
                    dup += 1
                    return@forEach
                }

                mStatusList.add(insertIndex + newCount, RetweetUserListData(user, status))
                mLoadedIdSet.add(user.id)
                newCount += 1
            }
        }
        return InsertResult(newCount, dup)
    }

    //下部のスペーサーを除去
    fun removeLastDummySpacer() {
        // 先頭以外で末尾がスペーサーなら除去
        if (mStatusList.size >= 1) {
            if (mStatusList.last?.type == ListData.Type.DUMMY_SPACER) {
                logger.dd("removed last dummy spacer[" + mStatusList.last?.id + "]")
                mStatusList.removeLast()
            }
        }
    }

    //下部のスペーサーとページャーを除去
    fun removeLastDummySpacerAndPager() {
        // The spacer has to go first, because a pager sitting just before it would not be the last
        // element and would stay in the list.
        removeLastDummySpacer()
        // pager も除去
        if (mStatusList.size >= 1) {
            val lastType = mStatusList.last?.type
            when (lastType) {
                ListData.Type.TW_PAGER,
                ListData.Type.TW_SEARCH_NEXT_QUERY,
                ListData.Type.ONE_STATUS_LOADER,
                ListData.Type.TW_CURSOR,
                ListData.Type.TW_PAGE,
                ListData.Type.SEARCH_AROUND_TWEETS_PAGER,
                ListData.Type.FUNCTION_BUTTON,
                ListData.Type.MST_PAGER,
                ListData.Type.DM_PAGER -> {
                    // タブの情報からも削除
                    val tabRecordId = mStatusList.last?.recordId ?: -1L
                    // A negative recordId means the row has no stored tab record. Deleting the
                    // record runs asynchronously in coroutineScope, while the row is removed from
                    // the list at once.
                    if (tabRecordId >= 0) {
                        tabDataStore.deleteTabRecordsAsync(coroutineScope, tabRecordId)
                    }
                    logger.dd("delete pager item[" + mStatusList.last?.id + "]")
                    mStatusList.removeLast()
                }
                else -> {}
            }
        }
    }

    /**
     * Rebuilds the tail pager. An empty list gets a first-page pager, a list ending in TW_STATUS
     * gets a pager for older data, and any other last type gets no pager. No spacer is added back
     * here.
     */
    fun recreateLastPager() {
        // 末尾がダミースペーサーなら除去
        removeLastDummySpacerAndPager()

        // ページャ再登録
        val tpConfig = TPConfig(logger)
        val count = tpConfig.tweetGetCount
        if (mStatusList.isEmpty()) {
            logger.dd("単純ロードページャ追加")
            // Page 1 with the configured tweetGetCount as the page size.
            mStatusList.add(PagingListData(Paging(1, count)))
            return
        }

        val lastListData = mStatusList.last
        // 下部にツイートの続きがある場合は、続きを読むページャを追加する
        if (lastListData?.type == ListData.Type.TW_STATUS) {
            // 最後尾のidを渡す（それよりも古いツイートを読む）、とりあえず1ページ
            val paging = Paging(1, count + 1)

            // 既読の一番下のツイート（＝今読み込んでいた最後のツイート）のIDが次のページの最新ツイートのIDになる
            paging.maxId = lastListData.id

            logger.dd("末尾に過去データロード用ページャ追加, maxId[" + paging.maxId + "]")
            mStatusList.add(PagingListData(paging))
            return
        }
    }

    /**
     * Appends at the end, looking each DM up by record.did. A did missing from dmMap still yields
     * a thread row, with a null DM. Dids already loaded are skipped.
     */
    fun appendDmThread(tabRecords: List<TabRecord>, dmMap: HashMap<Long, DirectMessage>) {
        tabRecords.forEach { record ->
            val dm = dmMap[record.did]
            if (mLoadedIdSet.contains(record.did)) {
                // skip
                return@forEach
            }
            val listData = DMEventThreadData(record.did, dm)
            listData.readStatus = ListData.ReadStatus.Read // DMスレッドは未読管理しない
            mStatusList.add(listData)
            mLoadedIdSet.add(record.did)
        }
    }

    /**
     * Strips the tail spacer and pager, appends the retweeting users at the end, then puts back a
     * spacer using the view model's ratio. Each log line reports the time elapsed since t0.
     */
    fun reflectRetweetedUsersToList(result: ResponseList<Status>, mainActivityViewModel: MainActivityViewModelImpl) {
        val t0 = System.currentTimeMillis()

        // 末尾のスペーサーを除去
        removeLastDummySpacerAndPager()
        logger.ddWithElapsedTime("remove last pager: elapsed[{elapsed}ms]", t0)

        // リツイート者のIDを反映
        val oldSize = mStatusList.size
        // The insert count is discarded; only the skipped count is used, in the log line.
        val (_, skippedCount) = insertRetweetUserListData(result, mStatusList.size)
        logger.ddWithElapsedTime("loaded: new[" + result.size + "] old size[" + oldSize + "] size[" + mStatusList.size + "] skip[" + skippedCount + "] elapsed[{elapsed}ms]", t0)

        // スペーサー再登録
        addDummySpacer(mainActivityViewModel.dummySpacerRatio)
    }

    /**
     * 削除対象のリストデータを探して削除。削除したlistDataのIDリストを返す。
     */
    fun removeListData(predicate: (listData: ListData) -> Boolean): List<Long> {
        // filter makes a separate list first, so removing rows from mStatusList inside map does
        // not change the collection being iterated.
        val removeList = mStatusList.filter(predicate)
        // Ids of 0 or more also leave mLoadedIdSet; negative ids are still returned. The result is
        // empty when nothing matches.
        val deletedIdList = removeList.map { listData ->
            mStatusList.remove(listData)
            if (listData.id >= 0L) {
                mLoadedIdSet.remove(listData.id)
            }
            return@map listData.id
        }
        if (deletedIdList.isNotEmpty()) {
            logger.dd("remove item : " + deletedIdList.size)
        }
        return deletedIdList
    }
}
