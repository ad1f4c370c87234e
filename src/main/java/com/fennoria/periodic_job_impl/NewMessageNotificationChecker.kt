/*
 * Checks for a new direct message in the background and, if one came from someone else, shows a
 * notification and records it. startCheckMessagesAsync fetches the newest DM through checkMessages
 * on the IO dispatcher, inside Stats.useNetworkConnection. Unless the main account changed
 * meanwhile, it then passes the result to showNewMessageNotification. That method shows the
 * notification through NotificationDelegate. When one is shown, it saves the DM's id and load time
 * in NotificationData, emits a new-message state on the EventBus and logs a NewMessage event.
 * Cancellation is rethrown, and any other error is logged and gives false.
 */
package com.fennoria.periodic_job_impl

import android.content.Context
import com.fennoria.auth_api.AccountProvider
import com.fennoria.core.NotificationData
import com.fennoria.core.usecase.NotificationDelegate
import com.fennoria.core.util.AccountChangeDetector
import com.fennoria.db_api.EventLogDataStore
import com.fennoria.db_api.RawDataRepository
import com.fennoria.domain.AccountId
import com.fennoria.domain.EventLog
import com.fennoria.domain.Stats
import com.fennoria.shared_core.EventBus
import com.fennoria.shared_core.util.CoroutineUtil
import com.fennoria.shared_core.util.Twitter4JUtil
import jp.quasatro.util.MyLogger
import jp.quasatro.util.TkConfig
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf
import twitter4j.DirectMessage
import twitter4j.ResponseList
import twitter4j.Twitter

internal class NewMessageNotificationChecker(
    private val context: Context,
    val logger: MyLogger

) : KoinComponent {
    /**
     * Both stores are injected lazily on first use, with this checker's logger passed as the Koin
     * parameter.
     */
    private val rawDataRepository: RawDataRepository by inject { parametersOf(logger) }
    private val eventLogDataStore: EventLogDataStore by inject { parametersOf(logger) }
    private val accountProvider: AccountProvider by inject()
    private val eventBus: EventBus by inject()

    /**
     * Fixed to AccountId.DEFAULT, this account builds the twitter4j instance and is used for the
     * sent-from-me test. The event log uses accountProvider.mainAccountId, read after the fetch.
     */
    val mAccountId = AccountId.DEFAULT

    /**
     * This is a blocking network call, so run it off the main thread, as startCheckMessagesAsync
     * does through Dispatchers.IO. Only one message is requested because only the newest one is
     * inspected.
     */
    fun checkMessages(twitter: Twitter): ResponseList<DirectMessage>? {
        // 時間計測
        val startTime = System.currentTimeMillis()

        var result: ResponseList<DirectMessage>? = null
        // 1件だけ取得（新着があるかだけチェックしたいので1件でよい）
        result = twitter.getDirectMessages(1)
        logger.ddWithElapsedTime("[RequestProfile] twitter.getDirectMessages, [{elapsed}ms]", startTime)

        // 取得結果
        if (result == null) {
            logger.ii("result is null")
            return null
        }
        return result
    }

    private suspend fun showNewMessageNotification(
        context: Context,
        accountId: AccountId,
        messageList: ResponseList<DirectMessage>?
    ) {
        // A null or empty list gives a count of 0 and returns early, so the !! below cannot throw.
        val count = messageList?.size ?: 0
        if (count < 1) {
            return
        }

        val message = messageList!![0]

        // 自分が送信した直近の dm が？
        if (Twitter4JUtil.isSentFromMe(context, mAccountId, message)) {
            // skip
            return
        }

        // 通知
        val showNotification = NotificationDelegate(logger, context).showNewDMNotification(message, rawDataRepository)

        // ログ
        if (!showNotification) {
            // The NoNewMessage event, with count 0, is recorded only when debug mode is on.
            if (TkConfig.debugModeValue.value) {
                eventLogDataStore.add(
                    EventLog.create(
                        accountId,
                        EventLog.EventType.NoNewMessage,
                        "",
                        0,
                        "",
                        0L
                    )
                )
            }
        } else {
            logger.dd("new dm!")
            // Saves the newest DM's id and load time for the main account and flags a DM reload
            // after the next DB load. Every field must be set before saveDMTopData persists them.
            val notificationData = NotificationData.of(accountProvider.getMainAccountIdWIN(), logger)
            notificationData.forceReloadDMAfterNextDBLoad = true
            notificationData.dmTopDataId = message.id
            notificationData.dmTopMessageLoadedTime = System.currentTimeMillis()
            notificationData.saveDMTopData()
            // Emits true so that EventBus subscribers learn a new DM arrived.
            eventBus.emitNewMessageState(true)
            eventLogDataStore.add(
                EventLog.create(
                    accountId,
                    EventLog.EventType.NewMessage,
                    "",
                    1,
                    "",
                    0L
                )
            )
        }
    }

    /**
     * Returns true once the check and notification step finish, whether or not a notification was
     * shown. Returns false if the main account changed during the fetch or if any error was
     * thrown.
     */
    suspend fun startCheckMessagesAsync(): Boolean {
        logger.dd("start")

        return try {
            // The detector is created before the fetch, so an account switch during the network
            // wait is seen at the check below, and no notification is shown.
            val accountChangeDetector = AccountChangeDetector(accountProvider)
            val result = Stats.useNetworkConnection {
                return@useNetworkConnection withContext(Dispatchers.IO) {
                    Twitter4JUtil.getTwitterInstance(mAccountId).let {
                        logger.dd("start")
                        checkMessages(it)
                    }
                }
            }

            logger.dd("done, start after logic")

            if (accountChangeDetector.isAccountIdChanged) {
                return false
            }

            val accountId = accountProvider.mainAccountId
            showNewMessageNotification(context, accountId, result)

            true
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            logger.ee("catch")
            logger.ee(e)

            // The error toast or dialog appears only in debug mode, and release builds just log
            // the error.
            if (TkConfig.debugModeValue.value) {
                CoroutineUtil.showCommonErrorMessageToastOrDialog(context, e)
            }
            false
        }

    }
}
