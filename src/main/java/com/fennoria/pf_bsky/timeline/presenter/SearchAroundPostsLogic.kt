/*
 * Searches a user's posts through SearchAroundPostsRepository2 on the IO dispatcher while a
 * cancellable horizontal progress dialog is shown. The repository reports progress through a
 * callback that updates the dialog on the main thread. When the search finishes, the found cid
 * goes to the success callback. With no match, a not-found dialog is shown and the failure
 * callback runs. Other errors go to the view model's exception handler.
 */
package com.fennoria.pf_bsky.timeline.presenter

import android.annotation.SuppressLint
import android.content.Context
import android.text.SpannableStringBuilder
import android.widget.Toast
import kotlinx.coroutines.yield
import com.fennoria.core.util.AccountChangeDetector
import com.fennoria.core_bsky.getCreatedAtAsDate
import com.fennoria.core_bsky.handleWithoutDefaultDomain
import com.fennoria.android_core.util.TPDateTimeUtil
import com.fennoria.pf_bsky.timeline.BsTimelineFragment
import com.fennoria.pf_bsky.timeline.repository.SearchAroundPostsRepository2
import com.fennoria.pf_core.util.FragmentCoroutineUtil2
import com.fennoria.public_resource.R
import com.fennoria.ui_core.setRelativeSizeSpan
import com.fennoria.ui_core.util.safeGetContext
import java.util.Date
import java.util.concurrent.CancellationException
import jp.quasatro.ui.MyAlertDialog
import jp.quasatro.util.ProgressDialogSupport
import jp.quasatro.util.TkConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext
import work.socialhub.kbsky.model.app.bsky.actor.ActorDefsProfileViewBasic

class SearchAroundPostsLogic(
    private val f: BsTimelineFragment,
    private val user: ActorDefsProfileViewBasic,
    keyword: String,
    private val mSearchTargetStatusCreatedAt: Date?,
    private val mOnSuccessLogic: (cid: String) -> Unit,
    private val mOnFailedLogic: () -> Unit
) {

    /**
     * Assigned only in start; the progress dialog's cancel listener reads it, so it is set before
     * the user can cancel.
     */
    private lateinit var job: Job

    private val progressDialogSupport by lazy { ProgressDialogSupport() }

    private val logger = f.logger

    private val repository = SearchAroundPostsRepository2(
        logger,
        { max, progress ->
            withContext(Dispatchers.Main){
                // Scales raw progress to a 0..100 bar, e.g. progress 3 of max 12 gives 25.
                progressDialogSupport.setProgressMax((progress * 100.0 / max).toInt(), 100)
            }
        },
        f.tabAccountIdWIN,
        f.pagerFragmentViewModel,
        keyword,
        user.did
    )

    @SuppressLint("StringFormatMatches")
    private fun showNotFoundDialog(context: Context) {
        val dialog = MyAlertDialog.Builder(context)
        SpannableStringBuilder().also {
            it.append(context.getString(
                R.string.search_around_toots_not_found_message,
                user.handleWithoutDefaultDomain
            ))
            // Debug builds append the last fetched post time and the target time. The relative
            // size span starts at offset, so only these extra lines are shrunk to 0.8.
            if (TkConfig.debugMode) {
                val offset = it.length
                it.appendLine()
                it.appendLine("last:  \t${
                    TPDateTimeUtil.formatDateTimeText(context, repository.mLastStatus?.post?.getCreatedAtAsDate())
                }")
                it.appendLine("target:\t${TPDateTimeUtil.formatDateTimeText(context, mSearchTargetStatusCreatedAt)}")
                it.setRelativeSizeSpan(0.8f, offset)
            }
        }.also {
            dialog.setMessage(it)
        }
        dialog.setPositiveButton(R.string.common_ok) { di, _ -> di.dismiss() }
        dialog.show()
    }

    fun start() {
        // Without a context nothing is launched and job stays uninitialized.
        val context = f.safeGetContext() ?: return
        job = f.coroutineTarget.launch {
            logger.dd { "start" }
            try {
                val accountChangeDetector = AccountChangeDetector(f.accountProvider)

                var ret = false
                var exception: Exception? = null
                // Cancelling the dialog cancels the job, which surfaces as the
                // CancellationException caught below and ends in a toast.
                progressDialogSupport.showHorizontal(context, "Searching for @${user.handleWithoutDefaultDomain} posts...", 100) { pd ->
                    pd.setCancelable(true)
                    pd.setOnCancelListener {
                        logger.ww("canceled")
                        job.cancel(CancellationException("cancel by user"))
                    }
                }

                try {
                    ret = FragmentCoroutineUtil2.networkLoading(f.pagerFragmentViewModel) {
                        withContext(Dispatchers.IO) {
                            repository.searchAsync(user)
                            true
                        }
                    }
                } catch (e: Exception) {
                    // The error is kept and ret stays false, so it reaches handleException in the
                    // else branch rather than being rethrown.
                    exception = e
                } finally {
                    // Runs on success, failure and cancellation, so the dialog never outlives the
                    // search.
                    progressDialogSupport.close()
                }
                logger.dd { "done, start after logic" }

                // If the account changed during the search, the result is dropped without any UI.
                if (accountChangeDetector.isAccountIdChanged()) return@launch
                // Gives a cancellation issued meanwhile a chance to take effect before UI
                // callbacks run.
                yield()
                val startTime = kotlin.time.Clock.System.now().toEpochMilliseconds()
                val pk = f.paneInfo.tabKey
                if (ret) {
                    val cid = repository.foundPostCid
                    // The search completed but matched nothing.
                    if (cid == null) {
                        showNotFoundDialog(context)
                        mOnFailedLogic()
                    } else {
                        mOnSuccessLogic(cid)
                    }
                    logger.ddWithElapsedTime({ "UI Updated [$pk] elapsed[{elapsed}ms]" }, startTime)
                } else {
                    f.pagerFragmentViewModel.handleException(exception)
                }
            } catch (e: CancellationException) {
                logger.dd { "cancel signal detected" }
                logger.ee(e)

                Toast.makeText(context, "Cancelled", Toast.LENGTH_SHORT).show()
            } catch (t: Throwable) {
                f.pagerFragmentViewModel.handleException(t)
            }
        }
    }
}
