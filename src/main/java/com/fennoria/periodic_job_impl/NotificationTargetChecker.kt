/*
 * Counts how many of the first loadCount items loaded into a timeline pane should raise a
 * notification, for Bluesky, Misskey, Mastodon and Twitter lists. Each public count method slices
 * the list, picks a private per-item check by ListData subtype, and adds one for each item that
 * check accepts. The checks mostly run in the same order: first drop items written or reposted by
 * one of the user's own accounts, then items the platform's mute checker flags, then pane-specific
 * filters such as hidden reposts, channel notes or the home reply filter. The instance holds the
 * log prefix title, the set of the user's screen names, and one mute checker per platform, all
 * reused across calls.
 */
package com.fennoria.periodic_job_impl

import com.fennoria.core.util.isSameAccount
import com.fennoria.core_bsky.BsNotificationListData
import com.fennoria.core_bsky.BsStatusListData
import com.fennoria.core_bsky.notification
import com.fennoria.core_bsky.screenNameWIN
import com.fennoria.core_bsky.status
import com.fennoria.core_bsky.toUserBasic
import com.fennoria.core_bsky.usecase.BsRepliesFilterDelegate
import com.fennoria.core_bsky.util.BsMuteChecker
import com.fennoria.core_fediverse.listdata.MkyNoteListData
import com.fennoria.core_fediverse.listdata.MkyNotificationListData
import com.fennoria.core_fediverse.listdata.MstConversationListData
import com.fennoria.core_fediverse.listdata.MstNotificationListData
import com.fennoria.core_fediverse.listdata.MstStatusListData
import com.fennoria.core_fediverse.util.MkyMuteChecker
import com.fennoria.core_fediverse.util.MstMuteChecker
import com.fennoria.core_tw.listdata.TwStatusListData
import com.fennoria.core_tw.usecase.TwMuteChecker
import com.fennoria.core_tw.util.countExcludePinnedTweet
import com.fennoria.db_api.listdata.ListData
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.MuteCheckResult
import com.fennoria.domain.PaneParam
import com.fennoria.domain.PaneType
import com.fennoria.domain.ScreenNameWIN
import com.fennoria.domain_fediverse.getScreenName
import com.fennoria.domain_fediverse.getScreenNameWithHost
import com.fennoria.domain_fediverse.isBoost
import com.fennoria.domain_fediverse.isRenote
import com.fennoria.domain_fediverse.toScreenNameWIN

import java.util.LinkedList

import jp.quasatro.util.MyLogger

import misskey4j.entity.Notification
import misskey4j.entity.Note

import misskey4j.entity.User as MisskeyUser

import work.socialhub.kbsky.model.app.bsky.actor.ActorDefsProfileViewBasic
import work.socialhub.kbsky.model.app.bsky.feed.FeedDefsFeedViewPost
import work.socialhub.kbsky.model.app.bsky.notification.NotificationListNotificationsNotification

/**
 * 通知対象のものかどうかを調べる
 */
class NotificationTargetChecker(
        private val logger: MyLogger,
        private val title: String,
        private val allMyScreenNameWIN: Set<ScreenNameWIN>,
) {
    /**
     * One mute checker per platform is built once per instance with the shared logger and reused
     * for every item of every count call.
     */
    private val twMuteChecker = TwMuteChecker(logger)
    private val mstMuteChecker = MstMuteChecker(logger)
    private val mkyMuteChecker = MkyMuteChecker(logger)
    private val bsMuteChecker = BsMuteChecker(logger)

    /**
     * Holds the self-check switch USE_MY_ACCOUNT_CHECK and the log message builders. The builders
     * are extension functions on NotificationTargetChecker so they can read the private title, and
     * they are only called inside logger.dd lambdas.
     */
    companion object {
        // アカウント対象チェックを実施ON
        private const val USE_MY_ACCOUNT_CHECK = true

        private fun NotificationTargetChecker.tweetsCountMessage(notifiableTootsCount: Int) =
            "[${title}]: 通知対象のツイート: $notifiableTootsCount"

        private fun NotificationTargetChecker.tweetRetweetHiddenMessage(index: Int) =
            "[${title}]: [$index]: RT非表示タブでRTなので通知対象外"

        private fun NotificationTargetChecker.boostSelfMessage(index: Int) =
            "[${title}]: [$index]: 自分のBTなので通知対象外"

        private fun NotificationTargetChecker.bsRepostMessage(index: Int) =
            "[${title}]: [$index]: 自分のRPなので通知対象外"

        private fun NotificationTargetChecker.bsMuteMessage(index: Int, result: MuteCheckResult) =
            "[${title}]: [$index]: ミュート対象ポストなので通知対象外($result)"

        private fun NotificationTargetChecker.bsSelfActionMessage(index: Int, account: ActorDefsProfileViewBasic) =
            "[${title}]: [$index]: 自分が行った操作の通知なので通知対象外(${account.screenNameWIN})"

        private fun NotificationTargetChecker.bsPostsCountMessage(notifiablePostsCount: Int) =
            "[${title}]: 通知対象のツイート: $notifiablePostsCount"

        // Same wording as the tweet and Bluesky totals, so the log text does not distinguish
        // platforms beyond the title prefix.
        private fun NotificationTargetChecker.notesCountMessage(notifiableNotesCount: Int) =
            "[${title}]: 通知対象のツイート: $notifiableNotesCount"
    }

    /////////////////////////////////////////////////////////////////////////////////////////////////
    // マイアカウントかどうか
    /////////////////////////////////////////////////////////////////////////////////////////////////
    private fun isMyAnyAccount(account: torvanix.api.entity.Account?, accountIdWIN: AccountIdWIN): Boolean {
        // The screen name is built with the pane account's instanceName and looked up in
        // allMyScreenNameWIN, so any of the user's registered accounts counts as self, not only
        // the pane's own. A null account gives a null name and therefore false.
        val screenNameWIN = account?.toScreenNameWIN(accountIdWIN.instanceName)
        // If USE_MY_ACCOUNT_CHECK were false, every overload would return false and no item would
        // be excluded as the user's own.
        if (USE_MY_ACCOUNT_CHECK && screenNameWIN != null && screenNameWIN in allMyScreenNameWIN) {
            // マイアカウント
            return true
        }

        return false
    }

    private fun isMyAnyAccount(user: MisskeyUser?, accountIdWIN: AccountIdWIN): Boolean {
        val screenNameWIN = user?.toScreenNameWIN(accountIdWIN.instanceName)
        if (USE_MY_ACCOUNT_CHECK && screenNameWIN != null && screenNameWIN in allMyScreenNameWIN) {
            // マイアカウント
            return true
        }

        return false
    }

    private fun isMyAnyAccount(basic: ActorDefsProfileViewBasic?, accountIdWIN: AccountIdWIN): Boolean {
        // Bluesky profiles carry their own screenNameWIN, so the instance name from accountIdWIN
        // is not used to build it.
        val screenNameWIN = basic?.screenNameWIN
        if (USE_MY_ACCOUNT_CHECK && screenNameWIN != null && screenNameWIN in allMyScreenNameWIN) {
            // マイアカウント
            return true
        }

        return false
    }

    /////////////////////////////////////////////////////////////////////////////////////////////////
    // 通知対象ツイートかどうかチェックするメソッド
    /////////////////////////////////////////////////////////////////////////////////////////////////

    private fun isNotifiableBsNotification(
        notification: NotificationListNotificationsNotification,
        accountIdWIN: AccountIdWIN,
        index: Int
    ): Boolean {
        // マイアカウントチェック
        val toUserBasic = notification.author.toUserBasic
        // Bluesky notifications get only this self check: a notification whose author is one of
        // the user's accounts is dropped, and no mute check is applied to notifications.
        if (isMyAnyAccount(toUserBasic, accountIdWIN)) {
            // マイアカウント
            logger.dd { bsSelfActionMessage(index, toUserBasic) }
            return false
        }
        return true
    }

    private fun isNotifiableBsStatus(
        status: FeedDefsFeedViewPost,
        accountIdWIN: AccountIdWIN,
        index: Int,
        paneType: PaneType,
        paneParam: PaneParam,
    ): Boolean {
        // マイアカウントチェック
        if (isMyAnyAccount(status.post.author, accountIdWIN)) {
            // マイアカウント
            logger.dd { "[${title}]: [$index]: 自分の投稿なので通知対象外" }
            return false
        }
        // reason is a repost reason only when the post reached the feed as a repost; otherwise
        // repostBy is null, the next check returns false, and the post goes on to the mute check.
        var repostBy = status.reason?.asReasonRepost?.by
        if (isMyAnyAccount(repostBy, accountIdWIN)) {
            // 自分のリポスト
            logger.dd { bsRepostMessage(index) }
            return false
        }
        // Any result other than MuteCheckResult.None excludes the post, and the result itself is
        // logged so the matching mute rule shows in debug output.
        when (val muteResult = bsMuteChecker.isMutePost(status.post, accountIdWIN.accountId)) {
            MuteCheckResult.None -> {
                // ミュート対象ではない
            }

            else -> {
                // ミュート対象なので通知対象外
                logger.dd { bsMuteMessage(index, muteResult) }
                return false
            }
        }

        // ホームタイムラインでは返信フィルターを適用する
        val inReplyToUserAcct = status.reply?.parent
        // The reply filter applies only to BS_HOME_TIMELINE panes, with the reply's parent (null
        // when the post is not a reply) and the pane's settings, so other pane types do not apply
        // the reply filter.
        if (
            paneType == PaneType.BS_HOME_TIMELINE
            && BsRepliesFilterDelegate.isHideByRepliesFilter(status, inReplyToUserAcct, paneParam, accountIdWIN.accountId)
        ) {
            // 返信フィルターにより非表示なので通知対象外
            logger.dd { "[${title}]: [$index]: 返信フィルターにより非表示なので通知対象外" }
            return false
        }

        return true
    }

    /**
     * Checks run self, then mute, then hidden renote, then channel note; each failure returns
     * false at once, so the order decides which reason is logged and which later checks are
     * skipped.
     */
    private fun isNotifiableMkyNote(note: Note, accountIdWIN: AccountIdWIN, index: Int, hideRTs: Boolean, hideRTChannelNotes: Boolean): Boolean {
        // マイアカウントチェック
        if (isMyAnyAccount(note.user, accountIdWIN)) {
            // マイアカウント
            if (note.isRenote) {
                logger.dd { "[${title}]: [$index]: 自分のRNなので通知対象外" }
            } else {
                logger.dd { "[${title}]: [$index]: 自分の投稿なので通知対象外" }
            }
            return false
        }

        // ミュートチェック
        val muteResult =
            if (note.isRenote) {
                // Renotes and ordinary notes go to different mute-checker methods, both given the
                // pane account's id and instance name.
                mkyMuteChecker.isMuteRN(note, accountIdWIN.accountId, accountIdWIN.instanceName)
            } else {
                mkyMuteChecker.isMuteNote(note, accountIdWIN.accountId, accountIdWIN.instanceName)
            }
        when (muteResult) {
            MuteCheckResult.None -> {
                // ミュート対象ではない
            }

            else -> {
                // ミュート対象なので通知対象外
                logger.dd { "[${title}]: [$index]: ミュート対象ノートなので通知対象外($muteResult)" }
                return false
            }
        }

        // RN非表示タブ?
        if (hideRTs && note.isRenote) {
            // RN非表示タブでRNなので通知対象外
            logger.dd { "[${title}]: [$index]: RN非表示タブでRNなので通知対象外" }
            return false
        }

        // チャンネルのノートは除外
        if (hideRTChannelNotes && note.channelId != null) {
            // With hideRTChannelNotes set, any note carrying a channelId is excluded once it has
            // passed the earlier checks, whether it is a renote or not.
            logger.dd { "[${title}]: [$index]: チャンネルのノートかつ「チャンネルノート除外設定タブ」なので通知対象外" }
            return false
        }

        return true
    }

    /**
     * A notification with a null user passes both checks: isMyAnyAccount returns false for null,
     * and the let chain yields null, which is not equal to true.
     */
    private fun isNotifiableMkyNotification(notification: Notification, accountIdWIN: AccountIdWIN, index: Int): Boolean {
        // マイアカウントチェック
        val user = notification.user
        if (isMyAnyAccount(user, accountIdWIN)) {
            // マイアカウント
            logger.dd {
                // The screen name is recomputed only inside the debug lambda, for the log text.
                val screenNameWIN = user?.toScreenNameWIN(accountIdWIN.instanceName)
                "[${title}]: [$index]: 自分が行った操作の通知なので通知対象外($screenNameWIN)"
            }
            return false
        }

        // ミュートチェック
        if (user?.let { mkyMuteChecker.isMuteUser(it, accountIdWIN.instanceName) } == true) {
            // ミュート対象なので不要
            logger.dd {
                "[${title}]: [$index]: ミュート対象なので通知対象外(${user?.getScreenNameWithHost()})"
            }
            return false
        }

        return true
    }

    /**
     * A conversation counts only when it has a lastStatus; no self or mute check is made on
     * conversations.
     */
    private fun isNotifiableMstConversation(conversation: torvanix.api.entity.Conversation): Boolean {
        if (conversation.lastStatus == null) {
            // ステータスがなければ通知対象外
            return false
        }

        return true
    }

    /**
     * Same shape as the Misskey notification check: a null account passes both the self check and
     * the mute check, since neither condition can become true.
     */
    private fun isNotifiableMstNotification(
        notification: torvanix.api.entity.Notification,
        accountIdWIN: AccountIdWIN,
        index: Int,
    ): Boolean {
        // マイアカウントチェック
        if (isMyAnyAccount(notification.account, accountIdWIN)) {
            // マイアカウント
            logger.dd {
                "[${title}]: [$index]: 自分が行った操作の通知なので通知対象外(${notification.account?.acct})"
            }
            return false
        }

        // ミュートチェック
        if (notification.account?.let { mstMuteChecker.isMuteUser(it, accountIdWIN.instanceName) } == true) {
            // ミュート対象なので不要
            logger.dd {
                "[${title}]: [$index]: ミュート対象なので通知対象外(${notification.account?.getScreenName()})"
            }
            return false
        }

        return true
    }

    /**
     * Checks run self, then mute, then hidden boost; a boost by one of the user's accounts is
     * caught by the first check, not by the hideRTs check.
     */
    private fun isNotifiableMstToot(
        toot: torvanix.api.entity.Status,
        accountIdWIN: AccountIdWIN,
        index: Int,
        hideRTs: Boolean,
    ): Boolean {
        // マイアカウントチェック
        if (isMyAnyAccount(toot.account, accountIdWIN)) {
            // マイアカウント
            if (toot.isBoost) {
                logger.dd { boostSelfMessage(index) }
            } else {
                logger.dd { "[${title}]: [$index]: 自分の投稿なので通知対象外" }
            }
            return false
        }

        // ミュートチェック
        when (val muteResult =
            if (toot.isBoost) {
                // Boosts and original toots use different mute-checker methods with the pane
                // account's id and instance name.
                mstMuteChecker.isMuteBT(toot, accountIdWIN.accountId, accountIdWIN.instanceName)
            } else {
                mstMuteChecker.isMuteToot(toot, accountIdWIN.accountId, accountIdWIN.instanceName)
            }
        ) {
            MuteCheckResult.None -> {
                // ミュート対象ではない
            }

            else -> {
                // ミュート対象なので通知対象外
                logger.dd { "[${title}]: [$index]: ミュート対象ツイートなので通知対象外($muteResult)" }
                return false
            }
        }

        // RT非表示タブ?
        if (hideRTs && toot.isBoost) {
            // RT非表示タブでRTなので通知対象外
            logger.dd { tweetRetweetHiddenMessage(index) }
            return false
        }

        return true
    }

    /**
     * Unlike the other platforms, self detection compares the tweet's user id with the pane's own
     * account only, through isSameAccount, rather than looking the author up in
     * allMyScreenNameWIN.
     */
    private fun isNotifiableTweet(status: twitter4j.Status, accountIdWIN: AccountIdWIN, index: Int, hideRTs: Boolean): Boolean {
        // マイアカウントチェック
        if (status.isRetweet && accountIdWIN.isSameAccount(status.user?.id?.toString())) {
            // マイアカウント
            logger.dd { "[${title}]: [$index]: 自分のRTなので通知対象外" }
            return false
        }
        // Together with the check above it excludes every tweet by the pane account, retweet or
        // not; the two branches differ only in their log text.
        if (!status.isRetweet && accountIdWIN.isSameAccount(status.user?.id?.toString())) {
            // マイアカウント
            logger.dd { "[${title}]: [$index]: 自分のツイートなので通知対象外" }
            return false
        }

        // ミュートチェック
        when (val muteResult =
            if (status.isRetweet) {
                // Retweets and plain tweets use different mute-checker methods; any result other
                // than None excludes the tweet.
                twMuteChecker.isMuteRT(status, accountIdWIN.accountId)
            } else {
                twMuteChecker.isMuteTweet(status, accountIdWIN.accountId)
            }
        ) {
            MuteCheckResult.None -> {
                // ミュート対象ではない
            }

            else -> {
                // ミュート対象なので通知対象外
                logger.dd { "[${title}]: [$index]: ミュート対象ツイートなので通知対象外($muteResult)" }
                return false
            }
        }

        // RT非表示タブ?
        if (hideRTs && status.isRetweet) {
            // RT非表示タブでRTなので通知対象外
            logger.dd { tweetRetweetHiddenMessage(index) }
            return false
        }

        return true
    }

    /////////////////////////////////////////////////////////////////////////////////////////////////
    // 通知対象ツイート数をカウントするメソッド
    /////////////////////////////////////////////////////////////////////////////////////////////////

    fun getNotifiableBsPostsCount(
        statusList: LinkedList<ListData>,
        accountIdWIN: AccountIdWIN,
        loadCount: Int,
        paneType: PaneType,
        param: PaneParam,
    ): Int {
        // An empty list is treated as a caller error: it is logged as a warning and counts as zero
        // without reaching subList.
        if (statusList.isEmpty()) {
            logger.w("[${title}]: 件数が0なので論理エラー")
            return 0
        }

        var notifiableCount = 0
        // Only the first loadCount items are examined; loadCount must not exceed the list size or
        // subList throws IndexOutOfBoundsException. Example: 30 loaded items with loadCount 20
        // examine indices 0 to 19. Items of any other ListData subtype match no branch and are not
        // counted.
        statusList
            .subList(0, loadCount)
            .forEachIndexed { index, listData ->
                when (listData) {
                    is BsStatusListData -> {
                        val status = listData.status
                        // A null status means the slot holds no post, such as a pager entry; it is
                        // logged and not counted.
                        if (status == null) {
                            logger.ii("[${title}]: [$index]: status を取得できないのでページャ等が間にあった => 対象外")
                        } else if (isNotifiableBsStatus(status, accountIdWIN, index, paneType, param)) {
                            notifiableCount++
                        }
                    }

                    is BsNotificationListData -> {
                        val notification = listData.notification
                        // Same rule for notification rows: a missing notification is logged and
                        // skipped.
                        if (notification == null) {
                            logger.ii("[${title}]: [$index]: notification を取得できないのでページャ等が間にあった => 対象外")
                        } else if (isNotifiableBsNotification(notification, accountIdWIN, index)) {
                            notifiableCount++
                        }
                    }
                }
            }

        logger.dd { bsPostsCountMessage(notifiableCount) }
        return notifiableCount
    }


    fun getNotifiableNotesCount(
        statusList: LinkedList<ListData>,
        accountIdWIN: AccountIdWIN,
        loadCount: Int,
        hideRTs: Boolean,
        hideRTChannelNotes: Boolean,
    ): Int {
        // Empty-list guard as in the Bluesky count: a warning and zero.
        if (statusList.isEmpty()) {
            logger.w("[${title}]: 件数が0なので論理エラー")
            return 0
        }

        var notifiableCount = 0
        // Same loadCount window and subList bounds rule as the Bluesky count; both hide flags are
        // passed through unchanged to every note.
        statusList
            .subList(0, loadCount)
            .forEachIndexed { index, listData ->
                when (listData) {
                    is MkyNoteListData -> {
                        val note = listData.note
                        // Null notes are logged and not counted, like pager entries elsewhere.
                        if (note == null) {
                            logger.ii("[${title}]: [$index]: note を取得できないのでページャ等が間にあった => 対象外")
                        } else if (isNotifiableMkyNote(note, accountIdWIN, index, hideRTs, hideRTChannelNotes)) {
                            notifiableCount++
                        }
                    }

                    is MkyNotificationListData -> {
                        val notification = listData.notification
                        if (notification == null) {
                            logger.ii("[${title}]: [$index]: notification を取得できないのでページャ等が間にあった => 対象外")
                        } else if (isNotifiableMkyNotification(notification, accountIdWIN, index)) {
                            notifiableCount++
                        }
                    }
                }
            }

        logger.dd { notesCountMessage(notifiableCount) }
        return notifiableCount
    }

    /**
     * Mastodon lists may mix toots, notifications and conversations; each kind has its own check
     * and all accepted items add to one total.
     */
    fun getNotifiableTootsCount(
        statusList: LinkedList<ListData>,
        accountIdWIN: AccountIdWIN,
        loadCount: Int,
        hideRTs: Boolean,
    ): Int {
        if (statusList.isEmpty()) {
            logger.w("[${title}]: 件数が0なので論理エラー")
            return 0
        }

        var notifiableCount = 0
        // Only the first loadCount items are examined, under the same subList bounds rule as the
        // other counts.
        statusList
            .subList(0, loadCount)
            .forEachIndexed { index, listData ->
                when (listData) {
                    is MstStatusListData -> {
                        val status = listData.status
                        if (status == null) {
                            logger.ii("[${title}]: [$index]: status を取得できないのでページャ等が間にあった => 対象外")
                        } else if (isNotifiableMstToot(status, accountIdWIN, index, hideRTs)) {
                            notifiableCount++
                        }
                    }

                    is MstNotificationListData -> {
                        val notification = listData.notification
                        if (notification == null) {
                            logger.ii("[${title}]: [$index]: notification を取得できないのでページャ等が間にあった => 対象外")
                        } else if (isNotifiableMstNotification(notification, accountIdWIN, index)) {
                            notifiableCount++
                        }
                    }

                    is MstConversationListData -> {
                        val conversation = listData.conversation
                        // A missing conversation is logged and skipped; a present one still needs
                        // a lastStatus to count.
                        if (conversation == null) {
                            logger.ii("[${title}]: [$index]: conversation を取得できないのでページャ等が間にあった => 対象外")
                        } else if (isNotifiableMstConversation(conversation)) {
                            notifiableCount++
                        }
                    }
                }
            }

        logger.dd { tweetsCountMessage(notifiableCount) }
        return notifiableCount
    }

    fun getNotifiableTweetsCount(
        statusList: LinkedList<ListData>,
        accountIdWIN: AccountIdWIN,
        loadCount: Int,
        hideRTs: Boolean,
    ): Int {
        // Empty-list guard as in the other counts: a warning and zero.
        if (statusList.isEmpty()) {
            logger.w("[${title}]: 件数が0なので論理エラー")
            return 0
        }
        // 固定ツイートを除いた実件数がcountに満たないなら論理エラー
        if (statusList.countExcludePinnedTweet() < loadCount) {
            // The count without pinned tweets must reach loadCount, because the slice below may
            // start one item later; a shortfall is warned about and counts as zero.
            logger.w("[${title}]: 件数が足りないので論理エラー")
            return 0
        }

        // statusList は固定ツイートを先頭に持つことがあるので除外
        val firstFixedPinned = statusList[0] as? TwStatusListData
        // A pinned tweet is looked for only at index 0; when it is there the window shifts by one
        // so the slice still covers loadCount items. Example: 21 items with a pinned head and
        // loadCount 20 gives indices 1 to 20.
        val statusListWithoutPinned =
            if (firstFixedPinned != null && firstFixedPinned.pinnedTweet) {
                // This slice needs at least loadCount + 1 items.
                statusList.subList(1, loadCount + 1)
            } else {
                statusList.subList(0, loadCount)
            }
        val statuses = statusListWithoutPinned
            .mapIndexed { index, listData ->
                val status = (listData as? TwStatusListData)?.status
                if (status == null) {
                    logger.ii("[${title}]: [$index]: status を取得できないのでページャ等が間にあった => 対象外")
                }
                status
            }
            .filterNotNull()

        var notifiableCount = 0
        // index here is the position after nulls were removed, so for the same tweet it can differ
        // from the index logged in the mapIndexed step above.
        statuses.forEachIndexed { index, status ->
            if (isNotifiableTweet(status, accountIdWIN, index, hideRTs)) {
                notifiableCount++
            }
        }
        // Logs the total with the same wording as the Mastodon count.
        logger.dd { tweetsCountMessage(notifiableCount) }
        return notifiableCount
    }
}
