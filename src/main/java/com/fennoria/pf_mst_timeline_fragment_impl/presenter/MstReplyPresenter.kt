/*
 * Opens the compose screen as a reply to everyone on a status. The body lists the author's @acct,
 * unless the author is the tab's own account, followed by the other accounts mentioned in the
 * target status. The target status is cached, and its id, visibility, the body and a cursor range
 * go into intent extras. The intent is launched through tweetReplyLauncher, and then the current
 * task is cancelled.
 */
package com.fennoria.pf_mst_timeline_fragment_impl.presenter

import android.content.Intent
import com.fennoria.db_api.DBCache
import com.fennoria.domain_fediverse.getBoostedStatusOrStatus
import com.fennoria.pf_timeline_fragment_impl.timeline.TimelineFragment
import torvanix.api.entity.Account
import torvanix.api.entity.Mention
import torvanix.api.entity.Status

class MstReplyPresenter(private val f: TimelineFragment) {

    fun replyAll(status: Status?, account: Account?) {
        status ?: return
        account ?: return

        val inReplyToStatusIdBase = status

        // The reply targets the status returned here, and the mentions, id and visibility used
        // below all come from it.
        val boostedStatus = inReplyToStatusIdBase.getBoostedStatusOrStatus()

        val tab = f.getTabAccountIdWIN()

        // 全員 - ステータスの投稿者が自分自身でなければ最初に付加
        val myAccount = tab.accountId.rawValue

        var initBodyBase = ""
        // Example: if author alice is not the own account, initBody is "@alice " and cursorPos is
        // 7; if the author is the own account, both are empty and 0.
        if (account.id != myAccount) {
            initBodyBase = "@${account.acct} "
        }
        val initBody = initBodyBase

        val cursorPos = initBody.length

        // 元ステータスでの@付き投稿者リストを initBody へ追加
        val list = boostedStatus.mentions
        var msg = initBody
        for (mention in list) {
            // Skips the author, who is already added, and the own account; repeated entries in the
            // mentions list are not filtered.
            if (mention.acct != account.acct && mention.id != myAccount) {
                msg += "@" + mention.acct + " "
            }
        }

        // インメモリキャッシュへの登録
        DBCache.sMstStatusCache.put(boostedStatus.id, boostedStatus)

        val activity = f.activityProvider.createTootComposeActivityIntent(f.activity, f.getTabAccountIdWIN())
        activity.putExtra("IN_REPLY_TO_STATUS_ID", boostedStatus.id)
        val visibility = boostedStatus.getVisibilityValue()
        activity.putExtra(
            "VISIBILITY",
            visibility
        )
        activity.putExtra("BODY", msg)
        // The range selects the appended mentions: for "@alice @bob " it runs from 7 to 12.
        activity.putExtra("INIT_CURSOR_START", cursorPos)
        activity.putExtra("INIT_CURSOR_END", msg.length)
        f.tweetReplyLauncher.launch(activity)

        f.doCancelTask()
    }
}
