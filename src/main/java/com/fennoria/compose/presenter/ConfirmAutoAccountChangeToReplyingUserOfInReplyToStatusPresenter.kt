/*
 * Offers to switch the composing account when the status being replied to was itself a reply aimed
 * at one of the user's own accounts. confirm() takes the in-reply-to id from the activity's reply
 * data and reads that status from the shared status cache. It then checks the status's reply
 * target and scans the account repository. A match opens a dialog whose OK button calls the
 * activity's account switch.
 */
package com.fennoria.compose.presenter

import com.fennoria.compose.R
import com.fennoria.compose.TweetComposeActivity
import com.fennoria.db_api.DBCache
import com.fennoria.domain.ScreenName
import com.fennoria.domain.TPAccount
import jp.quasatro.ui.MyAlertDialog
import jp.quasatro.util.MyLog
import twitter4j.Status

/**
 * 返信している場合の、返信先ユーザへの自動切替前に確認ダイアログを表示
 */
class ConfirmAutoAccountChangeToReplyingUserOfInReplyToStatusPresenter(private val activity: TweetComposeActivity) {

    /**
     * アカウント切替確認ダイアログを表示する
     */
    private fun showAccountAutoSelectConfirmDialog(account: TPAccount) {
        MyLog.d("ConfirmAutoAccountChange: 返信Statusの返信先アカウントがあるので切替確認")

        val builder = MyAlertDialog.Builder(activity)
        builder.setTitle("@${activity.mScreenName} -> @${account.screenName}")
        builder.setMessage(R.string.account_change_confirm)
        builder.setPositiveButton(R.string.common_ok) { _, _ ->
            // 指定アカウントに切替実施
            activity.switchToOtherAccount(account)
        }
        // Cancel has no listener, so the dialog just closes and the account stays unchanged.
        builder.setNegativeButton(R.string.common_cancel, null)
        builder.create().show()
    }

    /**
     * 返信先アカウントに自動的に切り替えて良いか確認する。
     */
    fun confirm() {
        // 返信Status
        if (activity.mReplyData.inReplyToStatusId < 0) {
            // A negative id means the compose is not a reply.
            MyLog.d("confirmAutoAccountChange: 返信Statusがないのでアカウント切替不要")
            return
        }

        // キャッシュから返信Statusを取り出す
        val status = DBCache.sStatusCache.get(activity.mReplyData.inReplyToStatusId) as Status? ?: kotlin.run {
            // A cache miss ends here without a dialog, since nothing is fetched.
            MyLog.w("ConfirmAutoAccountChange: 返信Statusが取得できないのでアカウント切替不可")
            return
        }

        // 返信Statusの返信先を確認する
        val inReplyToUserScreenName = status.inReplyToScreenName?.let { ScreenName(it) }
        val inReplyToStatusUserId = status.inReplyToUserId
        // A non-empty screen name and a positive user id are both needed, so a status missing
        // either counts as not being a reply.
        if (inReplyToUserScreenName == null || inReplyToUserScreenName.rawValue.isEmpty() || inReplyToStatusUserId <= 0) {
            MyLog.d("ConfirmAutoAccountChange: 返信Statusに返信先がないのでアカウント切替不要")
            return
        }
        if (activity.mScreenName == inReplyToUserScreenName) {
            MyLog.d("ConfirmAutoAccountChange: 既にそのアカウントなのでアカウント切替不要")
            return
        }
        // Each account is matched by id first, then by screen name. The first account in
        // repository order that matches opens the dialog and returns, so at most one dialog is
        // shown.
        for (account in activity.accountRepository.accounts) {
            if (account.accountId.valueAsLong == inReplyToStatusUserId) {
                // 返信先IDが見つかった
                showAccountAutoSelectConfirmDialog(account)
                return
            } else if (account.screenName == inReplyToUserScreenName) {
                // 返信先IDが見つかった
                showAccountAutoSelectConfirmDialog(account)
                return
            }
        }
        // Reached only when no account matches the reply target.
        MyLog.d("ConfirmAutoAccountChange: 返信Statusの返信先アカウントを持っていないのでアカウント切替不要")
    }
}
