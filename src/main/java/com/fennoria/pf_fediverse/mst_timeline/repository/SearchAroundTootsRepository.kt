/*
 * Finds where a given status sits in one user's Mastodon toots. It first checks the local tab
 * store, and only if the status is absent there fetches pages of the user's statuses from the
 * server. searchAsync builds the user-toots pane info, and the private helpers then read it
 * through mPaneInfo, so searchAsync must run first. Each fetched page is merged into the records
 * already stored for the tab and saved back. Progress goes out through publishProgress, and the
 * outcome is kept in foundStatusId, which found reads.
 */
package com.fennoria.pf_fediverse.mst_timeline.repository

import com.fennoria.core.TabRecordToListDataConverterImpl
import com.fennoria.core.config.TPConfig2
import com.fennoria.core.config.getTweetGetCount
import com.fennoria.core_fediverse.TorvanixUtil2
import com.fennoria.core_fediverse.util.collectJsonToByString
import com.fennoria.db_api.AnyStatusMap
import com.fennoria.db_api.JsonDumpDataByString
import com.fennoria.db_api.TabDataStore
import com.fennoria.db_api.listdata.ListData
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.PaneType
import com.fennoria.domain.RowType
import com.fennoria.domain.ScreenNameWIN
import com.fennoria.domain.TabKey
import com.fennoria.domain_fediverse.MstPager
import com.fennoria.domain_fediverse.getBoostedStatusOrStatus
import com.fennoria.pf_core.AndroidPagerFragmentViewModel
import com.fennoria.timeline_repository_base.loader.TabRecordLoader
import com.fennoria.timeline_repository_fediverse.merger.MastodonPagerTootsMerger
import com.fennoria.timeline_repository_fediverse.repository.MastodonRepository
import com.fennoria.ui_core.PaneInfoImpl
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.delay
import kotlinx.coroutines.yield
import torvanix.MastodonClient
import torvanix.api.Pageable
import torvanix.api.Range
import torvanix.api.entity.Status
import torvanix.api.entity.util.CalckeyCompatUtil
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf
import java.util.LinkedList
import kotlin.time.Clock

class SearchAroundTootsRepository(
    private val logger: MyLogger,
    private val publishProgress: suspend (max: Int, progress: Int) -> Unit,
    private val tabAccountIdWIN: AccountIdWIN,
    private val pagerFragmentViewModel: AndroidPagerFragmentViewModel,
    private val mSearchTargetStatusId: String,
    private val mUserId: String,
    private val lookupFromUserStatusOnly: Boolean,
) : KoinComponent {

    /**
     * Set only by searchAsync; because it is lateinit, any helper that reads it before then
     * throws.
     */
    private lateinit var mPaneInfo: PaneInfoImpl
    /**
     * Null until a match. A database hit stores the target id itself. In latest-page mode a boost
     * whose reblogged status has the target id also matches, and then this holds the boost's own
     * id.
     */
    var foundStatusId: String? = null
    var mLastStatus: Status? = null

    val found: Boolean
        get() = foundStatusId != null

    /**
     * Fetches one page for the range and appends it to userTimeline. It merges the page into
     * mergedList using an MstPager built from the same range, then saves the page and the merged
     * list together with the raw JSON of the request. Each call builds a fresh merger and
     * repository.
     */
    private suspend fun _doSearchFromUserTimelineOfRange(
        client: MastodonClient,
        range: Range,
        userTimeline: ArrayList<Status>,
        mergedList: LinkedList<ListData>,
        key: TabKey
    ): Pageable<Status> {
        val jsonList = ArrayList<JsonDumpDataByString>()
        // collectJsonToByString fills jsonList with the raw response JSON during execution, and
        // saveMergedData later persists it.
        val work = client.accounts.getStatuses(mUserId, range = range).collectJsonToByString(jsonList).executeAndGetValue()
        userTimeline.addAll(work.part)
        // TL をマージ
        val merger = MastodonPagerTootsMerger(logger)
        val mergeResult = merger.merge(mergedList, MstPager(range), work.part, mPaneInfo, false)
        logger.dd { "mergeResult: $mergeResult" }
        // マージ結果をDBに保存
        val repository = MastodonRepository(key, tabAccountIdWIN, logger, pagerFragmentViewModel.lastMastodonRequestDelegate)
        repository.saveMergedData(work.part, mergedList, jsonList)
        return work
    }

    /**
     * A local lookup only: it checks whether the tab already holds an MST_STATUS row with the
     * target id, with no network call.
     */
    private fun doSearchFromDB(key: TabKey): Boolean {
        logger.dd { "tabKey[$key], mSearchTargetStatusId[$mSearchTargetStatusId]" }
        // DBから
        return tabDataStore.hasTabRecord(tabAccountIdWIN, key, mSearchTargetStatusId, RowType.MST_STATUS)
    }

    /**
     * Returns every fetched status, or null only when the server returned none at all. A non-null
     * result therefore does not mean the target was found. Progress counts out of 4: step 1 here,
     * then step 2 for latest-only mode, or steps 3 and 4 for the around mode.
     */
    private suspend fun doSearchFromUserTimelines(client: MastodonClient): List<Status>? {
        val userTimeline = ArrayList<Status>()
        publishProgress(4, 1)// 少し進捗させる
        val startedAt = Clock.System.now().toEpochMilliseconds()
        val tweetGetCount = TPConfig2.getTweetGetCount()

        // The target id is turned into a number so the page ranges below can be offset from it.
        val statusIdLong = CalckeyCompatUtil.toLongOrCalckeyIdOrFakeTimeId(mSearchTargetStatusId, "")
        logger.dd { "userId[$mUserId] searchTargetStatusId[$mSearchTargetStatusId], statusIdLong[$statusIdLong]" }
        val key = mPaneInfo.tabKey!!
        val tabId = tabDataStore.getTabIdOrCreate(tabAccountIdWIN, key)
        val loader = TabRecordLoader(logger)
        val list = loader.loadTabRecords(mPaneInfo, tabId)
        logger.ddWithElapsedTime({ "tabId=$tabId, list=${list.size}, elapsed[{elapsed}ms]" }, startedAt)
        val mergedList = LinkedList<ListData>()
        val tabRecordConverter = TabRecordToListDataConverterImpl()
        // The stored tab records are loaded into mergedList first, so each new page merges against
        // what the tab already holds instead of against an empty list.
        tabRecordConverter.convert(list, mergedList, HashSet<String>(), AnyStatusMap())

        when (lookupFromUserStatusOnly) {
            true -> {
                // 先頭TLだけが対象：最新から
                val range = Range(null, null, tweetGetCount)
                logger.dd { "先頭TL検索開始: " + range.limit }
                val pageable = _doSearchFromUserTimelineOfRange(client, range, userTimeline, mergedList, key)
                logger.dd { "先頭TL: ${pageable.part.size}件" }
                publishProgress(4, 2)// 少し進捗させる
                yield()
            }
            else -> {
                // 過去のTLが対象：指定IDから過去へ
                val range = Range(statusIdLong + 1, null, tweetGetCount)
                val pageable = _doSearchFromUserTimelineOfRange(client, range, userTimeline, mergedList, key)
                logger.dd { "過去TL: ${pageable.part.size}件" }
                publishProgress(4, 3)// 少し進捗させる
                // Waits 300 ms between the two back-to-back requests to the same server.
                delay(300)
                // 未来のTLが対象：指定IDから現在にかけて
                val range2 = Range(null, null, tweetGetCount, (statusIdLong - 1).toString())
                val pageable2 = _doSearchFromUserTimelineOfRange(client, range2, userTimeline, mergedList, key)
                logger.dd { "未来TL: ${pageable2.part.size}件" }
                publishProgress(4, 4)// 少し進捗させる
                yield()
            }
        }

        // 該当toot検索
        val foundStatus = if (lookupFromUserStatusOnly) {
            userTimeline.firstOrNull { it.id == mSearchTargetStatusId || it.getBoostedStatusOrStatus().id == mSearchTargetStatusId }
        } else {
            userTimeline.firstOrNull { it.id == mSearchTargetStatusId }
        }
        foundStatusId = foundStatus?.id

        // 見つかった or 見つからなかったを記録する
        if (found) {
            pagerFragmentViewModel.firebaseAnalyticsSelectItem("/m/search_around_toots/found")
        } else {
            pagerFragmentViewModel.firebaseAnalyticsSelectItem("/m/search_around_toots/not_found")
        }

        return userTimeline.ifEmpty { null }
    }

    /**
     * Returns true when the status is in the database or when any statuses were fetched, so
     * callers must check found to learn whether the target itself turned up. The pane info is set
     * here before any helper runs.
     */
    suspend fun searchAsync(win: ScreenNameWIN): Boolean {
        // パネル情報を更新
        val paneInfo = PaneInfoImpl(PaneType.MST_USER_TOOTS)
        paneInfo.param.screenNameWIN = win
        mPaneInfo = paneInfo
        val tabKey = paneInfo.tabKey!!

        // DBから
        if (doSearchFromDB(tabKey)) {
            logger.dd { "@${win.toAcct},$mSearchTargetStatusId: found in DB" }
            // A database hit skips the network entirely and jumps progress straight to complete.
            foundStatusId = mSearchTargetStatusId
            publishProgress(100, 100)
            return true
        }
        yield()

        val client = TorvanixUtil2.getMastodonClient(tabAccountIdWIN, logger)
        val userTimeline = doSearchFromUserTimelines(client)
        yield()
        if (userTimeline == null) {
            return false
        }
        publishProgress(100, 100)
        yield()
        return true
    }

    /**
     * Injected lazily through Koin with the logger as a parameter, so it is resolved on first use
     * in doSearchFromDB.
     */
    private val tabDataStore: TabDataStore by inject { parametersOf(logger) }
}
