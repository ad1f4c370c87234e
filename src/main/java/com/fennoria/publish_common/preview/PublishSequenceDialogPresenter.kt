/*
 * Drives a publish dialog through its phases by keeping its whole state in one nullable state flow
 * that Handle renders; null means no dialog is shown. show either opens a Preview whose confirm
 * starts posting, or goes straight to Posting with a progress message. When showCancel is set,
 * posting runs alongside a one-second countdown coroutine, and the dialog reaches Completed only
 * after both the countdown hits zero and the post callback has fired. dismissDialog cancels the
 * countdown and bumps a sequence counter, so a post callback from a dialog that was closed cannot
 * mark the current one complete.
 */
package com.fennoria.publish_common.preview

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import com.fennoria.core.config.TPConfig2
import jp.quasatro.util.MyLog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import org.jetbrains.compose.resources.getString
import resources.Res
import resources.posting_dialog_text

/**
 * PublishSequenceDialog のステート管理を担うプレゼンター。
 *
 * Presenter-Pair パターン:
 * - Handle(): Composable でダイアログを描画
 * - show/showLoading/dismissDialog 等: ダイアログの表示・非表示制御
 * - startPostingWithCountdown(): 投稿開始＋カウントダウン（内部）
 */
internal class PublishSequenceDialogPresenter {
    /**
     * Every update below reads this value and writes a copy, so updates made while it is null are
     * dropped.
     */
    private val _dialogState = MutableStateFlow<PublishSequenceDialogState?>(null)
    /**
     * Cancelled and cleared by dismissDialog, so no tick lands on a later dialog.
     */
    private var countdownJob: Job? = null
    /**
     * Incremented on each dismiss. Example: posting captures 0, the user cancels so it becomes 1,
     * and when the late callback compares 0 with 1 it skips markPostComplete.
     */
    private var dialogSequence = 0

    @Composable
    fun Handle() {
        // Returning early on null draws nothing, which is how dismissDialog closes the dialog.
        val state = _dialogState.collectAsState().value ?: return
        // State fields are passed under the dialog's own parameter names, so this pairing decides
        // which button runs which callback.
        PublishSequenceDialog(
            state = state.uiState,
            phase = state.phase,
            title = state.progressMessage,
            onPublish = state.onConfirm,
            onDismissRequest = state.onDismiss,
            isAdSupportedServer = state.hasAds,
            onOAuthPublish = state.onClearContent,
            onPostAnother = state.onPostSuccessAfterAd,
            onDismiss = state.onHideAdClick,
            countdownRemainingSeconds = state.countdownSeconds,
            isRestallClick = state.isPostComplete,
            onRestall = state.onCancel,
        )
    }

    /**
     * Suspends only to load the progress string in the branch that skips the preview.
     */
    suspend fun show(
        state: PreviewUniversalPostContentUIState,
        onResult: (onPostComplete: () -> Unit) -> Unit,
        onDismiss: () -> Unit,
        onConfirm: () -> Unit,
        scope: CoroutineScope,
        showCancel: Boolean = false,
        onHideAdClick: (() -> Unit)? = null,
        onSkip: (() -> Unit)? = null,
        showCancelCountdown: Boolean = false,
        onConfirmAndDismiss: (() -> Unit)? = null,
    ) {
        // With the setting on, posting starts only when the preview is confirmed; with it off, it
        // starts at once.
        if (TPConfig2.showTweetConfirmDialog.value) {
            // hasAds follows showCancel, the same flag that later decides whether a countdown
            // runs.
            showDialog(
                uiState = state,
                phase = PublishDialogPhase.Preview,
                onConfirm = {
                    startPostingWithCountdown(
                        showCancel = showCancel,
                        onDismiss = onDismiss,
                        onConfirm = onConfirm,
                        onHideAdClick = onHideAdClick,
                        scope = scope,
                        onSkip = onSkip,
                        showCancelCountdown = showCancelCountdown,
                        onResult = onResult,
                    )
                },
                onDismiss = {
                    dismissDialog()
                    onConfirmAndDismiss?.invoke()
                },
                hasAds = showCancel,
                onHideAdClick = onHideAdClick,
            )
        } else {
            val itemText = getString(Res.string.posting_dialog_text)
            showDialog(
                uiState = state,
                phase = PublishDialogPhase.Posting,
                onConfirm = {},
                onDismiss = {
                    dismissDialog()
                    onConfirmAndDismiss?.invoke()
                },
                hasAds = showCancel,
                onHideAdClick = onHideAdClick,
            )
            // Must follow showDialog, because it copies the current state and does nothing while
            // that state is null.
            updateProgressMessage(itemText)
            startPostingWithCountdown(
                showCancel = showCancel,
                onDismiss = onDismiss,
                onConfirm = onConfirm,
                onHideAdClick = onHideAdClick,
                scope = scope,
                onSkip = onSkip,
                showCancelCountdown = showCancelCountdown,
                onResult = onResult,
            )
        }
    }

    /**
     * Uses an empty placeholder state and a no-op confirm, so this phase can only be dismissed.
     */
    fun showLoading(
        showCancel: Boolean = false,
        onHideAdClick: (() -> Unit)? = null,
        onDismiss: () -> Unit,
    ) {
        showDialog(
            uiState = PreviewUniversalPostContentUIState(
                posts = emptyList(),
                additionalInfo = "",
                adNotice = null,
            ),
            phase = PublishDialogPhase.Loading,
            onConfirm = {},
            onDismiss = onDismiss,
            hasAds = showCancel,
            onHideAdClick = onHideAdClick,
        )
    }

    /**
     * Replaces the whole state, so the progress message, countdown and completion flags left by a
     * previous dialog go back to the state class defaults.
     */
    private fun showDialog(
        uiState: PreviewUniversalPostContentUIState,
        phase: PublishDialogPhase = PublishDialogPhase.Preview,
        onConfirm: () -> Unit,
        onDismiss: () -> Unit,
        hasAds: Boolean = false,
        onHideAdClick: (() -> Unit)? = null,
    ) {
        _dialogState.value =
            PublishSequenceDialogState(
                uiState = uiState,
                phase = phase,
                onConfirm = onConfirm,
                onDismiss = onDismiss,
                hasAds = hasAds,
                onHideAdClick = onHideAdClick,
            )
    }

    fun updateProgressMessage(progressMessage: String) {
        val currentState = _dialogState.value
        if (currentState != null) {
            _dialogState.value = currentState.copy(progressMessage = progressMessage)
        }
    }

    /**
     * Cancelling and bumping the sequence before clearing the state stops both the countdown and
     * any pending post callback from touching a later dialog.
     */
    fun dismissDialog() {
        countdownJob?.cancel()
        countdownJob = null
        dialogSequence++
        _dialogState.value = null
    }

    /**
     * Rechecks completion, so switching to background after the countdown has reached zero moves
     * the dialog to PostingCanDismiss at once.
     */
    fun setIsBackgroundPost(isBackground: Boolean) {
        val currentState = _dialogState.value
        if (currentState != null) {
            _dialogState.value = currentState.copy(isBackgroundPost = isBackground)
            checkAndCompleteIfReady()
        }
    }

    private fun startPostingWithCountdown(
        showCancel: Boolean,
        onDismiss: () -> Unit,
        onConfirm: () -> Unit,
        onHideAdClick: (() -> Unit)?,
        scope: CoroutineScope,
        onSkip: (() -> Unit)?,
        showCancelCountdown: Boolean,
        onResult: ((() -> Unit) -> Unit),
    ) {
        // No countdown here. The post callback goes straight to handlePostSuccess with showCancel
        // false, which closes the dialog and then runs onDismiss and onConfirm.
        if (!showCancel) {
            updatePhase(PublishDialogPhase.Posting)
            onResult { handlePostSuccess(showCancel, onDismiss, onConfirm, onHideAdClick) }
            return
        }

        // Cancelling runs onSkip; closing the dialog stops the countdown. It does not stop the
        // work already handed to onResult, so the post callback can still fire later and will find
        // a null state.
        val cancelAction: () -> Unit = {
            onSkip?.invoke()
            dismissDialog()
        }

        // Stores the callbacks used by the Completed buttons, resets the completion flag, and
        // starts the countdown at COUNTDOWN_SECONDS.
        val currentState = _dialogState.value
        if (currentState != null) {
            _dialogState.value =
                currentState.copy(
                    phase = PublishDialogPhase.Posting,
                    onClearContent = onDismiss,
                    onPostSuccessAfterAd = onConfirm,
                    onHideAdClick = onHideAdClick,
                    countdownSeconds = COUNTDOWN_SECONDS,
                    isPostComplete = false,
                    onCancel = cancelAction,
                    isBackgroundPost = showCancelCountdown,
                )
        }

        MyLog.dd("PublishStatusDialogPresenter: カウントダウン開始 (COUNTDOWN_SECONDS=$COUNTDOWN_SECONDS)")
        // Runs in the caller's scope. A post that finishes first still waits for the zero tick
        // before the dialog completes.
        countdownJob = scope.launch { startCountdown() }
        // Captured after dismissDialog might have run through an earlier cancel, so it matches
        // only this dialog.
        val sequence = dialogSequence

        // The callback is ignored if dismissDialog has run since posting started.
        onResult {
            if (sequence == dialogSequence) markPostComplete(onDismiss, onConfirm, onHideAdClick)
        }
    }

    private fun handlePostSuccess(
        showCancel: Boolean,
        onDismiss: () -> Unit,
        onConfirm: () -> Unit,
        onHideAdClick: (() -> Unit)? = null,
    ) {
        // true moves to Completed with the given callbacks; false closes the dialog, then runs
        // onDismiss before onConfirm.
        if (showCancel) {
            updatePhase(
                PublishDialogPhase.Completed,
                onDismiss = onDismiss,
                onConfirm = onConfirm,
                onHideAdClick = onHideAdClick,
            )
        } else {
            dismissDialog()
            onDismiss()
            onConfirm()
        }
    }

    /**
     * Records that the post finished; the dialog completes now only if the countdown is already at
     * zero.
     */
    private fun markPostComplete(
        onDismiss: () -> Unit,
        onConfirm: () -> Unit,
        onHideAdClick: (() -> Unit)?,
    ) {
        val currentState = _dialogState.value
        if (currentState != null) {
            _dialogState.value =
                currentState.copy(
                    isPostComplete = true,
                    onClearContent = onDismiss,
                    onPostSuccessAfterAd = onConfirm,
                    onHideAdClick = onHideAdClick,
                )
            checkAndCompleteIfReady()
        }
    }

    /**
     * Example: the post returns at about 1.2 s while the countdown is 2, so nothing changes; the
     * zero tick near 3 s then sets Completed. If the post has not returned by then and
     * isBackgroundPost is true, the dialog shows PostingCanDismiss instead, and a later
     * markPostComplete sets Completed. Both outcomes remove the cancel action.
     */
    private fun checkAndCompleteIfReady() {
        val currentState = _dialogState.value ?: return
        if (currentState.countdownSeconds == 0 && currentState.isPostComplete) {
            _dialogState.value =
                currentState.copy(
                    phase = PublishDialogPhase.Completed,
                    onCancel = null,
                )
        } else if (currentState.countdownSeconds == 0 && currentState.isBackgroundPost) {
            _dialogState.value =
                currentState.copy(
                    phase = PublishDialogPhase.PostingCanDismiss,
                    onCancel = null,
                )
        }
    }

    /**
     * Ticks 2, 1 and 0, one second apart. The final 0 is what lets checkAndCompleteIfReady finish
     * the dialog.
     */
    private suspend fun startCountdown() {
        MyLog.dd("PublishStatusDialogPresenter: startCountdown 開始")
        for (i in COUNTDOWN_SECONDS downTo 1) {
            delay(1000)
            MyLog.dd("PublishStatusDialogPresenter: カウントダウン ${i - 1}")
            updateCountdownSeconds(i - 1)
        }
        MyLog.dd("PublishStatusDialogPresenter: startCountdown 完了")
    }

    /**
     * Each tick re-runs the completion check, because the countdown may be the last condition to
     * be met.
     */
    private fun updateCountdownSeconds(seconds: Int) {
        val currentState = _dialogState.value
        if (currentState != null) {
            _dialogState.value = currentState.copy(countdownSeconds = seconds)
            checkAndCompleteIfReady()
        }
    }

    /**
     * Callbacks default to null, so a call with only a phase, as in the no-countdown path, clears
     * onClearContent, onPostSuccessAfterAd and onHideAdClick.
     */
    private fun updatePhase(
        phase: PublishDialogPhase,
        onDismiss: (() -> Unit)? = null,
        onConfirm: (() -> Unit)? = null,
        onHideAdClick: (() -> Unit)? = null,
    ) {
        val currentState = _dialogState.value
        if (currentState != null) {
            _dialogState.value =
                currentState.copy(
                    phase = phase,
                    onClearContent = onDismiss,
                    onPostSuccessAfterAd = onConfirm,
                    onHideAdClick = onHideAdClick,
                )
        }
    }

    companion object {
        /**
         * Length of the countdown in seconds; the countdown loop waits one second per unit.
         */
        const val COUNTDOWN_SECONDS = 3
    }
}
