/*
 * Builds reply drafts for a tweet and hands them to the compose screen, or to the official Twitter
 * app in search edition. replyAll addresses the author and every other mentioned user except the
 * tab's own account, then launches the compose intent through the fragment's reply launcher with
 * the cursor range set over the extra mentions. replyToRetweetUser addresses only the given
 * status's author. Both finish by calling doCancelTask on the fragment.
 */
package com.fennoria.pf_timeline_fragment_impl.timeline.presenter

import com.fennoria.core.util.OfficialAppUtil
import com.fennoria.db_api.DBCache
import com.fennoria.pf_timeline_fragment_impl.timeline.TimelineFragment
import com.fennoria.pf_timeline_fragment_impl.util.FragmentUtil
import com.fennoria.shared_core.TPConfig
import com.fennoria.shared_core.util.getRetweetedStatusOrStatus
import twitter4j.Status
import twitter4j.User

class ReplyPresenter(private val fragment: TimelineFragment) {

    fun replyAll() {
        fragment.logger.dd("返信")
        // Resolves the row at the current position to its actual status; nothing happens when it
        // has none.
        val item = fragment.currentPositionListItem
        FragmentUtil.getActualStatusFromListData(item)?.let { status ->
            replyAll(status, status.user)
        }
    }

    fun replyAll(status: Status?, user: User?) {
        if (status == null) return
        if (user == null) return

        // Replies target the retweeted original when status is a retweet, so both the in-reply-to
        // ID and the official-app ID point at the original tweet.
        val tp: Status = getRetweetedStatusOrStatus(status)

        // 自分のID
        val myId = fragment.tabAccountId.valueAsLong

        // ツイート編集画面の準備
        // 返信
        val sb = StringBuilder()
        // The author is addressed unless it is the tab's own account, so a reply to oneself starts
        // without one's own handle.
        if (user.id != myId) {
            sb.append("@").append(user.screenName).append(" ")
        }
        // Cursor start sits just after the author's mention: for author "bob" the text is "@bob "
        // so this is 5, and adding "@carol " makes the selection 5 to 12, covering only the extra
        // mentions.
        val intoReplyTo = sb.length

        val mentions = status.userMentionEntities
        for (t in mentions) {
            val screenName = t.screenName
            // Skips the author, already added above, and the own account; mentions are read from
            // status, not from tp.
            if (screenName != user.screenName && t.id != myId) {
                sb.append("@").append(screenName).append(" ")
            }
        }
        if (fragment.mainActivityViewModel.isSearchEdition) {
            // 標準 Twitter アプリでの返信
            val context = fragment.requireContext()
            OfficialAppUtil.replyTweetWithTwitterApp(context, tp.id)
        } else {
            // 返信画面 を起動する
            DBCache.sStatusCache.f(tp.id, tp)
            val intent = fragment.activityProvider.createTweetComposeActivityIntent(
                fragment.activity, fragment.tabAccountId
            )
            // When a user-list pane shows profiles instead of latest tweets, the in-reply-to
            // extras are left out and the draft is a plain mention.
            if (fragment.paneType.isUserListTypeWithLatestTweet && TPConfig.showProfileOnUserListTimeline.value) {
                fragment.logger.dd("「フォロー一覧」などのユーザー一覧表示で(最新ツイート表示ではなく)プロフィール表示の場合は返信ツイートを付けない")
            } else {
                intent.putExtra("IN_REPLY_TO_STATUS_ID", tp.id)
                // IN_REPLY_TO_USER_ID is added only when tp carries no user, with the passed user
                // as the fallback.
                if (tp.user == null) {
                    DBCache.sUserCacheByUserId.f(user.id, user)
                    intent.putExtra(
                        "IN_REPLY_TO_USER_ID",
                        user.id
                    )
                }
            }
            intent.putExtra("BODY", sb.toString())
            intent.putExtra("INIT_CURSOR_START", intoReplyTo)
            intent.putExtra("INIT_CURSOR_END", sb.length)
            fragment.tweetReplyLauncher.a(intent)
        }
        fragment.doCancelTask()
    }

    fun replyToRetweetUser(status: Status?) {
        if (status == null) return
        // With no author there is nothing to address, so no compose screen opens and doCancelTask
        // is not called.
        val user = status.user ?: return

        // 返信画面 を起動する
        DBCache.sStatusCache.f(status.id, status)
        val intent = fragment.activityProvider.createTweetComposeActivityIntent(
            fragment.activity, fragment.tabAccountId
        )
        intent.putExtra("IN_REPLY_TO_STATUS_ID", status.id)
        // Unlike replyAll, no cursor extras are set, and status is used as given rather than
        // resolved to a retweeted original.
        intent.putExtra("BODY", "@" + user.screenName + " ")
        fragment.tweetReplyLauncher.a(intent)
        fragment.doCancelTask()
    }
}
