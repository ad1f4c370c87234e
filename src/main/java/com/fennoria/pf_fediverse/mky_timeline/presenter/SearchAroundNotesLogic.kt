/*
 * Runs a cancellable search, through SearchAroundNotesRepository on the IO dispatcher, for a note
 * near a target post by one account, with a horizontal progress dialog on screen. start() launches
 * the coroutine on the fragment's coroutineTarget, and the repository reports progress through a
 * callback that rescales it to a percentage on the main thread. On completion, a found note id
 * goes to mOnSuccessLogic; if there is none, a not-found dialog is shown and mOnFailedLogic runs.
 * Errors go to the view model's handleException, and a user cancel shows a toast.
 */
package com.fennoria.pf_fediverse.mky_timeline.presenter

import android.annotation.SuppressLint
import android.content.Context
import android.text.SpannableStringBuilder
import android.widget.Toast
import kotlinx.coroutines.yield
import com.fennoria.android_core.util.TPDateTimeUtil
import com.fennoria.core.util.AccountChangeDetector
import com.fennoria.domain.ScreenNameWIN
import com.fennoria.domain.TabKey
import com.fennoria.domain_fediverse.getCreatedAtAsDate
import com.fennoria.pf_core.PagerFragmentImpl
import com.fennoria.pf_core.util.FragmentCoroutineUtil2
import com.fennoria.pf_fediverse.mky_timeline.repository.SearchAroundNotesRepository
import com.fennoria.public_resource.R
import com.fennoria.ui_core.setRelativeSizeSpan
import com.fennoria.ui_core.util.safeGetContext
import misskey4j.MisskeyException
import jp.quasatro.ui.MyAlertDialog
import jp.quasatro.util.ProgressDialogSupport
import jp.quasatro.util.TkConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext
import kotlin.time.Clock
import java.util.Date
import java.util.Objects
import java.util.concurrent.CancellationException

internal class SearchAroundNotesLogic(
    private val f: PagerFragmentImpl,
    statusId: String,
    private val mScreenNameWIN: ScreenNameWIN,
    host: String,
    private val mSearchTargetStatusCreatedAt: Date?,
    private val mOnSuccessLogic: (foundNoteId: String) -> Unit,
    private val mOnFailedLogic: () -> Unit,
) {
    /**
     * Assigned in start(); the dialog's cancel listener reads it to cancel the running search.
     */
    private lateinit var job: Job
    internal val progressDialogSupport by lazy { ProgressDialogSupport() }
    private val logger = f.logger
    /**
     * The progress callback maps progress of max to a 0–100 scale; for example, 30 of 120 gives
     * (30 * 100.0 / 120).toInt() = 25.
     */
    val repository = SearchAroundNotesRepository(
        Objects.requireNonNull(f.requireContext()),
        logger,
        { max, progress ->
            withContext(Dispatchers.Main) {
                // Switches to Main because the repository runs on Dispatchers.IO and the dialog is
                // a UI object.
                progressDialogSupport.setProgressMax((progress * 100.0 / max).toInt(), 100)
            }
        },
        f.tabAccountIdWIN,
        f.pagerFragmentViewModel,
        host,
        statusId,
    )

    @SuppressLint("StringFormatMatches")
    private fun showNotFoundDialog(context: Context) {
        MyAlertDialog.Builder(context).apply {
            val ssb = SpannableStringBuilder().apply {
                // メッセージ
                append(
                    context.getString(
                        R.string.search_around_toots_not_found_message,
                        mScreenNameWIN.toAcct,
                    )
                )
                // 最後に取得した投稿日時と起点となった投稿日時を表示
                if (TkConfig.debugMode) {
                    // Length before the debug lines, passed to setRelativeSizeSpan below as the
                    // start, so the 0.8 size is anchored after the main message.
                    val startIndex = length
                    append("\n")
                    append("last:  \t").append(TPDateTimeUtil.formatDateTimeText(context, repository.mLastNote?.getCreatedAtAsDate()))
                    append("\n")
                    append("target:\t").append(
                        TPDateTimeUtil.formatDateTimeText(
                            context,
                            mSearchTargetStatusCreatedAt
                        )
                    )
                    append("\n")
                    setRelativeSizeSpan(0.8F, startIndex)
                }
            }
            setMessage(ssb)
            setPositiveButton(R.string.common_ok) { dialog, _ ->
                dialog.dismiss()
            }
        }.show()
    }

    fun start() {
        // Without a context no dialog can be shown, so the search is not started at all.
        val context = f.safeGetContext() ?: return
        @Suppress("BlockingMethodInNonBlockingContext")
        job = f.coroutineTarget.launch {
            logger.dd { "start" }
            // Stays null if networkLoading throws, so only an explicit true counts as success.
            var completed: Boolean? = null
            var error: MisskeyException? = null
            try {
                val accountChangeDetector = AccountChangeDetector(f.accountProvider)

                progressDialogSupport.showHorizontal(context, "Searching for @$mScreenNameWIN notes...", 100) { dialog ->
                    dialog.setCancelable(true)
                    dialog.setOnCancelListener {
                        logger.ww("canceled")
                        // kotlinx.coroutines.CancellationException is an alias of
                        // java.util.concurrent.CancellationException, so this cancellation reaches
                        // the catch that shows the "Cancelled" toast.
                        job.cancel(kotlinx.coroutines.CancellationException("cancel by user", null))
                    }
                }

                try {
                    completed = FragmentCoroutineUtil2.networkLoading(f.pagerFragmentViewModel) {
                        withContext(Dispatchers.IO) {
                            repository.searchAsync(mScreenNameWIN)
                        }
                    }
                } catch (e: MisskeyException) {
                    // Kept rather than rethrown so it is handed to handleException below, after
                    // the dialog is closed.
                    error = e
                } finally {
                    // Closes the dialog on success, on MisskeyException and on cancellation alike, before any
                    // result dialog or callback runs.
                    progressDialogSupport.close()
                }

                logger.dd { "done, start after logic" }
                // If the account switched during the search, the result is dropped without any
                // dialog or callback.
                if (accountChangeDetector.isAccountIdChanged()) return@launch

                // Throws if the job was cancelled meanwhile, so no result UI runs after a cancel.
                yield()
                // Marked after the search, so the logged time covers only the result handling.
                val elapsed = kotlin.time.TimeSource.Monotonic.markNow()

                val tabKey = f.paneInfo.tabKey
                if (completed == true) {
                    // 成功
                    val resultNoteId = repository.foundNoteId
                    // A search that completed without a match leaves foundNoteId null.
                    if (resultNoteId == null) {
                        showNotFoundDialog(context)
                        mOnFailedLogic()
                    } else {
                        mOnSuccessLogic(resultNoteId)
                    }
                } else {
                    // Here completed is false or null, and error is null unless a MisskeyException was caught,
                    // so handleException may receive null.
                    f.pagerFragmentViewModel.handleException(error)
                    // Returns early so the elapsed-time log below is written only after a success
                    // or not-found result.
                    return@launch
                }

                logger.ddWithElapsedTime(
                    { "UI Updated [$tabKey] elapsed[{elapsed}ms]" },
                    elapsed
                )
            } catch (e: CancellationException) {
                logger.dd { "cancel signal detected" }
                logger.ee(e)
                Toast.makeText(context, "Cancelled", Toast.LENGTH_SHORT).show()
            } catch (e: Throwable) {
                // Also catches exceptions thrown by the success or failure callbacks.
                f.pagerFragmentViewModel.handleException(e)
            }
        }
    }
}
