/*
 * Runs a cancellable background search through SearchAroundTootsRepository for the target status
 * id and shows a horizontal percentage progress dialog while it runs. The init block builds the
 * repository with a progress callback that feeds that dialog, and start() launches the work in the
 * fragment's coroutineTarget. Afterwards one outcome follows: mOnSuccessLogic with the found id, a
 * not-found dialog plus mOnFailedLogic, the view model's handleException, or a "Cancelled" toast.
 * If the account changed during the search, none of them runs.
 */
package com.fennoria.pf_fediverse.mst_timeline.usecase

import Lb.F0_2
import Lb.I0_2
import Lb.i0_2
import Lb.i_2
import Lb.m1_2
import android.annotation.SuppressLint
import android.content.Context
import android.content.DialogInterface
import android.text.SpannableStringBuilder
import android.widget.Toast
import com.fennoria.common.R_2 as CommonR
import com.fennoria.domain.ScreenNameWIN
import com.fennoria.pf_core.PagerFragmentImpl
import com.fennoria.pf_core.util.FragmentCoroutineUtil
import com.fennoria.pf_fediverse.mst_timeline.repository.SearchAroundTootsRepository
import com.fennoria.public_resource.R_2
import com.fennoria.shared_core.util.AccountChangeDetector
import com.fennoria.shared_core.util.TPDateTimeUtil
import com.fennoria.shared_core.util.safeGetContext
import com.fennoria.shared_core.util.setRelativeSizeSpan
import java.util.Date
import java.util.concurrent.CancellationException
import jp.quasatro.ui.MyAlertDialog
import jp.quasatro.util.MyLogger
import jp.quasatro.util.ProgressDialogSupport
import jp.quasatro.util.TkConfig
import torvanix.api.exception.MastodonException

class SearchAroundTootsLogic(
    private val f: PagerFragmentImpl,
    mUserId: String,
    val mScreenNameWIN: ScreenNameWIN,
    mSearchTargetStatusId: String,
    private val mSearchTargetStatusCreatedAt: Date?,
    private val lookupFromUserStatusOnly: Boolean,
    private val mOnSuccessLogic: (String) -> Unit,
    private val mOnFailedLogic: () -> Unit
) {
    private val logger: MyLogger = f.logger
    val repository: SearchAroundTootsRepository
    /**
     * Created on first use, which is either the progress callback or the dialog shown in start().
     */
    private val progressDialogSupport: ProgressDialogSupport by lazy { ProgressDialogSupport() }
    /**
     * Assigned when launch returns in start(), and read only by the dialog's cancel listener;
     * reading it before start() has run throws UninitializedPropertyAccessException.
     */
    private lateinit var job: F0_2

    init {
        // requireContext throws if the fragment has no context, so the logic must be constructed
        // while the fragment is attached.
        val context = f.requireContext()
        repository = SearchAroundTootsRepository(
            context,
            logger,
            progressCallback = { max: Int, progress: Int ->
                // update the progress bar on the main thread
                i_2.g(i0_2.c()) {
                    // Converts raw counts to a percent of 100, e.g. progress 10 of max 40 gives
                    // 25.0, truncated to 25.
                    progressDialogSupport.setProgressMax((progress * 100.0 / max).toInt(), 100)
                }
            },
            accountIdWIN = f.tabAccountIdWIN,
            pagerFragmentViewModel = f.pagerFragmentViewModel,
            mSearchTargetStatusId,
            mUserId,
            lookupFromUserStatusOnly,
        )
    }

    @SuppressLint("StringFormatMatches")
    private fun showNotFoundDialog(context: Context) {
        val builder = MyAlertDialog.Builder(context)
        val builder1 = SpannableStringBuilder()
        builder1.append(
            context.getString(
                R_2.string.search_around_toots_not_found_message, mScreenNameWIN.toAcct
            )
        )

        // 補足情報
        if (TkConfig.debugMode) {
            // Records where the debug lines begin so that only they, not the main message, get the
            // 0.8 relative size.
            val start = builder1.length
            builder1.append("\n")
            builder1.append("last:  \t").append(
                TPDateTimeUtil.formatDateTimeText(
                    context, repository.mLastStatus?.createdAtAsDate
                )
            )
            builder1.append("\n")
            builder1.append("target:\t").append(
                TPDateTimeUtil.formatDateTimeText(context, mSearchTargetStatusCreatedAt)
            )
            builder1.append("\n")
            builder1.setRelativeSizeSpan(0.8f, start)
        }

        builder.setMessage(builder1)
        builder.setPositiveButton(CommonR.string.common_ok) { dialogInterface: DialogInterface, _: Int ->
            dialogInterface.dismiss()
        }
        builder.show()
    }

    fun start() {
        // Without a context nothing is launched, so neither callback is ever invoked.
        val context = f.safeGetContext() ?: return
        job = f.coroutineTarget.launch {
            logger.dd { "start" }
            // Both stay null if the search throws; result stays null and mastodonException is set
            // only for a MastodonException.
            var mastodonException: MastodonException? = null
            var result: Boolean? = null
            try {
                val accountChangeDetector = AccountChangeDetector(f.accountProvider)
                val message = "Searching for @${mScreenNameWIN} toots..."
                progressDialogSupport.showHorizontal(context, message, 100) {
                    setCancelable(true)
                    setOnCancelListener {
                        logger.ww("canceled")
                        I0_2.e(job, "cancel by user", null)
                    }
                }

                try {
                    result = FragmentCoroutineUtil.networkLoading(f.pagerFragmentViewModel) {
                        i_2.g(i0_2.a()) {
                            repository.searchAsync(screenNameWIN = mScreenNameWIN)
                        }
                    }
                } catch (e: MastodonException) {
                    mastodonException = e
                } finally {
                    // Closes the dialog whether the search returns, throws a MastodonException, or
                    // is interrupted by another exception.
                    progressDialogSupport.close()
                }
                logger.dd { "done, start after logic" }

                // A search started for one account must not update UI for another, so it returns
                // silently with no callback, dialog or error handling.
                if (accountChangeDetector.isAccountIdChanged()) {
                    return@launch
                }

                m1_2.a()

                val startTime = System.currentTimeMillis()
                val key = f.paneInfo.tabKey
                if (result == true) {
                    val foundStatusId = repository.foundStatusId
                    // A true result with no found id means the search completed but did not locate
                    // the status.
                    if (foundStatusId == null) {
                        showNotFoundDialog(context)
                        mOnFailedLogic()
                    } else {
                        mOnSuccessLogic(foundStatusId)
                    }
                    logger.ddWithElapsedTime({
                        "UI Updated [$key] elapsed[{elapsed}ms]"
                    }, startTime)
                } else {
                    // Reached when the result is false or null; if the search returned false
                    // without throwing, mastodonException is still null here.
                    f.pagerFragmentViewModel.handleException(mastodonException)
                }
            } catch (e: CancellationException) {
                logger.dd { "cancel signal detected" }
                logger.ee(e)
                Toast.makeText(context, "Cancelled", Toast.LENGTH_SHORT).show()
            } catch (e: Throwable) {
                f.pagerFragmentViewModel.handleException(e)
            }
        }
    }
}
