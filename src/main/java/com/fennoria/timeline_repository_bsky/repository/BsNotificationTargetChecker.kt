/*
 * Counts how many of the first notificationSize rows of a Bluesky list should raise a
 * notification. getNotifiableCount walks those rows and sends posts to isNotifiableBsStatus and
 * notification rows to isNotifiableBsNotification. Other row types are skipped, as are rows with
 * no payload. A post is dropped if one of the user's own accounts wrote or reposted it, if the
 * mute checker flags it, or if the replies filter hides it on the home timeline. A notification is
 * dropped only when one of the user's own accounts caused it. Ownership is a screen-name lookup in
 * allMyScreenNameWIN.
 */
package com.fennoria.timeline_repository_bsky.repository

import com.fennoria.core_bsky.BsNotificationListData
import com.fennoria.core_bsky.BsStatusListData
import com.fennoria.core_bsky.notification
import com.fennoria.core_bsky.screenNameWIN
import com.fennoria.core_bsky.status
import com.fennoria.core_bsky.toUserBasic
import com.fennoria.core_bsky.usecase.BsRepliesFilterDelegate
import com.fennoria.core_bsky.util.BsMuteChecker
import com.fennoria.db_api.listdata.ListData
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.MuteCheckResult
import com.fennoria.domain.PaneInfo
import com.fennoria.domain.PaneParam
import com.fennoria.domain.PaneType
import com.fennoria.domain.ScreenNameWIN
import jp.quasatro.util.MyLogger
import java.util.LinkedList
import work.socialhub.kbsky.model.app.bsky.actor.ActorDefsProfileViewBasic
import work.socialhub.kbsky.model.app.bsky.feed.FeedDefsFeedViewPost
import work.socialhub.kbsky.model.app.bsky.notification.NotificationListNotificationsNotification

/**
 * Bluesky 通知画面で通知対象かどうかをチェックするロジック
 */
class BsNotificationTargetChecker(
    private val logger: MyLogger,
    private val title: String,
    private val allMyScreenNameWIN: Set<ScreenNameWIN>,
) {
    /**
     * One mute checker is built per instance and reused for every post checked, sharing this
     * class's logger.
     */
    private val bsMuteChecker = BsMuteChecker(logger)

    // 通知対象件数
    fun getNotifiableCount(
        statuses: LinkedList<ListData>,
        accountIdWIN: AccountIdWIN,
        notificationSize: Int,
        paneInfo: PaneInfo,
    ): Int {
        val paneType = paneInfo.type
        val param = paneInfo.param
        // An empty list is logged as a logic error and yields 0 without counting.
        if (statuses.isEmpty()) {
            logger.ww("[$title]: 件数が0なので論理エラー")
            return 0
        }

        // Only the head of the list is counted, and notificationSize must lie in 0..statuses.size
        // or subList throws IndexOutOfBoundsException; e.g. 10 rows with notificationSize 3 checks
        // indices 0, 1 and 2. The view is backed by statuses, so that list must not change
        // structurally while it is walked.
        val currentList = statuses.subList(0, notificationSize)
        var count = 0
        currentList.forEachIndexed { index, data ->
            when (data) {
                is BsStatusListData -> {
                    // return@forEachIndexed acts like continue: this row is skipped without
                    // counting and the loop goes on to the next index.
                    val status = data.status ?: run {
                        logger.ii("[$title]: [$index]: status を取得できないのでページャ等が間にあった => 対象外")
                        return@forEachIndexed
                    }
                    if (isNotifiableBsStatus(status, accountIdWIN, index, paneType, param)) {
                        count++
                    }
                }
                is BsNotificationListData -> {
                    val notification = data.notification ?: run {
                        logger.ii("[$title]: [$index]: notification を取得できないのでページャ等が間にあった => 対象外")
                        return@forEachIndexed
                    }
                    if (isNotifiableBsNotification(notification, accountIdWIN, index)) {
                        count++
                    }
                }
                else -> {}
            }
        }

        // 通知対象件数
        logger.dd {
            "[$title]: 通知対象のツイート: $count"
        }
        return count
    }

    // 通知対象ステータスかどうか
    private fun isNotifiableBsStatus(
        status: FeedDefsFeedViewPost,
        accountIdWIN: AccountIdWIN,
        index: Int,
        paneType: PaneType,
        param: PaneParam,
    ): Boolean {
        // 自分の投稿は除外
        if (status.post.author.isMyAnyAccount(accountIdWIN, allMyScreenNameWIN)) {
            logger.dd { "[$title]: [$index]: 自分の投稿なので通知対象外" }
            return false
        }
        // 自分のRPは除外
        if (status.reason?.asReasonRepost?.by.isMyAnyAccount(accountIdWIN, allMyScreenNameWIN)) {
            logger.dd { "[$title]: [$index]: 自分のRPなので通知対象外" }
            return false
        }
        // ミュート対象ポストは除外
        val mutePostResult = bsMuteChecker.isMutePost(status.post, accountIdWIN.accountId)
        // Any mute result other than None excludes the post, whichever mute rule matched.
        if (mutePostResult != MuteCheckResult.None) {
            logger.dd { "[$title]: [$index]: ミュート対象ポストなので通知対象外($mutePostResult)" }
            return false
        }
        // 返信フィルターによるフィルタリング対象か
        val parentPost = status.reply?.parent
        // The replies filter only applies on the home timeline pane; parentPost is null when the
        // post is not a reply.
        if (paneType == PaneType.BS_HOME_TIMELINE &&
            BsRepliesFilterDelegate.isHideByRepliesFilter(status, parentPost, param, accountIdWIN.accountId)) {
            logger.dd { "[$title]: [$index]: 返信フィルターにより非表示なので通知対象外" }
            return false
        }

        return true
    }

    // 通知対象通知かどうか
    private fun isNotifiableBsNotification(
        notification: NotificationListNotificationsNotification,
        accountIdWIN: AccountIdWIN,
        index: Int,
    ): Boolean {
        // 自分自身の行動の通知なら通知対象外
        val author = notification.author.toUserBasic
        // The author is converted to a basic profile so the same ownership check used for posts
        // applies here.
        if (author.isMyAnyAccount(accountIdWIN, allMyScreenNameWIN)) {
            logger.dd { "[$title]: [$index]: 自分が行った操作の通知なので通知対象外(${author.screenNameWIN})" }
            return false
        }
        return true
    }

    companion object {
        private const val USE_MY_ACCOUNT_CHECK = true

        private fun ActorDefsProfileViewBasic?.isMyAnyAccount(
            accountIdWIN: AccountIdWIN,
            allMyScreenNameWIN: Set<ScreenNameWIN>,
        ): Boolean {
            // A null profile or null screen name counts as not the user's own; otherwise a match
            // against any of the user's accounts counts, not only the account in accountIdWIN.
            val screenNameWIN = this?.screenNameWIN ?: return false
            return screenNameWIN in allMyScreenNameWIN
        }
    }
}
