/*
 * Runs one auto-update pass over a list of account and tab pairs, fetching new items for each tab
 * with at most four fetchers running at once and collecting per-account success and error results.
 * startScheduler blocks the caller and launches doFetch for each pair in array order. doFetch
 * wraps fetchTab, which loads the stored records, asks the provider to fetch, computes new-item
 * and notifiable counts and remembers each tab's newest item. The result maps, counters and
 * latest-item map are shared state written by concurrent fetchers under synchronized blocks. Once
 * startScheduler returns, updateActivityViaEventBus copies updated tab IDs into AppCache and emits
 * a tab-updated event.
 */
package com.fennoria.periodic_job_impl

import android.content.Context
import android.util.Log
import com.fennoria.android_core.AutoUpdateMessageStatus
import com.fennoria.android_core.EventBus
import com.fennoria.auth_api.AccountRepository
import com.fennoria.core.TabRecordToListDataConverterImpl
import com.fennoria.core.util.lookupServiceType
import com.fennoria.db_api.AnyStatusMap
import com.fennoria.db_api.TabDataStore
import com.fennoria.db_api.listdata.ListData
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.AutoUpdaterErrorResult
import com.fennoria.domain.AutoUpdaterFetchResult
import com.fennoria.domain.PaneInfo
import com.fennoria.domain.ScreenNameWIN
import com.fennoria.domain.ServiceAuthenticationException
import com.fennoria.domain.TPAccount
import com.fennoria.domain.TabId
import com.fennoria.periodic_job_api.PeriodicJobFunctionProvider
import com.fennoria.public_resource.R
import com.fennoria.timeline_repository_base.loader.TabRecordLoader
import com.fennoria.ui_core.AppCache
import com.fennoria.ui_core.getDefaultPageTitle
import com.fennoria.ui_core.toString
import com.fennoria.shared_core.usecase.NotificationDelegate
import jp.quasatro.util.MyLogger
import jp.quasatro.util.TkUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf
import java.util.LinkedList

/**
 * The context is used for tab titles, string resources and notifications, and the logger is passed
 * to the injected dependencies.
 */
class TabAutoUpdaterDelegate(
    private val context: Context,
    private val logger: MyLogger,
) : KoinComponent {
    private val tabDataStore: TabDataStore by inject {
        parametersOf(logger)
    }
    private val accountRepository: AccountRepository by inject()
    private val eventBus: EventBus by inject()

    private val periodicJobFunctionProvider: PeriodicJobFunctionProvider by inject {
        parametersOf(logger)
    }

    /**
     * This is a scope of its own, separate from the runBlocking scope. It is handed to the
     * provider's fetch and used for fire-and-forget progress messages.
     */
    private val coroutineScope = CoroutineScope(Dispatchers.Default)

    /**
     * The account list is read once, on first use, and then reused for the rest of this instance's
     * life.
     */
    private val accounts: List<TPAccount> by lazy {
        accountRepository.getAccounts()
    }

    /**
     * These are the user's own screen names, passed to getNotifiablePostCount when deciding which
     * new posts count for notification.
     */
    private val allMyScreenNameWIN: HashSet<ScreenNameWIN> by lazy {
        accounts.map { it.screenNameWIN }.toHashSet().also {
            logger.dd { "allMyScreenNameWIN: $it" }
        }
    }

    /**
     * Fetchers append to this concurrently through addOrNewEntry; updateActivityViaEventBus later
     * reads it to find tabs that gained items.
     */
    val accountIdToFetchResults = HashMap<AccountIdWIN, ArrayList<AutoUpdaterFetchResult>>()
    /**
     * This is written only when a tab gained at least one item and the provider could extract a
     * latest item from it.
     */
    val tabIdToLatestItemMap = HashMap<TabId, Any>()
    /**
     * Keeps the authentication-error notification to at most one per instance, however many tabs
     * fail with ServiceAuthenticationException.
     */
    private var blueskyAuthErrorNotificationShown = false
    val accountIdToErrorResults = HashMap<AccountIdWIN, ArrayList<AutoUpdaterErrorResult>>()
    /**
     * fetchedTabCount counts successful fetches, and updatedTabCount counts those with
     * insertedCount of 1 or more; both change only inside synchronized(this) in doFetch.
     */
    var fetchedTabCount = 0
    var updatedTabCount = 0

    /**
     * Locks the map itself, because several fetchers append at once. The first value for a key
     * creates its list, and later values append to it.
     */
    private fun <K, V> HashMap<K, ArrayList<V>>.addOrNewEntry(key: K, value: V) {
        synchronized(this) {
            if (containsKey(key)) {
                get(key)!!.add(value)
            } else {
                put(key, arrayListOf(value))
            }
        }
    }

    /**
     * Catches every Throwable from fetchTab and turns it into an error result instead of letting
     * it propagate. A failing tab therefore does not fail its async job, and so does not cancel
     * the sibling fetchers or the runBlocking in startScheduler.
     */
    private suspend fun doFetch(
        fetcherNo: Int,
        accountIdWIN: AccountIdWIN,
        paneInfo: PaneInfo,
    ) {
        // A null title becomes an empty string, so the logs and result objects always carry a
        // non-null name.
        val timelineName = paneInfo.getDefaultPageTitle(context) ?: ""
        val start = kotlin.time.Clock.System.now().toEpochMilliseconds()
        try {
            logger.dd { "[fetcher#$fetcherNo] start: [$timelineName][$accountIdWIN]" }
            val fetchResult = fetchTab(
                accountIdWIN = accountIdWIN,
                paneInfo = paneInfo,
                timelineName = timelineName,
            )
            logger.dd { "[fetcher#$fetcherNo] fetched[${fetchResult.insertedCount}]: [$timelineName][$accountIdWIN]" }
            // Here this is the delegate instance, so both counters share one lock across all
            // fetchers.
            synchronized(this) {
                if (fetchResult.insertedCount >= 1) {
                    updatedTabCount += 1
                }
                fetchedTabCount += 1
            }

            // 結果更新
            accountIdToFetchResults.addOrNewEntry(accountIdWIN, fetchResult)
        } catch (e: Throwable) {
            // 例外 -> エラー扱い

            // エラーログ
            logger.e(e)

            // 情報収集
            val elapsed = kotlin.time.Clock.System.now().toEpochMilliseconds() - start
            // Long messages are cut to 2000 characters plus "...". A 2500-character message
            // becomes 2003 characters, and a null message becomes an empty string.
            val errorMessage = e.message?.let {
                if (it.length > 2000) it.substring(0, 2000) + "..." else it
            } ?: ""
            val result = AutoUpdaterErrorResult(
                accountIdWIN,
                timelineName,
                errorMessage,
                Log.getStackTraceString(e),
                elapsed
            )

            // 結果更新
            accountIdToErrorResults.addOrNewEntry(accountIdWIN, result)
        }
    }

    /**
     * Takes a tab from stored records through a network sync to counts of new and notifiable
     * items, timing each phase along the way.
     */
    private suspend fun fetchTab(
        accountIdWIN: AccountIdWIN,
        paneInfo: PaneInfo,
        timelineName: String
    ): AutoUpdaterFetchResult {
        val begin = kotlin.time.Clock.System.now().toEpochMilliseconds()

        // DB登録済みのデータからリストを作成
        val tabKey = paneInfo.tabKey
        // Without a tabKey there is no tab ID to load or save, so the tab is failed here, and
        // doFetch records it as an error.
        if (tabKey == null) {
            throw IllegalStateException("TabKey is null [$timelineName]")
        }
        val tabId = tabDataStore.getTabIdOrCreate(accountIdWIN, tabKey)
        val recordList = TabRecordLoader(logger).loadTabRecords(
            paneInfo,
            tabId
        )
        logger.ddWithElapsedTime(
            { "[$timelineName][$accountIdWIN]: tabId=$tabId, list=${recordList.size}, elapsed[{elapsed}ms]" },
            begin
        )
        val listData = LinkedList<ListData>()
        val relatedStatusIds = HashSet<String>()
        // Fills listData from the stored records. The related-ID set and status map are scratch
        // arguments that nothing below reads.
        TabRecordToListDataConverterImpl().convert(
            recordList,
            listData,
            relatedStatusIds,
            AnyStatusMap()
        )
        val endOfDBLoad = kotlin.time.Clock.System.now().toEpochMilliseconds() - begin
        // The pinned item is excluded from both counts, so a pinned entry never counts as new.
        val countBeforeSync = periodicJobFunctionProvider.countExcludePinnedItem(listData)
        val serviceType = accountIdWIN.lookupServiceType(accountRepository)
        // An unknown service type fails the tab instead of fetching with no type.
        if (serviceType == null) {
            logger.ee("アカウント種別不明(削除直後か？")
            throw IllegalStateException("アカウント種別不明($accountIdWIN)")
        }

        // APIアクセス
        val beforeFetch = kotlin.time.Clock.System.now().toEpochMilliseconds()
        // The same listData is counted again after this call, so the before and after difference
        // reflects what the fetch merged into it.
        val (result, lastRequest) = try {
            periodicJobFunctionProvider.fetchAutoUpdateTab(
                serviceType,
                logger,
                coroutineScope,
                paneInfo,
                listData,
                accountIdWIN,
                timelineName,
                serviceType
            )
        } catch (e: ServiceAuthenticationException) {
            // Logs the error, shows the Bluesky authentication notification only the first time,
            // and rethrows so doFetch still records the failure.
            logger.ee(e)
            if (!blueskyAuthErrorNotificationShown) {
                NotificationDelegate(logger, context).showBlueskyAuthErrorNotification(accountIdWIN)
                blueskyAuthErrorNotificationShown = true
            }
            throw e
        }
        val endOfRequest = kotlin.time.Clock.System.now().toEpochMilliseconds() - beforeFetch
        // A missing communication time counts as 0 ms.
        val timeForCommunication = lastRequest.elapsedTimeOfLastRequest ?: 0L
        val timeForMerge = lastRequest.elapsedTimeOfMerge
        val timeForSaveTabRecords = lastRequest.elapsedTimeOfSaveTabRecords
        val timeForSaveRawData = lastRequest.elapsedTimeOfSaveRawData
        // Wait time is what remains of the request wall time after the measured phases. For
        // example, 1500 − 900 − 200 − 100 − 150 = 150 ms.
        var timeForWait = endOfRequest - timeForCommunication - timeForSaveTabRecords - timeForSaveRawData - timeForMerge
        logger.ii(TkUtil.dalvikHeapInfoString() + ": " + timelineName)

        // 新着数できたとおもわれる数(同期後-同期前)
        val countAfterSync = periodicJobFunctionProvider.countExcludePinnedItem(listData)
        // The count can shrink during sync. For example, 50 before and 48 after gives −2, which is
        // clamped to a delta of 0.
        val notificationTargetCount = countAfterSync - countBeforeSync
        val delta = maxOf(notificationTargetCount, 0)

        // 最新データを覚えておく
        if (delta >= 1) {
            // A pinned item sits at index 0, so the newest real item is at index 1.
            val peekedItem = if (periodicJobFunctionProvider.hasPinnedItem(listData)) {
                // ピン止めを読み飛ばした結果の最新
                listData[1]
            } else {
                // ピン止めなし
                listData[0]
            }
            val latestItem = periodicJobFunctionProvider.extractLatestItemFromListData(peekedItem)
            if (latestItem != null) {
                // 最新が取得できた場合のみ更新
                synchronized(tabIdToLatestItemMap) {
                    tabIdToLatestItemMap[tabId] = latestItem
                }
            }
        }

        // 通知対象件数
        val notifiablePostCount = if (delta >= 1) {
            periodicJobFunctionProvider.getNotifiablePostCount(
                serviceType,
                logger,
                timelineName,
                listData,
                accountIdWIN,
                delta,
                paneInfo,
                allMyScreenNameWIN
            )
        } else {
            // 通知対象なし(増加分なし)
            0
        }
        logger.dd { "通知対象件数: $notifiablePostCount/$delta [$timelineName][$accountIdWIN], tabId[$tabId]" }

        // 終了
        val remaining = lastRequest.lastRateLimit?.remainingAPIPerLimit ?: ""
        val allElapsed = kotlin.time.Clock.System.now().toEpochMilliseconds() - begin
        logger.dd {
            val append = result?.newTweetCount
            val s = "[$timelineName][$accountIdWIN]: " +
                "取得結果: inserted[$delta], fetch[$append], RateLimit[$remaining], " +
                "DBロード時間[${endOfDBLoad}ms], " +
                "通信時間[${timeForCommunication}ms], マージ時間[${timeForMerge}ms], " +
                "待ち時間[${timeForWait}ms], タブデータ保存時間[${timeForSaveTabRecords}ms], " +
                "RawData保存時間[${timeForSaveRawData}ms], " +
                "Total[${allElapsed}ms]"
            s
        }

        // begin is the start timestamp in epoch milliseconds, and allElapsed is the total time
        // measured from it.
        return AutoUpdaterFetchResult(
            accountIdWIN,
            timelineName,
            tabId,
            delta,
            notifiablePostCount,
            remaining,
            endOfDBLoad,
            timeForCommunication,
            timeForMerge,
            timeForWait,
            timeForSaveTabRecords,
            timeForSaveRawData,
            allElapsed,
            begin,
        )
    }

    /**
     * Blocks the calling thread on Dispatchers.IO until every launched fetcher has finished. Each
     * loop pass launches one pending tab, then waits while the running count is at the cap.
     */
    fun startScheduler(targetTabsPair: Array<Pair<AccountIdWIN, PaneInfo>>) {
        // 自動更新スケジューラ(並列数を指定して各タブごとに取得を行うワーカーを呼び出すだけ)

        runBlocking(Dispatchers.IO) {
            logger.dd { "start for tabs[${targetTabsPair.size}]" }
            val beforeAutoUpdate = kotlin.time.Clock.System.now().toEpochMilliseconds()

            // 一定間隔ごとに生存チェックとメッセージ更新
            var lastTimeAutofetchedWorkerChecked = 0L
            var fetcherNo = 0
            val fetchersRemains = ArrayList<Pair<AccountIdWIN, PaneInfo>>()
            fetchersRemains.addAll(targetTabsPair)
            val fetchers = arrayListOf<Deferred<Unit>>()
            val fetcherMap = hashMapOf<Deferred<Unit>, String>()
            // 同時に動かすフェッチャーの最大数
            val maxParallelCount = 4
            // When nothing is left to launch, the loop awaits all running fetchers and exits.
            // Because doFetch swallows failures, awaitAll does not throw for a failed tab.
            while (true) {
                if (fetchersRemains.isNotEmpty()) {
                    val (accountIdWIN, paneInfo) = fetchersRemains.removeAt(0)

                    // リクエスト
                    val fetcher = async {
                        // fetcherNoの採番
                        val currentFetcherNo = fetcherNo++
                        logger.dd { "[fetcher#$currentFetcherNo] *** fetch for ${paneInfo.toString(context)} ($accountIdWIN) ***" }
                        doFetch(
                            fetcherNo = currentFetcherNo,
                            accountIdWIN = accountIdWIN,
                            paneInfo = paneInfo
                        )
                    }
                    fetchers.add(fetcher)

                    // 取得中一覧へ
                    val accountName = accounts.firstOrNull {
                        it.accountIdWIN == accountIdWIN
                    }?.screenNameWIN?.stripTwTaiBsInstance
                    val tabName = paneInfo.getDefaultPageTitle(context)
                    fetcherMap[fetcher] = "@$accountName:$tabName"

                    // リクエスト間隔(フェッチが完了するのを待つ必要はない)
                    delay(20)
                    // Resetting to 0 makes the next wait at the cap log immediately.
                    lastTimeAutofetchedWorkerChecked = 0L // スリープ発生時はここまで来たら即ログ
                } else {
                    // An empty input returns here, which skips the final elapsed-time log after
                    // the loop.
                    if (fetchers.isEmpty()) {
                        return@runBlocking // 終了
                    }
                    fetchers.awaitAll()
                    break // 終了
                }

                // With the cap of 4, a fifth tab is launched only after one of the first four has
                // completed.
                while (fetchers.size >= maxParallelCount) {
                    val now = kotlin.time.Clock.System.now().toEpochMilliseconds()
                    if (now - lastTimeAutofetchedWorkerChecked > 1000) {
                        // 前回出力から1秒以上経っている
                        logger.dd { "awake, checking... ($maxParallelCount/${fetchers.size})" }

                        lastTimeAutofetchedWorkerChecked = now
                    }

                    // 終了しているフェッチャーがいないか確認
                    for (idx in fetchers.indices.reversed()) {
                        val fetcher = fetchers[idx]
                        if (!fetcher.isActive) {
                            logger.dd { "* $idx が終了しているのでキューから外す" }
                            fetchers.removeAt(idx)
                        }
                    }

                    // メッセージ更新
                    sendAutoUpdateMessage(fetchers, fetcherMap)
                    delay(20)
                }
            }
            logger.ddWithElapsedTime({ "await done: {elapsed}ms" }, beforeAutoUpdate)
        }
    }

    /**
     * Builds one label line for each fetcher still in the list. Fetchers without a label in
     * fetcherMap are skipped. The message is posted with the Rewrite policy on coroutineScope, so
     * the wait loop never blocks on the event bus.
     */
    private fun sendAutoUpdateMessage(
        fetchers: ArrayList<Deferred<Unit>>,
        fetcherMap: HashMap<Deferred<Unit>, String>
    ) {
        val messages = arrayListOf<String>()
        fetchers.forEach {
            val message = fetcherMap[it]
            if (message != null) {
                messages.add(message)
            }
        }

        coroutineScope.launch {
            val postStatusPolicy = AutoUpdateMessageStatus.Rewrite
            eventBus.sendAutoUpdateMessage(
                context.getString(
                    R.string.periodic_update_worker_fetching,
                    messages.joinToString(separator = "\n")
                ),
                postStatusPolicy
            )
        }
    }

    /**
     * Reads accountIdToFetchResults without taking its lock, so it relies on startScheduler having
     * already returned.
     */
    suspend fun updateActivityViaEventBus() {
        // 更新されたタブIDをAppCacheに反映
        val beforeCount = AppCache.sUpdatedTabIdsFromAutoUpdater.size
        accountIdToFetchResults.entries.forEach {
            val fetchResults = it.value
            val insertedTabFetchResults = fetchResults.filter { fetchResult -> fetchResult.insertedCount >= 1 }
            // The set is global in AppCache, so it is locked while this pass's tab IDs are added.
            synchronized(AppCache.sUpdatedTabIdsFromAutoUpdater) {
                insertedTabFetchResults.forEach { fetchResult ->
                    AppCache.sUpdatedTabIdsFromAutoUpdater.add(fetchResult.tabId)
                }
            }
        }

        // タブ状態更新要求
        logger.dd { "リロードが必要なタブ一覧: $beforeCount -> ${AppCache.sUpdatedTabIdsFromAutoUpdater.size} : ${AppCache.sUpdatedTabIdsFromAutoUpdater.joinToString(",")}" }
        // Emitted after the set is updated, so listeners that reload tabs see the new IDs.
        eventBus.emitTabUpdated()
    }
}
