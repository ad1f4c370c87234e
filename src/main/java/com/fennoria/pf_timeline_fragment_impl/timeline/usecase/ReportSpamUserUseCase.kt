/*
 * Asks for confirmation, titled with the user's screen name, then reports that user as spam. The
 * OK button starts reportStart only when no other job is running. reportStart sends the request in
 * a coroutine owned by the fragment and shows either a success toast or the shared error display.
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
 * ユーザをスパム報告
 */
class ReportSpamUserUseCase(
    private val f: PagerFragmentImpl,
) {
    fun confirmReportSpam(user: User) {
        // 確認ダイアログ
        MyAlertDialog.Builder(f.activity)
            .setTitle("@" + user.screenName)
            .setMessage(R.string.report_spam_confirm_message)
            .setPositiveButton(R.string.common_ok) { _, _ ->
                if (f.pagerFragmentViewModel.isCurrentJobRunning()) {
                    // If the view model reports a running job, this toast is shown and the dialog
                    // closes without sending a report.
                    Toast.makeText(
                        f.activity,
                        R.string.already_task_running,
                        Toast.LENGTH_SHORT,
                    ).show()
                    return@setPositiveButton
                }

                reportStart(user)
            }
            .setNegativeButton(R.string.common_cancel, null)
            .show()
    }

    private fun reportStart(user: User) {
        f.coroutineTarget.launch {
            // The spam report is wrapped in withProfile under a fixed key and name; a null result
            // counts as failure.
            val result = FragmentCoroutineUtil.runWithTwitterInstanceFragment(f, null) { twitter ->
                f.pagerFragmentViewModel.lastTwitterRequestDelegate
                    .withProfile("/twitter/ReportSpam", "reportSpam") {
                        twitter.reportSpam(user.id)
                    }
            }
            // If the fragment has lost its context, nothing after this runs, not even the
            // unread-count refresh.
            val context = f.safeGetContext() ?: return@launch
            // Unlike the tweet report, there is no callback here; success only shows a toast.
            if (result == null) {
                CoroutineUtil.showCommonErrorMessageToastOrDialog(context, null)
            } else {
                Toast
                    .makeText(context, R.string.user_reported_message, Toast.LENGTH_SHORT)
                    .show()
            }

            // アプリ未読カウントを更新
            f.mainActivityViewModel.unreadCountUpdated()
        }
    }
}
