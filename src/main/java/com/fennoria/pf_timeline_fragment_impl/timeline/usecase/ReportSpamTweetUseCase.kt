/*
 * Asks for confirmation, then reports a user's id as spam and runs a caller callback on success.
 * The dialog's OK button hands off to reportStart, which sends the request in a coroutine owned by
 * the fragment. It then shows a success toast or the shared error display.
 */
package com.fennoria.pf_timeline_fragment_impl.timeline.usecase

import android.widget.Toast
import com.fennoria.pf_timeline_fragment_impl.PagerFragmentImpl
import com.fennoria.pf_timeline_fragment_impl.R
import com.fennoria.pf_timeline_fragment_impl.util.FragmentCoroutineUtil
import com.fennoria.shared_core.util.CoroutineUtil
import com.fennoria.shared_core.util.safeGetContext
import jp.quasatro.ui.MyAlertDialog
import twitter4j.User

/**
 * ツイートを報告（通報）
 */
class ReportSpamTweetUseCase(
    private val f: PagerFragmentImpl,
) {
    fun confirmReportSpam(
        user: User,
        afterLogic: () -> Unit,
    ) {
        // 確認ダイアログ
        MyAlertDialog.Builder(f.activity)
            .setMessage(R.string.report_tweet_as_spam_confirm_message)
            .setPositiveButton(R.string.common_ok) { _, _ ->
                if (f.pagerFragmentViewModel.isCurrentJobRunning()) {
                    // While the view model reports a running job, a new report is refused: this
                    // toast is shown and nothing is sent.
                    Toast.makeText(
                        f.activity,
                        R.string.already_task_running,
                        Toast.LENGTH_SHORT,
                    ).show()
                    return@setPositiveButton
                }

                reportStart(user, afterLogic)
            }
            .setNegativeButton(R.string.common_cancel, null)
            .show()
    }

    private fun reportStart(
        user: User,
        afterLogic: () -> Unit,
    ) {
        f.coroutineTarget.launch {
            // The API call runs inside withProfile under a fixed key and name; a null result is
            // treated below as failure.
            val result = FragmentCoroutineUtil.runWithTwitterInstanceFragment(f, null) { twitter ->
                f.pagerFragmentViewModel.lastTwitterRequestDelegate
                    .withProfile("/twitter/ReportSpam", "reportSpam") {
                        twitter.reportSpam(user.id)
                    }
            }
            // With no context left, the coroutine ends here, so no message, callback or
            // unread-count update follows.
            val context = f.safeGetContext() ?: return@launch
            if (result == null) {
                CoroutineUtil.showCommonErrorMessageToastOrDialog(context, null)
            } else {
                Toast
                    .makeText(context, R.string.tweet_reported_message, Toast.LENGTH_SHORT)
                    .show()
                // afterLogic runs only after a non-null result, never on failure or when the
                // dialog is cancelled.
                afterLogic()
            }

            // アプリ未読カウントを更新
            f.mainActivityViewModel.unreadCountUpdated()
        }
    }
}
