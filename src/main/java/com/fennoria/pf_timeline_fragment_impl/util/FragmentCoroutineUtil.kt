/*
 * Wraps suspend work started from timeline pager fragments with loading indicators, stats
 * accounting, liveness checks and error handling. The runWith helpers open a progress dialog, then
 * call networkLoading, which uses toolbarLoading around the logic running on Dispatchers.IO. After
 * the block returns or throws, the view model's isCurrentJobRunning flag is checked, and a stopped
 * job turns the outcome into a CancellationException. The runWith helpers log that exception
 * quietly, show a common error for any other failure, and return null in both cases.
 */
package com.fennoria.pf_timeline_fragment_impl.util

import com.fennoria.core.util.AccountChangeDetector
import com.fennoria.db_api.listdata.ListData
import com.fennoria.domain.Stats
import com.fennoria.pf_timeline_fragment_impl.PagerFragmentImpl
import com.fennoria.pf_timeline_fragment_impl.PagerFragmentViewModelImpl
import com.fennoria.pf_timeline_fragment_impl.timeline.TimelineFragment
import com.fennoria.pf_timeline_fragment_impl.timeline.presenter.OAuth2Presenter
import com.fennoria.shared_core.util.CoroutineUtil
import com.fennoria.shared_core.util.TorvanixUtil
import com.fennoria.shared_core.util.Twitter4JUtil
import com.fennoria.shared_core.util.safeGetContext
import jp.quasatro.util.MyLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import torvanix.MastodonClient
import twitter4j.Twitter
import java.util.concurrent.CancellationException

object FragmentCoroutineUtil {
    internal fun checkAlive(impl: PagerFragmentViewModelImpl): Boolean {
        return if (!impl.isCurrentJobRunning) {
            MyLog.ii("task canceled: [" + impl.isCurrentJobRunning + "]")
            false
        } else {
            true
        }
    }

    /**
     * Holds toolbarLoading true only while block runs; the finally resets it to false even when
     * block throws or is cancelled.
     */
    private suspend fun <T> toolbarLoading(impl: PagerFragmentViewModelImpl, block: suspend () -> T): T {
        return try {
            impl.toolbarLoading.value = true
            block()
        } finally {
            impl.toolbarLoading.value = false
        }
    }

    /**
     * Runs block inside Stats.useDBAccess. On a CancellationException, onCancel runs before
     * anything is rethrown. Any error is rethrown as it is unless the job has stopped, in which
     * case a new CancellationException replaces it.
     */
    suspend fun <T> dbLoading(
        impl: PagerFragmentViewModelImpl,
        onCancel: () -> Unit,
        block: suspend () -> T
    ): T {
        return toolbarLoading(impl) {
            try {
                Stats.useDBAccess {
                    block()
                }
            } catch (e: Throwable) {
                if (e is CancellationException) {
                    impl.logger.ww("cancellation detected")
                    onCancel()
                }
                if (!checkAlive(impl)) {
                    throw CancellationException("fragment is not alive")
                }
                throw e
            }.also {
                if (!checkAlive(impl)) {
                    throw CancellationException("fragment is not alive")
                }
            }
        }
    }

    /**
     * Applies the same liveness rules as dbLoading through Stats.useNetworkConnection, but has no
     * onCancel hook.
     */
    suspend fun <T> networkLoading(
        impl: PagerFragmentImpl,
        type: ListData.Type = ListData.Type.TW_PAGER,
        block: suspend () -> T
    ): T {
        try {
            return toolbarLoading(impl.pagerFragmentViewModel) {
                try {
                    Stats.useNetworkConnection {
                        block()
                    }
                } catch (e: Throwable) {
                    if (!checkAlive(impl.pagerFragmentViewModel)) {
                        throw CancellationException("fragment is not alive")
                    }
                    throw e
                }.also {
                    if (!checkAlive(impl.pagerFragmentViewModel)) {
                        throw CancellationException("fragment is not alive")
                    }
                }
            }
        } finally {
            if (impl is TimelineFragment) {
                impl.setSwipeRefreshLayoutRefreshing(false)
                impl.viewModel.setAllPagerObjectsNotLoading(type)
            }
        }
    }

    /**
     * Returns null without running the logic when the fragment has no context.
     */
    suspend fun <T> runWithInstanceFragment(
        impl: PagerFragmentImpl,
        progressDialogMessage: String?,
        theBackgroundLogic: suspend () -> T
    ): T? {
        val context = impl.safeGetContext() ?: return null
        val logger = impl.logger
        logger.d(MyLog.callerMethodName + ": start")
        return try {
            // Takes a snapshot of the account before the work, so that a switch made during a long
            // request can be detected later.
            val accountChangeDetector = AccountChangeDetector(impl.accountProvider)
            val message = progressDialogMessage ?: ""
            // A null message gives a dialog with empty text that cannot be cancelled, while any
            // message, even an empty one, makes it cancellable.
            val cancellable = progressDialogMessage != null
            val result = CoroutineUtil.progressDialog(context, message, cancellable) {
                networkLoading(impl) {
                    withContext(Dispatchers.IO) {
                        theBackgroundLogic()
                    }
                }
            }
            logger.dd(MyLog.callerMethodName + ": done, start after logic")
            // If the account changed, the result is discarded even when the logic succeeded.
            if (accountChangeDetector.isAccountIdChanged()) {
                // アクティビティのアカウントが変更されていたら何もしない
                return null
            }
            result
        } catch (e: CancellationException) {
            logger.ee(MyLog.callerMethodName + ": catch, ignore")
            logger.ee(e)
            null
        } catch (e: Throwable) {
            logger.ee(MyLog.callerMethodName + ": catch")
            logger.ee(e)
            showCommonErrorMessageIfFragmentAlive(impl, e)
            null
        }
    }

    suspend fun <T> runWithMastodonInstanceFragment(
        impl: PagerFragmentImpl,
        progressDialogMessage: String?,
        mastodonLogic: suspend (MastodonClient) -> T
    ): T? {
        return runWithInstanceFragment(impl, progressDialogMessage) {
            // The client is built inside the IO block from tabAccountIdWIN, so a failure here
            // follows the same error path as the logic.
            val mastodonClient = TorvanixUtil.getMastodonClient(impl.tabAccountIdWIN, impl.logger)
            mastodonLogic(mastodonClient)
        }
    }

    /**
     * Skips block entirely when the presenter reports a missing token. Any throwable from block,
     * cancellation included, goes to the presenter, which picks a re-auth dialog or an error
     * toast.
     */
    suspend fun runWithOAuth2TokenCheck(fragment: TimelineFragment, block: suspend () -> Unit) {
        if (OAuth2Presenter(fragment).showOAuth2RequestSnackBarIfNoToken()) {
            return
        }
        try {
            block()
        } catch (e: Throwable) {
            MyLog.ee("catch")
            MyLog.ee(e)
            OAuth2Presenter(fragment).showReauthOAuth2ConfirmDialogOrCommonErrorMessageToast(e)
        }
    }

    suspend fun <T> runWithTwitterInstanceFragment(
        impl: PagerFragmentImpl,
        progressDialogMessage: String?,
        twitterLogic: suspend (Twitter) -> T
    ): T? {
        return runWithInstanceFragment(impl, progressDialogMessage) {
            // Unlike the Mastodon variant, the instance is keyed by tabAccountId.
            val twitterInstance = Twitter4JUtil.getTwitterInstance(impl.tabAccountId)
            twitterLogic(twitterInstance)
        }
    }

    /**
     * Shows nothing when fennoRiaActivity is null or not in the foreground, and only logs a
     * warning. e may be null, and then only the catch marker is logged.
     */
    fun showCommonErrorMessageIfFragmentAlive(f: PagerFragmentImpl, e: Throwable?) {
        f.logger.ee("catch")
        if (e != null) {
            f.logger.ee(e)
        }
        val activity = f.fennoRiaActivity
        if (activity != null && activity.mIsForeground) {
            CoroutineUtil.showCommonErrorMessageToastOrDialog(f.activity, e)
        } else {
            f.logger.ww("バックグラウンドなので終了する")
        }
    }
}
