/*
 * Finds out whether a given status can be located in one user's toots for the current tab account,
 * and records the id to jump to. searchAsync first builds a user-toots pane for the target account
 * and asks the tab store whether the status is already saved under it. If not,
 * doSearchFromUserTimelines checks the cached tab records, then pages through the user's statuses
 * from the Mastodon API. Each fetched page is merged into the shared list and saved by
 * fetchUserTimeline, which also yields the next page position. The outcome is left in
 * foundStatusId and, when nothing matches, in mLastStatus.
 */
package com.fennoria.pf_fediverse.mst_timeline.repository

import com.fennoria.core.TabRecordToListDataConverterImpl
import com.fennoria.core_fediverse.LastMastodonRequestDelegate
import com.fennoria.core_fediverse.TorvanixUtil2
import com.fennoria.core_fediverse.listdata.MstPagerListData
import com.fennoria.core_fediverse.listdata.MstStatusListData
import com.fennoria.core_fediverse.util.collectJsonToByString
import com.fennoria.core_fediverse.util.headingText
import com.fennoria.db_api.AnyStatusMap
import com.fennoria.db_api.JsonDumpDataByString
import com.fennoria.db_api.TabDataStore
import com.fennoria.db_api.listdata.ListData
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.PaneType
import com.fennoria.domain.RowType
import com.fennoria.domain.TabKey
import com.fennoria.domain_fediverse.MstPager
import com.fennoria.domain_fediverse.getBoostedStatusOrStatus
import com.fennoria.domain_fediverse.isBoost
import com.fennoria.domain_fediverse.toScreenNameWIN
import com.fennoria.pf_api.PagerFragmentViewModel
import com.fennoria.timeline_repository_base.loader.TabRecordLoader
import com.fennoria.timeline_repository_fediverse.merger.MastodonPagerTootsMerger
import com.fennoria.timeline_repository_fediverse.repository.MastodonRepository
import com.fennoria.ui_core.PaneInfoImpl
import jp.quasatro.util.MyLogger
import jp.quasatro.util.TkConfig
import kotlinx.coroutines.delay
import kotlinx.coroutines.yield
import torvanix.MastodonClient
import torvanix.api.Pageable
import torvanix.api.Range
import torvanix.api.entity.Account
import torvanix.api.entity.Status
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

class SearchAroundTootsRepository2(
    private val logger: MyLogger,
    private val publishProgress: suspend (progress: Int, max: Int) -> Unit,
    private val tabAccountIdWIN: AccountIdWIN,
    private val pagerFragmentViewModel: PagerFragmentViewModel,
    private val mSearchTargetStatusId: String,
    private val mUserId: String,
) : KoinComponent {

    /**
     * Resolved through Koin on first use, with this instance's logger as the injection parameter.
     */
    private val tabDataStore by inject<TabDataStore> { parametersOf(logger) }
    /**
     * Set only by searchAsync, so both private search steps must run after it or this lateinit
     * access throws.
     */
    private lateinit var mFakePaneInfo: PaneInfoImpl

    /**
     * Stays null until a match is found, and is reset on every search that reaches the timeline
     * step.
     */
    var foundStatusId: String? = null

    // DBにそのステータスが存在する場合は true を返す
    private fun doSearchFromDB(tabKey: TabKey): Boolean {
        logger.dd {
            "tabKey[$tabKey], mSearchTargetStatusId[$mSearchTargetStatusId]"
        }

        // DBから探す
        return tabDataStore.hasTabRecord(tabAccountIdWIN, tabKey, mSearchTargetStatusId, RowType.MST_STATUS)
    }

    private suspend fun doSearchFromUserTimelines(
        client: MastodonClient,
    ) {
        // At most four requests, each larger than the last, so up to 10+20+50+100 = 180 statuses
        // are fetched before giving up.
        val limits = intArrayOf(10, 20, 50, 100)

        // ユーザタイムラインから探す
        val progressMax = 6
        publishProgress(progressMax, 1)

        // DB取得
        val dbStart = System.currentTimeMillis()

        // ユーザのタイムラインから取得
        logger.dd {
            "userId[$mUserId] mSearchTargetStatusId[$mSearchTargetStatusId]"
        }
        val tabKey = mFakePaneInfo.tabKey!!
        // The fake pane's tab key maps to a stored tab id, created here if the user's toots have
        // never been cached.
        val tabId = tabDataStore.getTabIdOrCreate(tabAccountIdWIN, tabKey)

        val tabRecordLoader = TabRecordLoader(logger)
        val records = tabRecordLoader.loadTabRecords(mFakePaneInfo, tabId)
        logger.ddWithElapsedTime({ "tabId=$tabId, list=${records.size}, elapsed[{elapsed}ms]" }, dbStart)
        val list = arrayListOf<ListData>()
        // The records become ListData rows in list, and the same list is later handed to the
        // merger and saver so API pages join the cached rows.
        TabRecordToListDataConverterImpl().convert(records, list, hashSetOf(), AnyStatusMap())

        // Matches on the boosted status's id, so a boost of the target also counts as a hit.
        val foundStatusData = list.firstOrNull {
            (it as? MstStatusListData)?.status?.getBoostedStatusOrStatus()?.id == mSearchTargetStatusId
        }
        // This is the row's own id, which is what gets stored as the jump target rather than
        // mSearchTargetStatusId.
        foundStatusId = foundStatusData?.id
        if (foundStatusId != null) {
            logger.ii { "Found on DB(2): @${mFakePaneInfo.param.screenNameWIN},$mSearchTargetStatusId" }
            return
        } else {
            logger.dd { "TL検索開始" }
        }

        val allList = arrayListOf<Status>()
        var processedIndex = 0
        var mstPager: MstPager? = null
        for (limit in limits) {
            logger.dd { "TL検索($processedIndex): limit=$limit" }

            // The first pass asks for the newest statuses with no bounds; later passes reuse the
            // pager range found in list.
            mstPager = if (mstPager == null) {
                MstPager(Range(maxId = null, sinceId = null, limit = limit))
            } else {
                // 次ページを取得
                val maxPager = list.firstNotNullOfOrNull { (it as? MstPagerListData)?.pager }
                if (maxPager == null) {
                    logger.ww("次のページャが見つからないので終了")
                    break
                }
                MstPager(Range(maxId = maxPager.range.maxId, sinceId = maxPager.range.sinceId, limit = limit, minId = maxPager.range.minId))
            }

            // Fetches, merges into list and saves to the DB in one call.
            val timeline0 = fetchUserTimeline(client, mstPager, list)

            val timeline = timeline0.part

            allList.addAll(timeline)

            logger.dd { "TL: ${timeline.size}件" }

            if (TkConfig.debugMode) {
                timeline.forEach {
                    logger.dd {
                        "  TL: ${it.id} (${it.getBoostedStatusOrStatus().id}) @${it.account?.acct}, isBoost=${it.isBoost}, ${it.headingText()}"
                    }
                }
            }

            // A hit stops paging at once, skipping the wait and the step-counter update for that
            // pass.
            if (timeline.any { it.getBoostedStatusOrStatus().id == mSearchTargetStatusId }) {
                logger.dd { "見つかった" }
                break
            }

            // Waitを入れる
            delay(100)

            // 進捗更新
            processedIndex++
            publishProgress(progressMax, processedIndex + 1)
        }

        // 完了進捗設定
        publishProgress(progressMax, progressMax)
        yield()

        // Only API-fetched statuses are searched here; the chosen id is the status's own id, so if
        // a boost wrapped the target, the boost's id is stored.
        val foundStatus = allList.firstOrNull { it.getBoostedStatusOrStatus().id == mSearchTargetStatusId }
        foundStatusId = foundStatus?.id
        logger.dd { "foundStatusId: $foundStatusId" } // 見つからない場合は null
        if (foundStatusId == null) {
            pagerFragmentViewModel.firebaseAnalyticsSelectItem("/m/search_around_toots/not_found")
            // Set only on a miss, and null if no status was fetched.
            mLastStatus = allList.lastOrNull() // 最後のステータス
        } else {
            pagerFragmentViewModel.firebaseAnalyticsSelectItem("/m/search_around_toots/found")
        }
    }

    private suspend fun fetchUserTimeline(
        client: MastodonClient,
        reqPager: MstPager,
        dbGotList: MutableList<ListData>,
    ): Pageable<Status> {
        // Receives the raw JSON of the response through collectJsonToByString, and is passed on as
        // jsonDumpList when saving.
        val json = arrayListOf<JsonDumpDataByString>()
        @Suppress("BlockingMethodInNonBlockingContext")
        val pageable = client.getAccounts().getStatuses(
            id = mUserId,
            range = reqPager.range
        ).collectJsonToByString(json).executeAndGetValue()

        val merger = MastodonPagerTootsMerger(logger)
        // The merge updates the in-memory rows for this request's range before they are saved.
        val mergeResult = merger.merge(dbGotList, reqPager, pageable.part, mFakePaneInfo, false)
        logger.dd { "mergeResult: $mergeResult" }

        // DBへ保存
        val tabKey = mFakePaneInfo.tabKey
        val repository = MastodonRepository(tabKey, tabAccountIdWIN, logger, LastMastodonRequestDelegate(logger))
        // Saving uses the merged rows as the full status list and keeps the collected JSON with
        // them.
        repository.saveMergedData(pageable.part, allStatusList = dbGotList, jsonDumpList = json)

        return pageable
    }

    suspend fun searchAsync(
        targetAccount: Account,
    ) {
        // A pane is built only to derive the tab key for this user's toots, keyed by the screen
        // name set here.
        mFakePaneInfo = PaneInfoImpl(PaneType.MST_USER_TOOTS).apply {
            // 内部でのタブIDの判定に使用(内部的にはscreenNameをキーにしている)
            param.screenNameWIN = targetAccount.toScreenNameWIN(tabAccountIdWIN.instanceName)
        }

        val tabKey = mFakePaneInfo.tabKey!!
        // DBから検索
        val doSearchFromDB = doSearchFromDB(tabKey)
        // This lookup passes the exact target id with the status row type, and on a hit the target
        // id itself becomes foundStatusId.
        if (doSearchFromDB) {
            logger.dd { "Found on DB: @${targetAccount.acct},$mSearchTargetStatusId" }
            foundStatusId = mSearchTargetStatusId
            publishProgress(100, 100)
            return
        }

        // Lets other coroutines run, and cancellation take effect, before network work begins.
        yield()
        // APIへアクセス
        val client = TorvanixUtil2.getMastodonClient(tabAccountIdWIN, logger)
        doSearchFromUserTimelines(client)
        yield()

        // 完了進捗設定
        publishProgress(100, 100)
        yield()
    }

    /**
     * Holds the last status fetched during a search that found nothing; it is not cleared when a
     * later search succeeds.
     */
    var mLastStatus: Status? = null
}
