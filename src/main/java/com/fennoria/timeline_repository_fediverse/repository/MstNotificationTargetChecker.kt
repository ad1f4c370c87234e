/*
 * Counts how many of the newest items in a fediverse timeline pane should count toward the
 * notification indicator. getNotifiableCount walks the head of the partial list and sends each
 * item, by its list-data type, to a per-type predicate, adding one for each item that passes.
 * Statuses and notifications are rejected when they come from any of the user's own accounts in
 * allMyScreenNameWIN, or when MstMuteChecker reports them as muted. Statuses are also rejected as
 * boosts when the pane hides retweets, and conversations pass only when they have a last status.
 */
package com.fennoria.timeline_repository_fediverse.repository

import com.fennoria.core_fediverse.listdata.MstConversationListData
import com.fennoria.core_fediverse.listdata.MstNotificationListData
import com.fennoria.core_fediverse.listdata.MstStatusListData
import com.fennoria.core_fediverse.util.MstMuteChecker
import com.fennoria.db_api.listdata.ListData
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.MuteCheckResult
import com.fennoria.domain.PaneInfo
import com.fennoria.domain.ScreenNameWIN
import com.fennoria.domain_fediverse.getScreenName
import com.fennoria.domain_fediverse.isBoost
import com.fennoria.domain_fediverse.toScreenNameWIN

import java.util.LinkedList

import jp.quasatro.util.MyLogger

import torvanix.api.entity.Account
import torvanix.api.entity.Conversation
import torvanix.api.entity.Notification
import torvanix.api.entity.Status

class MstNotificationTargetChecker(
    private val logger: MyLogger,
    private val title: String,
    private val allMyScreenNameWIN: Set<ScreenNameWIN>
) {

    /**
     * One mute checker per instance, shared by the status and notification checks.
     */
    private val mstMuteChecker =
        MstMuteChecker(
            logger
        )

    companion object {
        // When false, both predicates skip the own-account step and go straight to the mute check.
        private const val USE_MY_ACCOUNT_CHECK = true // 自分のアカウントチェックをするか
    }

    /**
     * Builds the account's screen name qualified with the pane's instance name and looks it up
     * among the user's own names; a null account yields false, so it is never treated as
     * self-made.
     */
    private fun isMyAnyAccount(account: Account?, win: AccountIdWIN): Boolean {
        val screenName = account?.toScreenNameWIN(win.instanceName)
        return screenName != null && allMyScreenNameWIN.contains(screenName)
    }

    private fun isNotifiableMstNotification(
        notification: torvanix.api.entity.Notification,
        win: AccountIdWIN,
        index: Int
    ): Boolean {
        // use my account ?
        if (USE_MY_ACCOUNT_CHECK) {
            // 自分のアカウントの操作は抑制
            if (isMyAnyAccount(notification.account, win)) {
                logger.dd { "[$title]: [$index]: 自分が行った操作の通知なので通知対象外(${notification.account?.acct})" }
                return false
            }
        }

        // ミュートチェック
        val muteUser = if (notification.account != null)
            // The mute check runs only when the notification carries an account; a notification
            // without one is never muted here and so passes.
            mstMuteChecker.isMuteUser(notification.account!!, win.instanceName) else false
        if (muteUser) {
            val account = notification.account
            logger.dd {
                "[$title]: [$index]: ミュート対象なので通知対象外(${if (account != null) account.getScreenName() else null})"
            }
            return false
        }

        return true
    }

    private fun isNotifiableMstToot(
        status: Status,
        win: AccountIdWIN,
        index: Int,
        removeRetweet: Boolean
    ): Boolean {
        // use my account ?
        if (USE_MY_ACCOUNT_CHECK) {
            // 自分のアカウントの操作は抑制
            if (isMyAnyAccount(status.account, win)) {
                // Own boosts and own posts are both rejected; this branch only picks the log text.
                if (isBoost(status)) {
                    logger.dd { "[$title]: [$index]: 自分のBTなので通知対象外" }
                } else {
                    logger.dd { "[$title]: [$index]: 自分の投稿なので通知対象外" }
                }
                return false
            }
        }

        // ミュートチェック
        val muteResult = if (isBoost(status)) {
            mstMuteChecker.isMuteBT(status, win.accountId, win.instanceName)
        } else {
            mstMuteChecker.isMuteToot(status, win.accountId, win.instanceName)
        }
        if (muteResult != MuteCheckResult.None) {
            logger.dd {
                "[$title]: [$index]: ミュート対象ツイートなので通知対象外($muteResult)"
            }
            return false
        }

        // リツイート非表示
        if (removeRetweet) {
            if (isBoost(status)) {
                logger.dd { "[$title]: [$index]: RT非表示タブでRTなので通知対象外" }
                return false
            }
        }

        return true
    }

    private fun isNotifiableMstConversation(conversation: Conversation): Boolean {
        // last status が null の場合は対象外とする
        return conversation.lastStatus != null
    }

    // 通知可能なStatus数をカウント
    // 通知対象のステータスが含まれているかどうかはパーシャルリスト内のデータが全取得できているかに依存する
    fun getNotifiableCount(
        partialListData: LinkedList<ListData>,
        win: AccountIdWIN,
        notificationIndicatorTargetTootCount: Int,
        currentDisplayListInfo: PaneInfo
    ): Int {
        // Read from the pane settings, so boosts are excluded only in panes that hide them.
        val removeRetweet = currentDisplayListInfo.param.retweetDisabled

        // An empty list is logged as a logic error and counts zero before subList is reached.
        if (partialListData.isEmpty()) {
            logger.ww("[$title]: 件数が0なので論理エラー")
            return 0
        }

        var count = 0
        // Only the first notificationIndicatorTargetTootCount items are examined, and subList
        // needs that count between 0 and the list size; with 5 items and a count of 3, indices 0
        // to 2 are checked. Items of any other list-data type match no branch and add nothing.
        for ((index, data) in partialListData.subList(0, notificationIndicatorTargetTootCount).withIndex()) {
            if (data is MstStatusListData) {
                val status = data.status
                // A null status marks a placeholder row such as a pager, which is skipped without
                // counting; the notification and conversation branches below do the same.
                if (status == null) {
                    logger.ii("[$title]: [$index]: status を取得できないのでページャ等が間にあった => 対象外")
                    continue
                }
                if (isNotifiableMstToot(status, win, index, removeRetweet)) {
                    count++
                }
            } else if (data is MstNotificationListData) {
                val notification = data.notification
                if (notification == null) {
                    logger.ii("[$title]: [$index]: notification を取得できないのでページャ等が間にあった => 対象外")
                    continue
                }
                if (isNotifiableMstNotification(notification, win, index)) {
                    count++
                }
            } else if (data is MstConversationListData) {
                val conversation = data.conversation
                if (conversation == null) {
                    logger.ii("[$title]: [$index]: conversation を取得できないのでページャ等が間にあった => 対象外")
                    continue
                }
                if (isNotifiableMstConversation(conversation)) {
                    count++
                }
            }
        }
        logger.dd { "[$title]: 通知対象のツイート: $count" }
        return count
    }
}
