/*
 * Checks, shortly after start is called, whether a new direct message has arrived for the tab's
 * account, and notifies about it. start waits 500 ms in the main activity view model's scope,
 * gives up without a network, and otherwise fetches direct messages with a Twitter instance for
 * the account. The newest message's id is compared with the stored top DM id in that account's
 * NotificationData. A higher id from someone else sets the forced DM reload flag and may show a
 * notification. Any other outcome updates the DM thread list's last-loaded time. The unread count
 * is refreshed after each result callback.
 */
package com.fennoria.pf_timeline_fragment_impl.timeline.usecase

import android.content.Context
import androidx.lifecycle.viewModelScope
import com.fennoria.ui_core.MainActivityViewModelImpl
import com.fennoria.core.NotificationConfig
import com.fennoria.core.NotificationData
import com.fennoria.core.usecase.NotificationDelegate
import com.fennoria.core.util.TPCoroutineUtil
import com.fennoria.db_api.RawDataRepository
import com.fennoria.domain.PaneType
import com.fennoria.pf_timeline_fragment_impl.PagerFragmentViewModelImpl
import com.fennoria.shared_core.util.NetworkUtil
import com.fennoria.shared_core.util.Twitter4JUtil
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf
import twitter4j.DirectMessage
import twitter4j.ResponseList
import twitter4j.Twitter
import twitter4j.TwitterException

class NewDMTopDataLoader(
    private val pagerFragmentViewModel: PagerFragmentViewModelImpl,
    private val mainActivityViewModel: MainActivityViewModelImpl,
    private val context: Context
) : KoinComponent {
    /**
     * inject is lazy, so logger, declared below it, is already set when the repository is first
     * read.
     */
    private val rawDataRepository by inject<RawDataRepository> { parametersOf(logger) }
    private val logger = pagerFragmentViewModel.logger

    @Throws(TwitterException::class)
    fun getNewDirectMessage(twitter: Twitter): ResponseList<DirectMessage>? {
        logger.dd("start")
        // The request goes through the tab's request profiler under the label getDirectMessages,
        // with preference request logging off, and the lambda's value is passed back; a null
        // result is logged and returned as null.
        val result = pagerFragmentViewModel.lastTwitterRequestDelegate.withProfile(
            null,
            "getDirectMessages",
            prefRequestLog = false
        ) {
            twitter.getDirectMessages(1)
        }
        if (result == null) {
            logger.i("result is null")
            return null
        }
        return result
    }

    // DMの一番上のIDと保持しているTopDataIdの比較
    private suspend fun checkDMTopDataId(
        context: Context,
        dmId: Long,
        directMessage: DirectMessage
    ) {
        // 前回データの最上位のIDを参照する
        val notificationData = NotificationData.of(pagerFragmentViewModel.tabAccountIdWIN, logger)
        logger.dd("[$dmId][${notificationData.dmTopDataId}]")

        // この時点で保持しているDM用TopDataIdと比較して新着DMがあれば通知する
        // 自分で送信したDMは除外する
        if (dmId > notificationData.dmTopDataId && !Twitter4JUtil.isSentFromMe(
                context,
                pagerFragmentViewModel.tabAccountIdWIN.accountId,
                directMessage
            )
        ) {
            logger.ii("found new DM[$dmId][${notificationData.dmTopDataId}]")
            notificationData.forceReloadDMAfterNextDBLoad = true
            showNewDMNotificationIfPrefEnabled(context, directMessage)
        } else {
            // DMスレッド一覧の最終読み込み時刻を更新する
            mainActivityViewModel.setLastLoadedTimeTo.value = PaneType.TW_DM_EVENT_THREAD_LIST
        }
    }

    private suspend fun showNewDMNotificationIfPrefEnabled(context: Context, directMessage: DirectMessage) {
        // The notification is shown only when the DM notification setting is on; the reload flag
        // above is set either way.
        if (NotificationConfig().showDmNotification) {
            NotificationDelegate(logger, context).showNewDMNotification(
                directMessage,
                rawDataRepository
            )
        }
    }

    fun start() {
        mainActivityViewModel.viewModelScope.launch {
            // The delay comes before the network check, so a network that comes up within the 500
            // ms still counts.
            delay(500L)
            if (!NetworkUtil.isNetworkAvailable(context)) {
                logger.ww("network unavailable")
                return@launch
            }
            TPCoroutineUtil.runWithTwitterInstance(
                context,
                logger,
                pagerFragmentViewModel.tabAccountIdWIN.accountId,
                null,
                false,
                { twitter -> getNewDirectMessage(twitter) }
            ) { result, _ ->
                logger.dd("size[${result?.size ?: "-"}]")
                if (result != null && result.size >= 1) {
                    // Only the first element is treated as the newest message, and its id is the
                    // candidate top id.
                    val dm = result[0]
                    dm.id.also { dmTopDataId ->
                        checkDMTopDataId(context, dmTopDataId, dm)
                    }
                }
                // This runs inside the callback whether or not any message came back.
                mainActivityViewModel.unreadCountUpdated()
            }
        }
    }
}
