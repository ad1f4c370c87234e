/*
 * Opens the tweet compose screen for quoting a status, either as a quote tweet with the status URL
 * attached or as an unofficial retweet whose body is the quoted text. Both paths work on the
 * retweeted status when given a retweet, put it into DBCache.sStatusCache, hand the intent to
 * tweetReplyLauncher and then call doCancelTask. TPConfig.quoteTweetType chooses between them: the
 * exact value "QuoteTweet" picks the quote path, and any other value picks the unofficial retweet.
 */
package com.fennoria.pf_timeline_fragment_impl.timeline.usecase

import com.fennoria.db_api.DBCache
import com.fennoria.pf_timeline_fragment_impl.timeline.TimelineFragment
import com.fennoria.pf_timeline_fragment_impl.util.FragmentUtil
import com.fennoria.shared_core.TPConfig
import com.fennoria.shared_core.util.Twitter4JUtil
import com.fennoria.shared_core.util.getRetweetedStatusOrStatus
import com.fennoria.shared_core.util.TwitterUrlUtil
import twitter4j.Status
import twitter4j.User

class QuoteUnofficialRTUseCase(private val fragment: TimelineFragment) {
    fun quoteTweet(status: Status, user: User?) {
        val targetStatus = getRetweetedStatusOrStatus(status)
        // A null user aborts before any cache write or intent is made.
        if (user == null) return
        DBCache.sStatusCache.f(targetStatus.id, targetStatus)

        val intent = fragment.activityProvider.createTweetComposeActivityIntent(fragment.activity, fragment.tabAccountId)
        // 直接の返信なのかメンションなのかを区別する
        if (targetStatus.user != null) {
            // 返信の場合
            intent.putExtra("IN_REPLY_TO_STATUS_ID_LIST", longArrayOf(targetStatus.id))
        } else {
            // 返信以外（メンション）
            DBCache.sUserCacheByUserId.f(user.id, user)
            intent.putExtra("IN_REPLY_TO_USER_ID", user.id)
        }
        // The URL is built from the passed user, not from targetStatus.user.
        intent.putExtra("ATTACHMENT_URL", TwitterUrlUtil.makeStatusUrl(targetStatus, user))
        intent.putExtra("BODY", "")
        // Cursor 0..0 sits at the start of the empty body.
        intent.putExtra("INIT_CURSOR_START", 0)
        intent.putExtra("INIT_CURSOR_END", 0)
        fragment.tweetReplyLauncher.a(intent)

        fragment.doCancelTask()
    }

    /**
     * Reads the current list item and returns silently when no status can be resolved from it; the
     * status's own user is passed on, and a null user ends the call early.
     */
    fun quoteTweetOrUnofficialRetweet() {
        fragment.logger.dd("引用ツイート")
        val itemForActionBar = fragment.currentPositionListItem
        val status = FragmentUtil.getActualStatusFromListData(itemForActionBar) ?: return
        val targetUser = status.user
        QuoteUnofficialRTUseCase(fragment).quoteTweetOrUnofficialRetweet(status, targetUser)
    }

    fun quoteTweetOrUnofficialRetweet(status: Status, user: User?) {
        user ?: return
        // Exact string comparison, so any other or unset value falls through to the unofficial
        // retweet.
        if (TPConfig.quoteTweetType.value == "QuoteTweet") {
            quoteTweet(status, user)
        } else {
            unofficialRetweet(status, user)
        }
    }

    private fun getUnofficialRetweetBodyText(status: Status, user: User): String {
        return " RT @" + user.screenName + ": " + Twitter4JUtil.getStatusTextWithExpandedURLs(status)
    }

    fun unofficialRetweet(status: Status, user: User?) {
        val targetStatus = getRetweetedStatusOrStatus(status)

        user ?: return

        val quoteBodyText = getUnofficialRetweetBodyText(targetStatus, user)

        // ツイート入力欄に引用文を表示
        DBCache.sStatusCache.f(targetStatus.id, targetStatus)

        val intent = fragment.activityProvider.createTweetComposeActivityIntent(fragment.activity, fragment.tabAccountId)
        // Unlike quoteTweet, this path sets a single status id under IN_REPLY_TO_STATUS_ID whether
        // or not the status has a user.
        intent.putExtra("IN_REPLY_TO_STATUS_ID", targetStatus.id)
        // 直接の返信なのかメンションなのかを区別する
        if (targetStatus.user == null) {
            DBCache.sUserCacheByUserId.f(user.id, user)
            intent.putExtra("IN_REPLY_TO_USER_ID", user.id)
        }
        intent.putExtra("BODY", quoteBodyText)
        intent.putExtra("INIT_CURSOR_START", 0)
        // The cursor at 0 places typed text before the leading space of the quoted body.
        intent.putExtra("INIT_CURSOR_END", 0)
        fragment.tweetReplyLauncher.a(intent)

        fragment.doCancelTask()
    }
}
