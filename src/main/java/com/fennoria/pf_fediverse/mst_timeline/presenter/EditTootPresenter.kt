/*
 * Starts editing an existing status. editToot unwraps a boost, refuses polls with a snackbar
 * message, and hands off to executeEditToot. executeEditToot fetches the status source behind a
 * progress dialog, then either navigates straight away or, when media is attached, stores a
 * ConfirmDialogState. HandleConfirmDialog renders that stored state and navigates when the dialog
 * is dismissed. Navigation always ends with a NavigateToPublishScreen event on cmpEventBus.
 */
package com.fennoria.pf_fediverse.mst_timeline.presenter

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import com.fennoria.core.event.CmpEvent
import com.fennoria.core.event.CmpEventBus
import com.fennoria.core.snackbar.SnackbarEventBus
import com.fennoria.core_compose.ProgressDialogPresenter
import com.fennoria.core_compose.FennoRiaDialog
import com.fennoria.core_fediverse.TorvanixUtil2
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain_fediverse.getBoostedStatusOrStatus
import com.fennoria.pf_fediverse.generated.resources.Res
import com.fennoria.pf_fediverse.generated.resources.cannot_edit_toot_with_poll
import com.fennoria.pf_fediverse.generated.resources.dialog_cancel
import com.fennoria.pf_fediverse.generated.resources.dialog_confirm
import com.fennoria.pf_fediverse.generated.resources.edit_toot_with_media_confirm_message
import com.fennoria.ui_core.util.CoroutineUtil2
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import torvanix.api.entity.Status
import torvanix.api.entity.StatusSource
import org.jetbrains.compose.resources.getString
import org.jetbrains.compose.resources.stringResource
import androidx.compose.ui.text.AnnotatedString

class EditTootPresenter(
    private val logger: MyLogger,
    private val coroutineScope: CoroutineScope,
    private val cmpEventBus: CmpEventBus,
    private val snackbarEventBus: SnackbarEventBus,
    private val progressDialogPresenter: ProgressDialogPresenter,
    private val accountIdWIN: AccountIdWIN,
) {
    /**
     * Re-entry guard for executeEditToot. A call that arrives while an earlier fetch is still
     * running returns at once.
     */
    private var isProcessing = false
    /**
     * A null value means no confirm dialog is shown. A non-null value holds the status and its
     * fetched source until the user answers.
     */
    private val _confirmDialogState = MutableStateFlow<ConfirmDialogState?>(null)
    val confirmDialogState: StateFlow<ConfirmDialogState?> = _confirmDialogState.asStateFlow()

    data class ConfirmDialogState(
        val status: Status,
        val sourceStatus: StatusSource,
    )

    /**
     * A null status is ignored. Boosts are unwrapped so that the edit targets the boosted status
     * rather than the boost wrapper.
     */
    fun editToot(status: Status?) {
        if (status == null) {
            return
        }
        coroutineScope.launch {
            val boostedStatus = status.getBoostedStatusOrStatus()
            // The poll check runs on the unwrapped status, so boosting a poll status also blocks
            // editing it.
            if (boostedStatus.poll != null) {
                // 投票付きの投稿は編集できない
                snackbarEventBus.showSnackbar(
                    getString(Res.string.cannot_edit_toot_with_poll),
                )
            } else {
                executeEditToot(boostedStatus)
            }
        }
    }

    private suspend fun executeEditToot(status: Status) {
        // Checked and set with no suspension point between them. Two launches on the same
        // dispatcher therefore cannot both pass.
        if (isProcessing) return
        isProcessing = true
        try {
            // 元の投稿データを取得
            val sourceStatus =
                progressDialogPresenter.progressDialog("Loading...") {
                    CoroutineUtil2.withNetworkContext {
                        // Errors are caught inside the network block, so the progress dialog gets
                        // null instead of an exception, and the failure is logged and shown in a
                        // snackbar.
                        try {
                            val mastodonClient = TorvanixUtil2.getMastodonClient(accountIdWIN, logger)
                            mastodonClient.statuses.getStatusSource(status.id).executeAndGetValue()
                        } catch (e: Exception) {
                            logger.ee(e)
                            snackbarEventBus.showSnackbar("元の投稿データを取得できません: ${e.message}")
                            null
                        }
                    }
                }

            // A null source means the fetch failed and was already reported, so nothing further
            // happens.
            if (sourceStatus != null) {
                // 添付メディアがある場合は確認ダイアログを表示
                if (status.mediaAttachments.isNotEmpty()) {
                    // Navigation is deferred here. It happens later from the onDismiss callback in
                    // HandleConfirmDialog.
                    _confirmDialogState.value =
                        ConfirmDialogState(
                            status = status,
                            sourceStatus = sourceStatus,
                        )
                } else {
                    navigateToPublishScreen(status, sourceStatus)
                }
            }
        } finally {
            // Runs even if the fetch or navigation throws, so a failure cannot block every later
            // edit.
            isProcessing = false
        }
    }

    @Composable
    fun HandleConfirmDialog() {
        val state by confirmDialogState.collectAsState()
        // The `it` here is the state captured when the dialog was composed. It stays usable after
        // dismissConfirmDialog clears the flow.
        state?.let {
            FennoRiaDialog(
                visible = true,
                title = null,
                content = AnnotatedString(stringResource(Res.string.edit_toot_with_media_confirm_message)),
                onDismiss = {
                    dismissConfirmDialog()
                    coroutineScope.launch {
                        // Launched on the presenter scope because navigateToPublishScreen suspends
                        // on emit and onDismiss is not a suspend context.
                        navigateToPublishScreen(it.status, it.sourceStatus)
                    }
                },
                positiveText = stringResource(Res.string.dialog_confirm),
                cancelable = true,
                negativeText = stringResource(Res.string.dialog_cancel),
                negativeAction = { dismissConfirmDialog() },
            )
        }
    }

    /**
     * Clearing to null removes the dialog on the next recomposition.
     */
    fun dismissConfirmDialog() {
        _confirmDialogState.value = null
    }

    private suspend fun navigateToPublishScreen(
        status: Status,
        sourceStatus: StatusSource,
    ) {
        // 引用先があれば取得
        val quoteStatusId = status.quote?.quotedStatus?.id
        // An empty spoiler text turns content warning off. For example, "" gives cwEnabled false,
        // and "nsfw" gives true with cwText "nsfw".
        val spoilerText = sourceStatus.spoilerText

        // Empty media lists become null via takeIf. Two attachments, the second with no
        // description, give two URLs and descriptions of the first description followed by "".
        CmpEvent.NavigateToPublishScreen(
            accountIdWIN = accountIdWIN,
            inReplyToStatusId = status.inReplyToId,
            quoteId = quoteStatusId,
            initialText = sourceStatus.text,
            visibility = status.visibilityEx.value,
            cwEnabled = spoilerText.isNotEmpty(),
            cwText = spoilerText,
            sensitive = status.isSensitive,
            editMediaUrls = status.mediaAttachments.map { it.url }.takeIf { it.isNotEmpty() },
            editMediaDescriptions = status.mediaAttachments.map { it.description ?: "" }.takeIf { it.isNotEmpty() },
            editStatusId = status.id,
        ).also { event ->
            cmpEventBus.emit(event)
        }
    }
}
