/*
 * Runs one periodic check for new messages on the main account's Mastodon MST_DM_THREAD_LIST pane,
 * then records event logs, may show a notification and refreshes the UI.
 * startUpdateMessageWithNotifyAsync drives the flow. startUpdateMessagesAsync builds the target
 * tab list and hands it to a TabAutoUpdaterDelegate, which fetches and keeps per-account fetch
 * results and per-tab latest items. It then folds these into one MessageUpdateResult map keyed by
 * account. That map feeds logging, notification and UI refresh, in that order. Any throwable
 * during fetching yields null, and nothing further runs.
 */
package com.fennoria.periodic_job_impl

import android.content.Context
import com.fennoria.auth_api.AccountProvider
import com.fennoria.auth_api.AccountRepository
import com.fennoria.core.util.lookupServiceType
import com.fennoria.db_api.EventLogDataStore
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.EventLog
import com.fennoria.domain.PaneInfo
import com.fennoria.domain.PaneType
import com.fennoria.domain.ServiceType
import com.fennoria.periodic_job_api.MessageUpdateResult
import com.fennoria.periodic_job_api.PeriodicJobFunctionProvider
import com.fennoria.ui_core.PaneInfoImpl
import com.fennoria.ui_core.util.CoroutineUtil
import jp.quasatro.util.MyLogger
import jp.quasatro.util.TkConfig
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf
import java.util.ArrayList
import kotlin.time.Clock
import kotlin.time.ExperimentalTime

/**
 * Dependencies come from Koin; the data store and function provider are built with this instance's
 * logger as a parameter.
 */
internal class MessageTabUpdater(private val context: Context, private val logger: MyLogger) : KoinComponent {
    private val eventLogDataStore: EventLogDataStore by inject { parametersOf(logger) }
    private val accountRepository: AccountRepository by inject()
    private val accountProvider: AccountProvider by inject()
    private val periodicJobFunctionProvider: PeriodicJobFunctionProvider by inject { parametersOf(logger) }

    /**
     * Resolved on first use and then cached for this instance's lifetime, so a later change of
     * main account is not seen here.
     */
    private val mainAccountIdWIN: AccountIdWIN by lazy { accountProvider.getMainAccountIdWIN() }
    /**
     * The delegate keeps state between calls: its counters, fetch results and latest-item map are
     * filled by startScheduler and read afterwards.
     */
    private val delegate = TabAutoUpdaterDelegate(context, logger)

    private fun getTargetMessageTabs(): Array<Pair<AccountIdWIN, PaneInfo>> {
        val messageTabList = ArrayList<Pair<AccountIdWIN, PaneInfo>>()

        // Only accounts equal to the main account pass, so every other account is never fetched.
        val accounts = accountRepository.getAccounts().filter { it.accountIdWIN == mainAccountIdWIN }
        for (account in accounts) {
            // The when covers every ServiceType, so a new service type needs a branch here; only
            // Mastodon contributes a tab.
            when (account.serviceType) {
                ServiceType.Mastodon -> {
                    messageTabList.add(account.accountIdWIN to PaneInfoImpl(PaneType.MST_DM_THREAD_LIST))
                }
                ServiceType.Twitter, ServiceType.Taittsuu, ServiceType.Bluesky, ServiceType.Misskey -> {
                    // none
                }
            }
        }

        return messageTabList.toTypedArray()
    }

    private fun MessageUpdateResult.saveEventLogs() {
        // Each map entry gives one log, and a non-null latest conversation counts as new messages.
        accountIdToLatestMstConversationMap.forEach {
            saveMessageEventLog(it.key, it.value != null, this)
        }
    }

    private fun saveMessageEventLog(
        accountIdWIN: AccountIdWIN,
        newMessages: Boolean,
        result: MessageUpdateResult,
    ) {
        // New messages are always logged with count 1. A check with no new messages is logged with
        // count 0 only in debug mode.
        if (newMessages) {
            eventLogDataStore.add(
                EventLog.create(
                    accountIdWIN.accountId,
                    EventLog.EventType.NewMessage,
                    "",
                    1,
                    "",
                    result.elapsed
                )
            )
        } else {
            if (TkConfig.debugMode) {
                eventLogDataStore.add(
                    EventLog.create(
                        accountIdWIN.accountId,
                        EventLog.EventType.NoNewMessage,
                        "",
                        0,
                        "",
                        result.elapsed
                    )
                )
            }
        }
    }

    @OptIn(ExperimentalTime::class)
    private fun startUpdateMessagesAsync(): MessageUpdateResult? {
        logger.dd { "start" }
        return try {
            // Only target selection and the scheduler run are timed, not post-processing. For
            // example, a start of 1000 and an end of 1350 give 350 ms.
            val start = Clock.System.now().toEpochMilliseconds()
            val accountTabList = getTargetMessageTabs()
            logger.dd {
                "target tabs: ${accountTabList.size}: " +
                        accountTabList.joinToString { "[${it.first}:${it.second.type}]" }
            }
            // This must run before the loops below, because they read the delegate state that this
            // call fills.
            delegate.startScheduler(accountTabList)
            val elapsed = Clock.System.now().toEpochMilliseconds() - start

            logger.dd { "Updated tabs = ${delegate.updatedTabCount}/${delegate.fetchedTabCount} (${elapsed}ms)" }

            // 取得後処理
            val result = MessageUpdateResult(elapsed)

            // For each Mastodon account, the latest item of every fetched tab goes to the
            // provider, which records results into the shared result map. The latest item is null
            // when the tab has no entry in the delegate's map.
            delegate.accountIdToFetchResults.forEach { (accountIdWIN, fetchResults) ->
                when (accountIdWIN.lookupServiceType(accountRepository)) {
                    ServiceType.Twitter, ServiceType.Taittsuu, ServiceType.Bluesky, ServiceType.Misskey, null -> {
                        // do nothing
                    }
                    ServiceType.Mastodon -> {
                        for (fetchResult in fetchResults) {
                            val latest = delegate.tabIdToLatestItemMap[fetchResult.tabId]
                            periodicJobFunctionProvider.processLatestMessageForNotification(
                                latest, accountIdWIN, result.accountIdToLatestMstConversationMap
                            )
                        }
                    }
                }
            }
            result
        } catch (e: Throwable) {
            logger.ee("catch")
            logger.ee(e)
            if (TkConfig.debugMode) {
                CoroutineUtil.showCommonErrorMessageToastOrDialog(context, e, null)
            }
            null
        }
    }

    private suspend fun updateAccountUI(
        accountIdWIN: AccountIdWIN
    ) {
        // The refresh is sent through the event bus no matter which account is passed in.
        delegate.updateActivityViaEventBus()
    }

    private suspend fun updateUI(result: MessageUpdateResult) {
        logger.dd {
            "update target: updatedAccounts(Mastodon)[" +
                    result.accountIdToLatestMstConversationMap.size + "]"
        }

        result.accountIdToLatestMstConversationMap.forEach {
            val accountIdWIN = it.key
            val latestConversation = it.value
            // lookupServiceType can return null for an unknown account, which is ignored like the
            // non-Mastodon types.
            when (accountIdWIN.lookupServiceType(accountRepository)) {
                ServiceType.Mastodon -> {
                    val heading = periodicJobFunctionProvider.getMessageHeadingText(latestConversation)
                    logger.dd { "accountId[$accountIdWIN], latestConversation[$heading]" }

                    // Only the main account's UI is refreshed
                    if (latestConversation != null) {
                        val isMainUser = accountIdWIN == mainAccountIdWIN
                        if (isMainUser) {
                            updateAccountUI(accountIdWIN)
                        }
                    }
                }

                ServiceType.Twitter, ServiceType.Taittsuu, ServiceType.Bluesky, ServiceType.Misskey, null -> {
                    // do nothing
                }
            }
        }
    }

    /**
     * Returns false only when fetching failed. Otherwise it saves logs, then may notify, then
     * updates the UI, and returns true.
     */
    suspend fun startUpdateMessageWithNotifyAsync(): Boolean {
        val result = startUpdateMessagesAsync()
        if (result == null) {
            return false
        } else {
            logger.dd {
                "updateMessages: done[${result.elapsed}ms], conversationUpdatedAccounts[" +
                        "${result.accountIdToLatestMstConversationMap.size}]"
            }

            // ログ保存
            result.saveEventLogs()

            // 通知
            periodicJobFunctionProvider.showMessageNotificationIfNeeded(result, context)

            // UI更新
            updateUI(result)
        }
        return true
    }
}
