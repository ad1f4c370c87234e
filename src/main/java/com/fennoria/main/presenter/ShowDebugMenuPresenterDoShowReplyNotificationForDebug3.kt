/*
 * Waits timeoutSec seconds, then shows a Misskey reply notification flagged forTest for the main
 * account's WIN id, built from the note of an already fetched list item. The account provider is
 * resolved from the activity after the wait.
 */
package com.fennoria.main.presenter

import com.fennoria.FennoRia
import com.fennoria.auth_api.di.asAuthInstanceProvider
import com.fennoria.core_fediverse.MisskeyNotificationDelegate
import com.fennoria.core_fediverse.listdata.MkyNoteListData
import com.fennoria.db_api.listdata.ListData
import kotlinx.coroutines.delay

/**
 * fetchedTweetListData must be an MkyNoteListData; any other ListData makes the cast throw
 * ClassCastException once the delay ends.
 */
private suspend fun ShowDebugMenuPresenter.doShowReplyNotificationForDebug(
    timeoutSec: Int,
    activity: FennoRia,
    fetchedTweetListData: ListData
) {
    // A timeoutSec of 0 posts the notification without waiting.
    delay(1000L * timeoutSec) // 指定秒スリープ

    // ダミーの新着リプ通知
    activity
        .asAuthInstanceProvider().getAccountProvider()
        .let { accountProvider ->
            MisskeyNotificationDelegate(logger, activity).showMisskeyNewReplyNotification(
                accountProvider.getMainAccountIdWIN(),
                (fetchedTweetListData as MkyNoteListData).note,
                forTest = true
            )
        }
}
