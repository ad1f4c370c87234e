/*
 * Runs one background pass that fetches new replies for the main account, then records, notifies
 * and refreshes the UI from what was fetched. startUpdateRepliesWithNotifyAsync calls
 * startUpdateRepliesAsync. That method builds a reply pane for each account equal to the main
 * account on a supported service, hands the panes to TabAutoUpdaterDelegate, and copies the
 * delegate's latest item per tab into a ReplyUpdateResult keyed by account and service. The result
 * then drives event-log saving, the reply notification and the UI update, in that order. Any
 * throwable during fetching is logged and becomes a null result, which the notifying entry point
 * reports as false.
 */
package com.fennoria.periodic_job_impl

import android.content.Context
import com.fennoria.android_core.EventBus
import com.fennoria.auth_api.AccountProvider
import com.fennoria.auth_api.AccountRepository
import com.fennoria.core.util.lookupServiceType
import com.fennoria.db_api.EventLogDataStore
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.EventLog
import com.fennoria.domain.PaneInfo
import com.fennoria.domain.PaneType
import com.fennoria.domain.ServiceType
import com.fennoria.periodic_job_api.PeriodicJobFunctionProvider
import com.fennoria.periodic_job_api.ReplyTabUpdaterInterface
import com.fennoria.periodic_job_api.ReplyUpdateResult
import com.fennoria.ui_core.NotificationData
import com.fennoria.ui_core.PaneInfoImpl
import com.fennoria.ui_core.util.CoroutineUtil
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf
import jp.quasatro.util.MyLogger
import jp.quasatro.util.TkConfig

class ReplyTabUpdater(
    private val context: Context,
    private val logger: MyLogger,
) : KoinComponent,
    ReplyTabUpdaterInterface {
    /**
     * Resolved lazily through Koin on first use, with the logger passed as a definition parameter,
     * as is also done for periodicJobFunctionProvider.
     */
    private val eventLogDataStore: EventLogDataStore by inject {
        parametersOf(logger)
    }
    private val accountRepository: AccountRepository by inject()
    private val accountProvider: AccountProvider by inject()
    private val eventBus: EventBus by inject()
    private val periodicJobFunctionProvider: PeriodicJobFunctionProvider by inject {
        parametersOf(logger)
    }

    /**
     * Read from accountProvider on first access and then cached for the lifetime of this instance,
     * so a later change of main account is not seen by further passes on the same instance.
     */
    private val mainAccountIdWIN: AccountIdWIN by lazy {
        accountProvider.mainAccountIdWIN
    }

    /**
     * Holds the fetch state this class reads back after startScheduler: fetch results per account,
     * latest item per tab id, and the updated and fetched tab counters.
     */
    private val delegate: TabAutoUpdaterDelegate = TabAutoUpdaterDelegate(context, logger)

    /**
     * 最新リプライの取得開始
     */
    @Suppress("KotlinConstantConditions")
    override fun startUpdateRepliesAsync(): ReplyUpdateResult? {
        logger.dd { "start" }

        try {
            // Wall-clock epoch milliseconds. The elapsed value covers tab selection plus the whole
            // scheduler run, and is copied into the result and into every event log entry.
            val startTime = kotlin.time.Clock.System.now().toEpochMilliseconds()
            val targetTabs = getTargetReplyTabs()
            logger.dd { "target tabs: ${targetTabs.size}: ${targetTabs.joinToString { "[${it.first}:${it.second.type}]" }}" }

            // The delegate's result maps and counters are read right after this returns, so the
            // code relies on the run being finished by then.
            delegate.startScheduler(targetTabs)

            val elapsed = kotlin.time.Clock.System.now().toEpochMilliseconds() - startTime
            logger.dd { "Updated tabs = ${delegate.updatedTabCount}/${delegate.fetchedTabCount} (${elapsed}ms)" }
            val replyUpdateResult = ReplyUpdateResult(elapsed)
            // Accounts whose service type cannot be looked up are skipped. Within a service, each
            // fetch result overwrites the account's entry, so the last tab with a latest item
            // wins. Tabs without a latest item are skipped by the inner return@forEach, which
            // targets the innermost lambda.
            delegate.accountIdToFetchResults.forEach { (accountIdWIN, fetchResults) ->
                val serviceType = accountIdWIN.lookupServiceType(accountRepository) ?: return@forEach
                when (serviceType) {
                    ServiceType.Twitter -> fetchResults.forEach { fetchResult ->
                        replyUpdateResult.accountIdToLatestTweetMap[accountIdWIN] = delegate.tabIdToLatestItemMap[fetchResult.tabId] ?: return@forEach
                    }
                    ServiceType.Mastodon -> fetchResults.forEach { fetchResult ->
                        replyUpdateResult.accountIdToLatestMstNotificationMap[accountIdWIN] = delegate.tabIdToLatestItemMap[fetchResult.tabId] ?: return@forEach
                    }
                    ServiceType.Misskey -> fetchResults.forEach { fetchResult ->
                        replyUpdateResult.accountIdToLatestMkyNoteMap[accountIdWIN] = delegate.tabIdToLatestItemMap[fetchResult.tabId] ?: return@forEach
                    }
                    // These branches throw, and the catch below turns the throw into a null
                    // result; getTargetReplyTabs adds no tabs for these services.
                    ServiceType.Taittsuu -> error("Taittsuu is not supported")
                    ServiceType.Bluesky -> error("Bluesky is not supported")
                }
            }
            return replyUpdateResult
        } catch (throwable: Throwable) {
            logger.ee("catch")
            logger.ee(throwable)
            // Every throwable, including the unsupported-service errors above, is logged, but it
            // is shown to the user only in debug mode.
            if (TkConfig.debugMode) {
                CoroutineUtil.showCommonErrorMessageToastOrDialog(context, throwable, null)
            }
        }
        return null
    }

    /**
     * Adds one reply pane for each account equal to the main account, choosing the pane type by
     * service. Other accounts, and Taittsuu or Bluesky accounts, add nothing, so the array can be
     * empty.
     */
    private fun getTargetReplyTabs(): Array<Pair<AccountIdWIN, PaneInfo>> {
        val accounts = accountRepository.accounts
        val targetTabs = mutableListOf<Pair<AccountIdWIN, PaneInfo>>()
        for (account in accounts) {
            val accountIdWIN = account.accountIdWIN
            if (accountIdWIN != mainAccountIdWIN) {
                continue
            }
            when (account.serviceType) {
                ServiceType.Twitter -> targetTabs.add(accountIdWIN to PaneInfoImpl(PaneType.TW_REPLY))
                ServiceType.Mastodon -> targetTabs.add(accountIdWIN to PaneInfoImpl(PaneType.MST_REPLY))
                ServiceType.Misskey -> targetTabs.add(accountIdWIN to PaneInfoImpl(PaneType.MKY_REPLY))
                ServiceType.Taittsuu -> Unit // 非対応のため何もしない
                ServiceType.Bluesky -> Unit // 非対応のため何もしない
            }
        }
        return targetTabs.toTypedArray()
    }


    /**
     * 最新リプライの取得開始と、通知・イベントログ保存等の後処理
     */
    @Suppress("KotlinConstantConditions")
    suspend fun startUpdateRepliesWithNotifyAsync(): Boolean {
        // A null result means the fetch pass failed, so no logs, notification or UI work take
        // place.
        val result = startUpdateRepliesAsync() ?: return false

        logger.dd { "updateReplies: done[${result.elapsed}ms], updatedAccounts[Twitter=${result.accountIdToLatestTweetMap.size}, Mastodon=${result.accountIdToLatestMstNotificationMap.size}, Misskey=${result.accountIdToLatestMkyNoteMap.size}]" }

        // Event logs are saved before the notification and UI steps; all three read the same
        // result object.
        saveEventLogs(result)

        periodicJobFunctionProvider.showReplyNotificationIfNeeded(result, context)

        updateUI(result)

        return true
    }

    /**
     * Writes one log entry for each account key in each of the three maps; an entry counts as new
     * when its value is non-null.
     */
    private fun saveEventLogs(result: ReplyUpdateResult) {
        result.accountIdToLatestTweetMap
            .forEach { (accountIdWIN, latestTweet) ->
                val hasNewReply = latestTweet != null
                saveReplyEventLog(accountIdWIN, hasNewReply, result)
            }
        result.accountIdToLatestMstNotificationMap
            .forEach { (accountIdWIN, latestNotification) ->
                val hasNewReply = latestNotification != null
                saveReplyEventLog(accountIdWIN, hasNewReply, result)
            }
        result.accountIdToLatestMkyNoteMap
            .forEach { (accountIdWIN, latestNotification) ->
                val hasNewReply = latestNotification != null
                saveReplyEventLog(accountIdWIN, hasNewReply, result)
            }
    }

    private fun saveReplyEventLog(
        accountIdWIN: AccountIdWIN,
        hasNewItem: Boolean,
        result: ReplyUpdateResult,
    ) {
        // New replies are stored with a count of 1 and no-reply entries with 0, and both carry the
        // pass's elapsed milliseconds.
        if (hasNewItem) {
            eventLogDataStore.add(
                EventLog.create(accountIdWIN.accountId, EventLog.EventType.NewReply, "", 1, "", result.elapsed)
            )
        } else {
            // 新着なしのログはデバッグモードのときのみ保存する
            if (TkConfig.debugMode) {
                eventLogDataStore.add(
                    EventLog.create(accountIdWIN.accountId, EventLog.EventType.NoNewReply, "", 0, "", result.elapsed)
                )
            }
        }
    }

    /**
     * For each map, an entry triggers updateAccountUI only if its key's service type matches that
     * map, its value is non-null and the key equals the main account. For example, a Mastodon
     * account found in the tweet map is ignored there. The log line runs before the null check.
     */
    private suspend fun updateUI(result: ReplyUpdateResult) {
        logger.dd { "update target: updatedAccounts[Twitter=${result.accountIdToLatestTweetMap.size}, Mastodon=${result.accountIdToLatestMstNotificationMap.size},Misskey=${result.accountIdToLatestMkyNoteMap.size}]" }

        // Twitter: メインアカウントに最新ツイートがある場合はUIを更新する
        result.accountIdToLatestTweetMap.forEach { (accountIdWIN, latestTweet) ->
            if (accountIdWIN.lookupServiceType(accountRepository) == ServiceType.Twitter) {
                logger.dd { "accountId[$accountIdWIN], has new reply!" }
                if (latestTweet != null) {
                    if (accountIdWIN == mainAccountIdWIN) {
                        updateAccountUI(accountIdWIN)
                    }
                }
            }
        }

        // Mastodon: メインアカウントに最新通知がある場合はUIを更新する
        result.accountIdToLatestMstNotificationMap.forEach { (accountIdWIN, latestNotification) ->
            if (accountIdWIN.lookupServiceType(accountRepository) == ServiceType.Mastodon) {
                logger.dd { "accountId[$accountIdWIN], has new reply!" }
                if (latestNotification != null) {
                    if (accountIdWIN == mainAccountIdWIN) {
                        updateAccountUI(accountIdWIN)
                    }
                }
            }
        }

        // Misskey: メインアカウントに最新ノートがある場合はUIを更新する
        result.accountIdToLatestMkyNoteMap.forEach { (accountIdWIN, latestNote) ->
            if (accountIdWIN.lookupServiceType(accountRepository) == ServiceType.Misskey) {
                logger.dd { "accountId[$accountIdWIN], has new reply!" }
                if (latestNote != null) {
                    if (accountIdWIN == mainAccountIdWIN) {
                        updateAccountUI(accountIdWIN)
                    }
                }
            }
        }
    }

    /**
     * Stamps the reply-top loaded time with the current epoch milliseconds and saves it, then
     * signals a new reply on the event bus and has the delegate refresh the activity.
     */
    private suspend fun updateAccountUI(accountIdWIN: AccountIdWIN) {
        val notificationData = NotificationData.of(accountIdWIN, logger)
        notificationData.replyTopStatusLoadedTime = kotlin.time.Clock.System.now().toEpochMilliseconds()
        notificationData.saveReplyTopData()

        eventBus.emitNewReplyState(true)

        delegate.updateActivityViaEventBus()
    }
}
