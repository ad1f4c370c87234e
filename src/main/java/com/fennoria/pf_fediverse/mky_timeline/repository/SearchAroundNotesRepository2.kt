/*
 * Finds a target Misskey note in one user's notes timeline, first by checking the locally stored
 * tab and otherwise by fetching pages from the server. searchAsync builds the pane info that every
 * later step reads, so it has to run first. On a database miss, doSearchFromUserTimelines requests
 * one page older and one page newer than the target. Each page is merged into the tab's list data
 * and saved through MisskeyRepository. The outcome is exposed through foundNoteId, found and
 * mLastNote, and progress is reported through publishProgress along the way.
 */
package com.fennoria.pf_fediverse.mky_timeline.repository

import misskey4j.Misskey
import kotlin.time.Clock
import com.fennoria.core.TabRecordToListDataConverterImpl
import com.fennoria.core.config.TPConfig2
import com.fennoria.core.config.getTweetGetCount
import com.fennoria.core_fediverse.LastMisskeyRequestDelegate
import com.fennoria.core_fediverse.MisskeyIdConverter
import com.fennoria.core_fediverse.util.MisskeyUtil2
import com.fennoria.core_fediverse.util.setPager
import com.fennoria.db_api.AnyStatusMap
import com.fennoria.db_api.TabDataStore
import com.fennoria.db_api.listdata.ListData
import com.fennoria.db_api.model.TabRecord
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.MergeResult
import com.fennoria.domain.PaneType
import com.fennoria.domain.RowType
import com.fennoria.domain.ScreenNameWIN
import com.fennoria.domain.TabId
import com.fennoria.domain.TabKey
import com.fennoria.domain_fediverse.MkyPager
import com.fennoria.domain_fediverse.getCreatedAtAsEpochMillis
import com.fennoria.pf_api.PagerFragmentViewModel
import com.fennoria.timeline_repository_base.loader.TabRecordLoader
import com.fennoria.timeline_repository_fediverse.merger.MisskeyPagerNotesMerger
import com.fennoria.timeline_repository_fediverse.repository.MisskeyRepository
import com.fennoria.timeline_repository_fediverse.repository.MisskeyRepositoryUtil
import com.fennoria.ui_core.PaneInfoImpl
import misskey4j.entity.Note
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.delay
import kotlinx.coroutines.yield
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf
import misskey4j.api.request.notes.UsersNotesRequest
import com.fennoria.core_fediverse.util.setPager
import java.util.HashSet

class SearchAroundNotesRepository2(
    private val logger: MyLogger,
    private val publishProgress: suspend (Int, Int) -> Unit,
    private val tabAccountIdWIN: AccountIdWIN,
    private val pagerFragmentViewModel: PagerFragmentViewModel,
    private val mSearchTargetNoteId: String,
    private val mUserId: String,
) : KoinComponent {
    private val tabDataStore: TabDataStore by inject { parametersOf(logger) }

    /**
     * Set by searchAsync and read by the other private methods, so calling them before searchAsync
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var mPaneInfo: PaneInfoImpl

    /**
     * True after either a database hit or a fetched note matching the target.
     */
    val found: Boolean
        get() = foundNoteId != null

    var foundNoteId: String? = null
    /**
     * Set only when notes were fetched but none matched; it stays null after a database hit.
     */
    var mLastNote: Note? = null

    /**
     * Returns true on a database hit, and also whenever at least one note was fetched even if the
     * target was not among them, so callers must check found. Returns false only when both
     * requests returned nothing.
     */
    suspend fun searchAsync(screenNameWIN: ScreenNameWIN): Boolean {
        mPaneInfo = PaneInfoImpl(PaneType.MKY_USER_NOTES).also {
            it.param.screenNameWIN = screenNameWIN
        }
        // The tab key comes from the pane type plus the screen name, and the non-null assertion
        // throws if the pane info yields none.
        val tabKey = mPaneInfo.tabKey!!

        // DBから検索
        if (doSearchFromDB(tabKey)) {
            logger.dd { describeFoundInDb(screenNameWIN) }
            // A database hit skips every API call and records the target id itself.
            foundNoteId = mSearchTargetNoteId
            publishProgress(100, 100)
            return true
        }

        // Gives cancellation a chance to take effect before the network work starts.
        yield()

        val api = MisskeyUtil2.getMisskeyInstance(tabAccountIdWIN, logger)

        val noteList = doSearchFromUserTimelines(api)

        yield()

        if (noteList == null) {
            // 未発見時
            return false
        }

        // 発見時
        publishProgress(100, 100)

        yield()

        return true
    }

    private fun doSearchFromDB(
        tabKey: TabKey
    ): Boolean {
        logger.dd { "tabKey[$tabKey], mSearchTargetNoteId[$mSearchTargetNoteId]" }
        // Stored rows are keyed by a long form of the Misskey id, so the string id is converted
        // before the lookup.
        val idLong = MisskeyIdConverter(logger).misskeyIdToLongId(mSearchTargetNoteId)
        return tabDataStore.hasTabRecord(
            accountIdWIN = tabAccountIdWIN,
            timelineType = tabKey,
            dataIdString = idLong.toString(),
            rowType = RowType.MKY_NOTE
        )
    }

    private fun describeFoundInDb(screenNameWIN: ScreenNameWIN): String {
        return "@${screenNameWIN.toAcct},$mSearchTargetNoteId: found in DB"
    }

    private suspend fun doSearchFromUserTimelines(api: Misskey): List<Note>? {
        val allNoteList = ArrayList<Note>()
        // Three-step progress: 1 at start, 2 after the older page, 3 after the newer page.
        publishProgress(3, 1)
        // This holds the start timestamp, which ddWithElapsedTime uses to log the time spent
        // loading the tab.
        val elapsed = kotlin.time.Clock.System.now().toEpochMilliseconds()

        // The configured count is the page size for both requests.
        val tabCount = TPConfig2.getTweetGetCount().toLong()
        val converter = MisskeyIdConverter(logger)
        logger.dd { describeUserSearch() }

        val tabKey = mPaneInfo.tabKey!!
        val tabId = tabDataStore.getTabIdOrCreate(tabAccountIdWIN, tabKey)
        val tabRecords = TabRecordLoader(logger).loadTabRecords(mPaneInfo, tabId)
        logger.ddWithElapsedTime({ describeTabLoad(tabId, tabRecords) }, elapsed)
        val listDataList = ArrayList<ListData>()
        val idSet = HashSet<String>()
        // Loads the tab's existing rows into listDataList, so the merges below extend what the tab
        // already shows.
        TabRecordToListDataConverterImpl().convert(tabRecords, listDataList, idSet, AnyStatusMap())

        // 過去ノートを取得(取得したノートは allNoteList に追加される)
        val prevMaxId = converter.makeNextMisskeyIdOrNull(mSearchTargetNoteId) ?: mSearchTargetNoteId
        // The older page is bounded by an id from makeNextMisskeyIdOrNull and falls back to the
        // target id when that returns null.
        val pastPager = MkyPager(tabCount, null, prevMaxId)
        logger.dd { describePastTimelineStart(pastPager) }
        doSearchFromUserTimelineOfRange(
            api,
            pastPager,
            allNoteList, listDataList,
            tabKey)
            .let {
                logger.dd { describePastTimelineCount(it) }
            }

        publishProgress(3, 2)

        // Waits 300 ms between the two server requests.
        delay(300L)

        // 未来ノートを取得(取得したノートは allNoteList に追加される)
        val minMaxId = converter.makePreviousMisskeyIdOrNull(mSearchTargetNoteId) ?: mSearchTargetNoteId
        // The newer page is bounded on its other side by an id from makePreviousMisskeyIdOrNull,
        // with the same fallback.
        val futurePager = MkyPager(tabCount, minMaxId, null)
        logger.dd { describeFutureTimelineStart(futurePager) }
        doSearchFromUserTimelineOfRange(
            api,
            futurePager,
            allNoteList, listDataList,
            tabKey)
            .let {
                logger.dd { describeFutureTimelineCount(it) }
            }

        publishProgress(3, 3)
        // allNoteList holds the older page followed by the newer page, each in server order, and
        // the first note that is the target or renotes it wins. A renote match stores the renoting
        // note's id, not the target's.
        yield()

        // 対象ノート(またはそれをリノートしたノート)を探す
        foundNoteId = allNoteList.find { it.id == mSearchTargetNoteId || it.renoteId == mSearchTargetNoteId }?.id

        // ナビゲーション操作のロギング
        if (found.not()) {
            pagerFragmentViewModel.firebaseAnalyticsSelectItem("/mk/search_around_notes/not_found")
            // This is the final note of the newer page as the server returned it, or of the older
            // page if the newer one was empty.
            mLastNote = allNoteList.lastOrNull()
        } else {
            pagerFragmentViewModel.firebaseAnalyticsSelectItem("/mk/search_around_notes/found")
        }

        // 1件も取得できなかったときは null を返す
        return if (allNoteList.isNotEmpty()) allNoteList else null
    }

    private fun describeFutureTimelineStart(pager: MkyPager): String {
        return "未来TL検索開始[$pager]"
    }

    private fun describeTabLoad(
        tabId: TabId,
        it: List<TabRecord>
    ): String {
        return "tabId=${tabId}, list=${it.size}, elapsed[{elapsed}ms]"
    }

    private fun describePastTimelineCount(list: List<Note>): String {
        return "過去TL: ${list.size}件"
    }

    private fun describePastTimelineStart(pager: MkyPager): String {
        return "過去TL検索開始[$pager]"
    }

    private fun describeFutureTimelineCount(list: List<Note>): String {
        return "未来TL: ${list.size}件"
    }

    private fun describeSortOrder(): String {
        return "sort by createdAtAsDate (desc)"
    }

    /**
     * Fetches one page of the user's notes for the given pager and appends it unsorted to
     * allNoteList. It then merges a newest-first copy into listDataList in place and saves it,
     * returning that sorted copy.
     */
    private suspend fun doSearchFromUserTimelineOfRange(
        api: Misskey,
        mkyPager: MkyPager,
        allNoteList: ArrayList<Note>,
        listDataList: MutableList<ListData>,
        tabKey: TabKey,
    ): List<Note> {
        val requestJson = UsersNotesRequest().also {
            it.userId = mUserId
            it.setPager(mkyPager)
        }

        val mkyNotesResponse = api.notes().users(requestJson)
        val pagerNoteList = mkyNotesResponse.get().toList()
        // The raw response JSON is kept so it can be saved alongside the merged notes.
        val jsonDumpList = MisskeyRepositoryUtil.convertToJsonDumpList(mkyNotesResponse.json)
        allNoteList.addAll(pagerNoteList)

        logger.dd { describeSortOrder() }
        val sortedPagerNoteList = pagerNoteList.sortedByDescending {
            // A note without a creation time counts as 0 and so sorts to the end.
            it.getCreatedAtAsEpochMillis() ?: 0L
        }

        // マージ
        MisskeyPagerNotesMerger(logger).merge(listDataList, mkyPager, sortedPagerNoteList, mPaneInfo).let {
            // Merging must happen before saving, because saveMergedNoteData persists the updated
            // listDataList.
            logger.dd { describeMergeResult(it) }
        }

        // 保存
        MisskeyRepository(tabKey, tabAccountIdWIN, logger, LastMisskeyRequestDelegate(logger))
            .saveMergedNoteData(sortedPagerNoteList, listDataList, jsonDumpList)

        return sortedPagerNoteList
    }

    private fun describeUserSearch(): String {
        return "userId[$mUserId] mSearchTargetNoteId[$mSearchTargetNoteId]"
    }

    private fun describeMergeResult(it: MergeResult<*>) = "mergeResult: $it"
}
