/*
 * Runs one pass of automatic tab updating across every account and records what happened. It first
 * collects the tabs that have auto-update enabled and a supported type, dropping duplicate tab
 * ids, then hands them to TabAutoUpdaterDelegate to fetch. After that fetch finishes, it reads the
 * delegate's per-account fetch and error results to write event logs and show new-post
 * notifications. Progress messages go out over the EventBus at each stage. The delegate's results
 * are shared state, so the log and notification steps only make sense after the delegate's fetch
 * step.
 */
package com.fennoria.periodic_job_impl

import android.content.Context
import android.graphics.drawable.Drawable
import com.fennoria.android_core.EventBus
import com.fennoria.android_core.getShortTitle
import com.fennoria.android_core.util.TabAutoUpdaterUtil
import com.fennoria.auth_api.AccountRepository
import com.fennoria.core.util.AccountLoader
import com.fennoria.core.util.lookupServiceType
import com.fennoria.db_api.EventLogDataStore
import com.fennoria.db_api.TabDataStore
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.AutoUpdaterFetchResult
import com.fennoria.domain.EventLog
import com.fennoria.domain.PaneInfo
import com.fennoria.domain.ServiceType
import com.fennoria.domain.TabId
import com.fennoria.shared_core.util.getAccountAliasOrScreenName
import com.fennoria.ui_core.DeckFactory
import com.fennoria.ui_core.NotificationConfig
import com.fennoria.ui_core.event_log.EventLogAdapterUtil
import com.fennoria.ui_core.toString
import com.fennoria.shared_core.usecase.NotificationDelegate
import com.fennoria.ui_core.util.CoroutineUtil
import jp.quasatro.util.MyLogger
import jp.quasatro.util.TkConfig
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf
import com.fennoria.public_resource.R
import java.util.ArrayList
import java.util.HashSet
import kotlin.time.Clock
import kotlin.time.ExperimentalTime

/**
 * Each instance owns one delegate, so its results and counts belong to that updater's pass.
 */
class TabAutoUpdater(
    private val context: Context,
    private val logger: MyLogger
) : KoinComponent {

    /**
     * Both data stores are resolved through Koin with this updater's logger as a parameter.
     */
    private val tabDataStore by inject<TabDataStore>(parameters = { parametersOf(logger) })
    private val eventLogDataStore by inject<EventLogDataStore>(parameters = { parametersOf(logger) })
    private val accountRepository by inject<AccountRepository>()
    private val eventBus by inject<EventBus>()

    /**
     * Holds the fetch results, error results and tab counts that the later steps of startAsync
     * read.
     */
    private val delegate = TabAutoUpdaterDelegate(context, logger)

    /**
     * Walks every account's deck and keeps each auto-update tab once. Account A and account B
     * might both show a tab that resolves to the same tab id. In that case, only A's copy is kept,
     * because accounts are visited in repository order.
     */
    private fun getAutoUpdateTargetTabs(): Array<Pair<AccountIdWIN, PaneInfo>> {
        val accounts = accountRepository.getAccounts()
        logger.dd { "accounts: ${accounts.size}" }

        val resultTabInfoList = ArrayList<Pair<AccountIdWIN, PaneInfo>>()
        val alreadyAddedTabIds = HashSet<TabId>()
        for (account in accounts) {
            val accountId = account.accountIdWIN
            // A new DeckFactory loads each account's saved tab list.
            val tabs = DeckFactory(logger).load(accountId).value
            tabs.forEach eachTab@{ tab ->
                if (!tab.useAutoUpdate) return@eachTab
                if (!tab.type.isAutoUpdateSupportedType()) return@eachTab

                // Duplicate detection and the returned pair both use this resolved id, not the
                // loop's account id.
                val realAccountId = tab.getActualAccountIdWIN(accountId)  // accountIdをタブ実データ用に上書き

                val tabKey = tab.tabKey ?: run {
                    logger.ee("tabKey is null. accountId=$realAccountId, ${tab.toString(context)}")
                    return@eachTab
                }
                // This lookup can create a tab id if none exists yet, so collecting targets may
                // write to the tab store.
                val tabId = tabDataStore.getTabIdOrCreate(realAccountId, tabKey)

                // 既に追加済みならスキップ
                if (alreadyAddedTabIds.contains(tabId)) {
                    logger.ii("skip. already added. accountId=$realAccountId, tabId=$tabId")
                    return@eachTab
                }
                logger.dd { "add: accountId[$realAccountId], tabId[$tabId], ${tab.toString(context)}" }
                // Adding to the list and the id set together keeps them in step for the duplicate
                // check above.
                resultTabInfoList.add(realAccountId to tab)
                alreadyAddedTabIds.add(tabId)
            }
        }
        // The array is empty when no account has an eligible tab.
        return resultTabInfoList.toTypedArray()
    }

    /**
     * For each account, splits the results into tabs that inserted rows and tabs that inserted
     * none, and writes up to one log for each group. It then writes one failure log per account
     * that has error results.
     */
    private suspend fun saveEventLogs(elapsedTime: Long) {
        delegate.accountIdToFetchResults.forEach { (accountId, fetchResults) ->
            val nonEmptyResultList: MutableList<AutoUpdaterFetchResult> = ArrayList() // 新着が検出されたタブ
            val noNewDataResultList: MutableList<AutoUpdaterFetchResult> = ArrayList() // 新着なしのタブ
            fetchResults.forEach { fetchResult ->
                if (fetchResult.insertedCount == 0) {
                    noNewDataResultList.add(fetchResult)
                } else {
                    nonEmptyResultList.add(fetchResult)
                }
            }

            // If the account can no longer be found, the whole account is skipped and no log is
            // written for it.
            val account = accountRepository.getAccountByAccountId(accountId) ?: return@forEach
            val serviceType = account.serviceType

            if (nonEmptyResultList.isNotEmpty()) {
                // For example, tabs that inserted 3 and 5 rows give a log count of 8.
                val totalCount = nonEmptyResultList.sumOf { it.insertedCount }
                val eventType = when (serviceType) {
                    ServiceType.Twitter -> EventLog.EventType.NewTweets
                    ServiceType.Mastodon, ServiceType.Misskey -> EventLog.EventType.NewTootsOrNotes
                    ServiceType.Taittsuu -> TODO("Taittsuu is not supported")
                    ServiceType.Bluesky -> EventLog.EventType.NewBsPosts
                }
                val extra = TabAutoUpdaterUtil.fetchResultsToJsonArray(nonEmptyResultList).toString()
                val eventLog = EventLog.create(accountId.accountId, eventType, extra, totalCount, "", elapsedTime)
                eventLogDataStore.add(eventLog)
                // The progress lines are sent only while the bus's auto-update message count is at
                // least one.
                if (eventBus.autoUpdateMessageEventCount >= 1) {
                    eventBus.sendAutoUpdateMessage("""---- Account: ${account.getAccountAliasOrScreenName()}""")
                    eventBus.sendAutoUpdateMessage(
                        EventLogAdapterUtil.typeToMessage(eventLog.type, eventLog.message, context) ?: ""
                    )
                }
            }
            if (noNewDataResultList.isNotEmpty()) {
                // Logs for tabs with no new data are written only in debug mode.
                if (TkConfig.debugMode) {
                    val eventType = when (serviceType) {
                        ServiceType.Twitter -> EventLog.EventType.NoNewTweets
                        ServiceType.Mastodon, ServiceType.Misskey -> EventLog.EventType.NoNewTootsOrNotes
                        ServiceType.Taittsuu -> TODO("Taittsuu is not supported")
                        ServiceType.Bluesky -> EventLog.EventType.NoNewBsPosts
                    }
                    val extra = TabAutoUpdaterUtil.fetchResultsToJsonArray(noNewDataResultList).toString()
                    val eventLog = EventLog.create(accountId.accountId, eventType, extra, 0, "", elapsedTime)
                    eventLogDataStore.add(eventLog)
                    if (eventBus.autoUpdateMessageEventCount >= 1) {
                        eventBus.sendAutoUpdateMessage("""---- Account: ${account.getAccountAliasOrScreenName()}""")
                        eventBus.sendAutoUpdateMessage(
                            EventLogAdapterUtil.typeToMessage(eventLog.type, eventLog.message, context) ?: ""
                        )
                    }
                }
            }
        }

        // エラーログ
        delegate.accountIdToErrorResults.forEach { (accountId, errorResults) ->
            val serviceType = accountId.lookupServiceType(accountRepository)
            // The service type comes from a lookup that can give null, and null is logged as a
            // tweet failure.
            val eventType = when (serviceType) {
                ServiceType.Mastodon, ServiceType.Misskey -> EventLog.EventType.NewTootsOrNotesFailed
                ServiceType.Twitter, null -> EventLog.EventType.NewTweetsFailed
                ServiceType.Taittsuu -> TODO("Taittsuu is not supported")
                ServiceType.Bluesky -> EventLog.EventType.NewBsPostsFailed
            }
            val extra = TabAutoUpdaterUtil.errorResultsToJsonArray(errorResults).toString()
            val eventLog = EventLog.create(accountId.accountId, eventType, extra, 0, "", elapsedTime)
            eventLogDataStore.add(eventLog)
        }
    }

    /**
     * Loads accounts of all service types, then shows one new-post notification per account whose
     * results include notifiable posts.
     */
    private suspend fun showNotifications() {
        val accountLoader = AccountLoader(logger)
        val (accounts) = accountLoader.loadAsync(serviceTypes = ServiceType.all)
        logger.dd { "account loaded[${accounts.size}]" }
        val drawables = HashMap<AccountIdWIN, Drawable>(accounts.size)
        val notificationDelegate = NotificationDelegate(logger, context)
        for ((accountId, fetchResults) in delegate.accountIdToFetchResults) {
            // Each account's rounded icon is loaded at most once per call.
            if (!drawables.containsKey(accountId)) {
                val account = accounts.firstOrNull { it.accountIdWIN == accountId }
                if (account != null) {
                    // ドロワブル取得
                    drawables[accountId] = notificationDelegate.loadAccountIconDrawableWithRoundedAsync(account)
                }
            }
            // This is null when the account was not found among the loaded accounts, and the
            // notification is still shown without an icon.
            val notificationIconDrawable = drawables[accountId]

            // 通知対象タブフィルタ
            val targetFetchResults = fetchResults.filter {
                // A tab can have inserted posts but still be left out, when none of its new posts
                // count as notifiable.
                if (it.notifiableTweetsCount >= 1) {
                    true
                } else {
                    logger.dd { "新着が全て通知対象外なので通知しない[${it.getShortTitle()}][$accountId][${it.tabId}]" }
                    false
                }
            }

            // 通知表示
            if (targetFetchResults.isNotEmpty()) {
                logger.dd {
                    "通知表示: アカウント[$accountId], results[${targetFetchResults.size}]"
                }
                notificationDelegate.showNewPostNotification(
                    accountId,
                    targetFetchResults,
                    notificationIconDrawable
                )
            }
        }
    }

    @OptIn(ExperimentalTime::class)
    suspend fun startAsync(notificationConfig: NotificationConfig): Boolean {
        logger.dd { "start" }
        return try {
            // Wall-clock milliseconds, used only to measure how long gathering and fetching take.
            val startTime = Clock.System.now().toEpochMilliseconds()

            eventBus.sendAutoUpdateMessage(context.getString(R.string.periodic_update_worker_gathering_target_tabs))
            val targetTabs: Array<Pair<AccountIdWIN, PaneInfo>> = getAutoUpdateTargetTabs()
            logger.dd { "target tabs: ${targetTabs.size}" }
            logger.dd {
                "target tabs: \n${
                    targetTabs.joinToString("\n") { "[${it.first}:${it.second.toString(context)}]" }
                }"
            }

            // 通信実行
            eventBus.sendAutoUpdateMessage(context.getString(R.string.periodic_update_worker_updating_tabs))

            // The delegate's results are read right after this call, so the logging and
            // notification steps below depend on the fetch having finished.
            delegate.startScheduler(targetTabs)

            // ログ保存
            val elapsedTime = Clock.System.now().toEpochMilliseconds() - startTime
            logger.dd { "Updated tabs = ${delegate.updatedTabCount}/${delegate.fetchedTabCount} (${elapsedTime}ms)" }

            eventBus.sendAutoUpdateMessage(context.getString(R.string.periodic_update_worker_saving_event_logs))
            saveEventLogs(elapsedTime)

            // 通知設定
            if (notificationConfig.showNewTweetNotification && delegate.updatedTabCount >= 1) {
                eventBus.sendAutoUpdateMessage(context.getString(R.string.periodic_update_worker_set_notifications))
                showNotifications()
            }

            // 更新実行されたタブがある場合、アクティビティを更新する
            if (delegate.updatedTabCount >= 1) {
                // The activity is refreshed only when some tab actually changed.
                delegate.updateActivityViaEventBus()
            }

            delegate.updatedTabCount >= 1
        } catch (e: Throwable) {
            logger.ee("catch")
            logger.ee(e)
            if (TkConfig.debugMode) {
                CoroutineUtil.showCommonErrorMessageToastOrDialog(context, e, null)
            }
            false
        }
    }
}
