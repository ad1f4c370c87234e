/*
 * Locates one Misskey note among a single user's notes, first by checking the local tab store and
 * otherwise by fetching the user's notes on either side of the target id. searchAsync is the entry
 * point. It builds the pane info and tab key that the other methods read, so it must run before
 * them. On a store miss, two pages are fetched through _doSearchFromUserTimelineOfRange. Each page
 * is merged into one shared list of rows and saved, while every fetched note is also collected to
 * look for the target. The outcome is exposed through foundNoteId and found, with progress sent to
 * publishProgress.
 */
package com.fennoria.pf_fediverse.mky_timeline.repository

import android.content.Context
import kotlinx.coroutines.yield
import com.fennoria.core.TabRecordToListDataConverterImpl
import com.fennoria.core.config.TPConfig2
import com.fennoria.core.config.getTweetGetCount
import com.fennoria.core_fediverse.MisskeyIdConverter
import com.fennoria.core_fediverse.util.MisskeyUtil2
import com.fennoria.core_fediverse.util.setPager
import com.fennoria.db_api.AnyStatusMap
import com.fennoria.db_api.TabDataStore
import com.fennoria.db_api.listdata.ListData
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.PaneType
import com.fennoria.domain.RowType
import com.fennoria.domain.ScreenNameWIN
import com.fennoria.domain.TabKey
import com.fennoria.domain_fediverse.MkyPager
import com.fennoria.domain_fediverse.getCreatedAtAsDate
import com.fennoria.pf_core.AndroidPagerFragmentViewModel
import com.fennoria.timeline_repository_base.loader.TabRecordLoader
import com.fennoria.timeline_repository_fediverse.merger.MisskeyPagerNotesMerger
import com.fennoria.timeline_repository_fediverse.repository.MisskeyRepository
import com.fennoria.timeline_repository_fediverse.repository.MisskeyRepositoryUtil
import com.fennoria.ui_core.PaneInfoImpl
import misskey4j.entity.Note
import misskey4j.Misskey
import java.util.HashSet
import java.util.LinkedList
import jp.quasatro.util.MyLogger
import kotlin.time.TimeSource
import kotlinx.coroutines.delay
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf
import misskey4j.api.request.notes.UsersNotesRequest

internal class SearchAroundNotesRepository(
        private val context: Context,
        private val logger: MyLogger,
        private val publishProgress: suspend (percent: Int, status: Int) -> Unit,
        private val tabAccountIdWIN: AccountIdWIN,
        private val pagerFragmentViewModel: AndroidPagerFragmentViewModel,
        private val mSearchTargetNoteId: String,
        private val mUserId: String,
) : KoinComponent {
    var mLastNote: Note? = null
    private val tabDataStore: TabDataStore by inject { parametersOf(logger) }
    private lateinit var mPaneInfo: PaneInfoImpl
    /**
     * Set to the target id on a store hit, or to the matching fetched note's id; it stays null
     * when neither search finds the note.
     */
    var foundNoteId: String? = null
    val found: Boolean
        get() = foundNoteId != null

    /**
     * Converts the target note id to its long form and asks the store whether this account's tab
     * already holds a MKY_NOTE row with that status id.
     */
    private fun doSearchFromDB(tabKey: TabKey): Boolean {
        logger.dd { "tabKey[$tabKey], mSearchTargetNoteId[${mSearchTargetNoteId}]" }
        val targetStatusId = MisskeyIdConverter(logger).misskeyIdToLongId(id = mSearchTargetNoteId)
        return tabDataStore.hasTabRecord(
            accountIdWIN = tabAccountIdWIN,
            tabKey = tabKey,
            statusId = targetStatusId.toString(),
            rowType = RowType.MKY_NOTE
        )
    }

    /**
     * Fetches one page of the user's notes bounded by mkyPager and appends them unsorted to
     * allNotes. It then sorts them newest first, with notes lacking a creation date counted as
     * time 0 and so placed last, and merges them into listDataList before saving them with their
     * JSON dumps. listDataList is changed in place, so the second call merges against rows the
     * first call added.
     */
    private suspend fun _doSearchFromUserTimelineOfRange(misskeyInstance: Misskey, mkyPager: MkyPager, allNotes: ArrayList<Note>, listDataList: LinkedList<ListData>, tabKey: TabKey): List<Note> {
        val userIdForRequest = mUserId
        val userNotesRequest = UsersNotesRequest().apply {
            g = userIdForRequest
            setPager(mkyPager)
        }
        // タイムライン取得
        val notesResponse = misskeyInstance.p().r(userNotesRequest)
        val jsonDumpList = MisskeyRepositoryUtil.convertToJsonDumpList(notesResponse.b)
        val notes = notesResponse.a
        allNotes.addAll(notes)

        logger.dd { "sort by createdAtAsDate (desc)" }
        @Suppress("UnnecessaryVariable")
        val mkyNotes = notes.sortedByDescending { it.getCreatedAtAsDate()?.time ?: 0L }

        // TabRecord取得・生成
        val mergeResult = MisskeyPagerNotesMerger(logger).merge(listDataList, mkyPager, mkyNotes, mPaneInfo)
        logger.dd { "mergeResult: $mergeResult" }

        // 取得分をDBに保存
        val repository = MisskeyRepository(tabKey, tabAccountIdWIN, logger, pagerFragmentViewModel.getLastMisskeyRequestDelegate())
        repository.saveMergedNoteData(mkyNotes, listDataList, jsonDumpList)

        return mkyNotes
    }

    /**
     * Returns null only when both requested pages came back empty; otherwise it returns every
     * fetched note in arrival order.
     */
    private suspend fun doSearchFromUserTimelines(misskeyInstance: Misskey): List<Note>? {
        val allNotes = ArrayList<Note>()
        publishProgress(3, 1)

        val startTime = TimeSource.Monotonic.markNow()
        val getCount = TPConfig2.getTweetGetCount()
        val noteIdConverter = MisskeyIdConverter(logger)

        logger.dd { "userId[${mUserId}] mSearchTargetNoteId[$mSearchTargetNoteId]" }

        val pagerTabKey = mPaneInfo.tabKey

        // 既存のTabRecord取得
        val listDataList: LinkedList<ListData>
        // Loads the tab's stored rows, creating the tab id if needed, so the merges below extend
        // what is already saved instead of starting from nothing.
        run {
            val sourceTabId = tabDataStore.getTabIdOrCreate(tabAccountIdWIN, pagerTabKey)
            val tabRecords = TabRecordLoader(logger).loadTabRecords(mPaneInfo, sourceTabId)
            logger.ddWithElapsedTime({ "tabId=$sourceTabId, list=${tabRecords.size}, elapsed[{elapsed}ms]" }, startTime)
            listDataList = LinkedList()
            val usedStatusIdSet = HashSet<String>()
            TabRecordToListDataConverterImpl().convert(tabRecords, listDataList, usedStatusIdSet, AnyStatusMap())
        }

        // 一つ過去のTL取得
        run {
            // Uses the converter's neighbouring id as the upper bound, falling back to the target
            // id itself when the converter returns null.
            val untilId = noteIdConverter.makeNextMisskeyIdOrNull(mSearchTargetNoteId) ?: mSearchTargetNoteId
            val mkyPager = MkyPager(count = getCount, sinceId = null, untilId = untilId)
            logger.dd { "${"\u904e\u53bbTL\u691c\u7d22\u958b\u59cb"}[$mkyPager]" }
            @Suppress("UnnecessaryVariable")
            val list = _doSearchFromUserTimelineOfRange(misskeyInstance, mkyPager, allNotes, listDataList, pagerTabKey)
            logger.dd { "\u904e\u53bbTL: ${list.size}\u4ef6" }
            publishProgress(3, 2)
            // Waits 300 ms before sending the second request.
            delay(300)
        }

        // 一つ未来のTL取得
        run {
            // Mirrors the step above with a lower bound, again falling back to the target id when
            // no neighbouring id can be made.
            val sinceId = noteIdConverter.makePreviousMisskeyIdOrNull(mSearchTargetNoteId) ?: mSearchTargetNoteId
            val mkyPager = MkyPager(count = getCount, sinceId = sinceId, untilId = null)
            logger.dd { "${"\u672a\u6765TL\u691c\u7d22\u958b\u59cb"}[$mkyPager]" }
            @Suppress("UnnecessaryVariable")
            val list = _doSearchFromUserTimelineOfRange(misskeyInstance, mkyPager, allNotes, listDataList, pagerTabKey)
            logger.dd { "\u672a\u6765TL: ${list.size}\u4ef6" }
            publishProgress(3, 3)
        }
        yield()

        // 指定されたノートまで検索
        foundNoteId = allNotes.firstOrNull { it.b() == mSearchTargetNoteId || it.i == mSearchTargetNoteId }?.b()
        if (!found) {
            pagerFragmentViewModel.firebaseAnalyticsSelectItem("/mk/search_around_notes/not_found")
        } else {
            pagerFragmentViewModel.firebaseAnalyticsSelectItem("/mk/search_around_notes/found")
        }

        // ifEmpty turns an empty result into null, which searchAsync reports as failure.
        return allNotes.ifEmpty { null }
    }

    @Suppress("UnusedPrivateMember")
    suspend fun searchAsync(userScreenName: ScreenNameWIN): Boolean {
        val paneInfo: PaneInfoImpl = PaneInfoImpl(PaneType.MKY_USER_NOTES).apply {
            param.screenNameWIN = userScreenName
        }
        // mPaneInfo is lateinit and the helpers read it, so it has to be assigned before either
        // search runs.
        mPaneInfo = paneInfo

        val tabKey = paneInfo.tabKey

        // 指定されたアカウントのDBを参照しTLにノートが存在すればそれを表示
        val foundInDB = doSearchFromDB(tabKey)
        if (foundInDB) {
            logger.dd { "@${userScreenName.toAcct},${mSearchTargetNoteId}: found in DB" }
            // A store hit needs no network access, so the target id itself becomes the result and
            // progress jumps straight to 100.
            foundNoteId = mSearchTargetNoteId
            publishProgress(100, 100)
            return true
        }
        yield()

        // Misskey インタンス接続
        val misskeyInstance = MisskeyUtil2.getMisskeyInstance(tabAccountIdWIN, logger)

        // DBに無ければタイムラインを検索
        @Suppress("UnnecessaryVariable")
        val resultData = doSearchFromUserTimelines(misskeyInstance)
        yield()

        // 結果が null => エラー
        if (resultData == null) {
            return false
        }

        // 結果有り
        publishProgress(100, 100)
        yield()
        return true
    }
}
