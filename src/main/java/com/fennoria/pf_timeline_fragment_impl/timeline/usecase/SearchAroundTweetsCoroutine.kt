/*
 * Searches, in a coroutine launched from the fragment, for tweets around a target status of one
 * user, and reports the outcome through the two callbacks. While SearchAroundTweetsRepository
 * works on the default dispatcher, a cancelable horizontal progress dialog is shown and updated
 * through a progress callback that switches to the main dispatcher. After the search the dialog is
 * closed and the run stops if the account changed. Otherwise a not-found dialog plus the failure
 * callback, the success callback, or an error message follows. start must run before job is read,
 * because the dialog's cancel listener uses it.
 */
package com.fennoria.pf_timeline_fragment_impl.timeline.usecase

import android.annotation.SuppressLint
import android.content.Context
import android.text.SpannableStringBuilder
import android.widget.Toast
import com.fennoria.core.util.AccountChangeDetector
import com.fennoria.domain.ScreenName
import com.fennoria.pf_timeline_fragment_impl.R
import com.fennoria.pf_timeline_fragment_impl.timeline.TimelineFragment
import com.fennoria.pf_timeline_fragment_impl.timeline.repository.SearchAroundTweetsRepository
import com.fennoria.pf_timeline_fragment_impl.util.FragmentCoroutineUtil
import com.fennoria.shared_core.util.CoroutineUtil
import com.fennoria.shared_core.util.SharedUtil
import com.fennoria.shared_core.util.TPDateTimeUtil
import com.fennoria.shared_core.util.safeGetContext
import com.fennoria.shared_core.util.setRelativeSizeSpan
import java.util.Date
import java.util.concurrent.CancellationException
import jp.quasatro.ui.MyAlertDialog
import jp.quasatro.util.MyLogger
import jp.quasatro.util.ProgressDialogSupport
import jp.quasatro.util.TkConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.withContext
import kotlinx.coroutines.yield
import twitter4j.TwitterException

class SearchAroundTweetsCoroutine(
    private val f: TimelineFragment,
    targetUserId: Long,
    private val mScreenName: ScreenName,
    searchTargetStatusId: Long,
    private val mSearchTargetStatusCreatedAt: Date,
    private val mOnSuccessLogic: () -> Unit,
    private val mOnFailedLogic: () -> Unit,
) {
    /**
     * Lazy so one helper is created on first use and shared by the progress callback and start.
     */
    private val progressDialogSupport by lazy {
        ProgressDialogSupport()
    }

    private val logger: MyLogger = f.logger

    private val searchAroundTweetsRepository: SearchAroundTweetsRepository =
        SearchAroundTweetsRepository(
            logger,
            { max, progress ->
                withContext(Dispatchers.Main) {
                    // Progress becomes a percentage against a fixed maximum of 100, e.g. progress
                    // 100 of max 400 gives (100*100.0/400).toInt() = 25.
                    progressDialogSupport.setProgressMax(
                        (progress * 100.0 / max).toInt(),
                        100
                    )
                }
            },
            f.tabAccountId,
            f.pagerFragmentViewModel,
            searchTargetStatusId,
            targetUserId
        )

    /**
     * 検索対象ツイートが見つからなかったという旨のダイアログを表示する。
     */
    @SuppressLint("StringFormatMatches")
    private fun showNotFoundDialog(context: Context) {
        val builder = MyAlertDialog.Builder(context)
        val builder1 = SpannableStringBuilder()
        builder1.append(
            context.getString(
                R.string.search_around_tweets_not_found_message,
                mScreenName.rawValue,
                searchAroundTweetsRepository.searchedCount
            )
        )
        // In debug mode, adds the date of the last status the repository read and the date of the
        // target.
        if (TkConfig.debugModeValue.value) {
            // DEBUG: 最後に読み込んで調べたツイートの日時と、検索対象ツイートの日時を表示
            val messageSize = builder1.length
            builder1.append("\n")
            builder1.append("last:  \t")
                .append(TPDateTimeUtil.formatDateText(context, searchAroundTweetsRepository.mLastStatus!!.createdAt))
                .append("\n")
            builder1.append("target:\t")
                .append(TPDateTimeUtil.formatDateText(context, mSearchTargetStatusCreatedAt))
                .append("\n")
            // The span starts at the end of the main message, so only the appended debug lines are
            // shrunk to 0.8.
            builder1.setRelativeSizeSpan(0.8f, messageSize)
        }
        builder.setMessage(builder1)
        builder.setPositiveButton(R.string.common_ok) { dialog, _ -> dialog.dismiss() }
        builder.show()
    }

    /**
     * Assigned only inside start after a context is found; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var job: Job

    fun start() {
        // Without a context nothing is launched and job stays unassigned.
        val context = safeGetContext(f) ?: return

        job = f.coroutineTarget.launch {
            logger.dd("start")
            try {
                // Captured before the search so the check after it can detect an account switch
                // during the network wait.
                val accountChangeDetected = AccountChangeDetector(f.accountProvider)

                // 処理開始
                // 進捗ダイアログを表示
                progressDialogSupport.showHorizontal(
                    context,
                    "Searching for @$mScreenName tweets...",
                    100,
                ) {
                    // Cancelling the dialog cancels job, so the suspended search throws
                    // CancellationException and the catch below shows the Cancelled toast.
                    it.setCancelable(true)
                    it.setOnCancelListener {
                        logger.ww("canceled")
                        job.cancel("cancel by user")
                    }
                }

                // result stays null when a TwitterException is caught; twException then carries
                // the cause to the error branch.
                var result: Boolean? = null
                var twException: TwitterException? = null
                // The finally closes the dialog after success, a TwitterException or a
                // cancellation alike.
                try {
                    result = FragmentCoroutineUtil.networkLoading(f) {
                        withContext(Dispatchers.Default) {
                            searchAroundTweetsRepository.searchAsync(mScreenName)
                        }
                    }
                } catch (e: TwitterException) {
                    twException = e
                } finally {
                    // 進捗ダイアログを閉じる
                    progressDialogSupport.close()
                }
                logger.dd("done, start after logic")

                // アカウント変更されていたらここで終了
                if (accountChangeDetected.isAccountIdChanged()) {
                    // Results for a previous account are dropped without any UI feedback.
                    return@launch
                }

                // Lets a cancellation that arrived meanwhile throw here before any UI is touched.
                yield()

                // 成功？
                val tStart = System.currentTimeMillis()
                val tabKey = f.paneInfo.tabKey
                // Only true counts as success; false or null go to the error branch, where
                // twException may be null.
                if (result != null && result) {
                    // UI更新判定
                    val logic = if (!searchAroundTweetsRepository.found) {
                        // The not-found dialog is shown before the failure callback runs.
                        showNotFoundDialog(context)
                        mOnFailedLogic
                    } else {
                        mOnSuccessLogic
                    }

                    // UI更新
                    logic()
                    logger.ddWithElapsedTime("UI Updated [$tabKey] elapsed[{elapsed}ms]", tStart)
                } else {
                    // エラー表示
                    if (SharedUtil.showPrivateAccountTimelineWarningToast(context, twException)) {
                        // When the private-account warning toast was shown, the common error
                        // message is skipped.
                        logger.i("private のTLは見れなくて当然なので無視する")
                    } else {
                        // 共通エラー処理
                        CoroutineUtil.showCommonErrorMessageToastOrDialog(context, twException)
                    }
                }
            } catch (ce: CancellationException) {
                // Cancellation is caught before Throwable so it ends with a short toast instead of
                // an error dialog.
                logger.dd("cancel signal detected")
                logger.ee(ce)
                Toast.makeText(context, "Cancelled", Toast.LENGTH_SHORT).show()
            } catch (e: Throwable) {
                logger.ee("catch")
                logger.ee(e)
                // Any other failure is reported only if the fragment is still alive.
                FragmentCoroutineUtil.showCommonErrorMessageIfFragmentAlive(f, e)
            }
        }
    }

}
