/*
 * Runs a delete-then-redraft flow for a status. startDeleteAndRedraft unwraps a boost, then either
 * sets a confirmation state or shows a snackbar when the status has a poll. HandleConfirmDialog
 * renders that state, and its onDismiss lambda launches proceedDeleteAndRedraft, which deletes the
 * status on the server under a progress dialog. When the delete succeeds or the status is already
 * gone, the status is removed locally and a NavigateToPublishScreen event is emitted. Any other
 * failure only shows a snackbar.
 */
package com.fennoria.pf_fediverse.mst_timeline.presenter

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.text.AnnotatedString
import com.fennoria.core.event.CmpEvent
import com.fennoria.core.event.CmpEventBus
import com.fennoria.core.snackbar.SnackbarEventBus
import com.fennoria.core_compose.ProgressDialogPresenter
import com.fennoria.core_compose.FennoRiaDialog
import com.fennoria.core_fediverse.TorvanixUtil2
import com.fennoria.core_fediverse.util.getHumanReadableContent
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain_fediverse.getBoostedStatusOrStatus
import com.fennoria.ui_core.util.CoroutineUtil2
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import torvanix.api.entity.Status
import torvanix.api.exception.MastodonException
import org.jetbrains.compose.resources.getString
import org.jetbrains.compose.resources.stringResource
import resources.Res
import resources.cancel
import resources.deleteAndRedraftConfirmEdit
import resources.deleteAndRedraftDeleting
import resources.deleteAndRedraftProgressMediaWarning
import resources.errorAlreadyDeleted
import resources.errorDeleteStatus
import resources.errorOccurred
import resources.ok
import resources.timelineActionNotSupportedInPersistedMode

/**
 * confirmDialogState is the state the composable reads, and isProcessing blocks overlapping
 * deletes; coroutineScope runs both the dialog-state update and the delete.
 */
class DeleteAndRedraftPresenter(
    private val logger: MyLogger,
    private val coroutineScope: CoroutineScope,
    private val cmpEventBus: CmpEventBus,
    private val snackbarEventBus: SnackbarEventBus,
    private val progressDialogPresenter: ProgressDialogPresenter,
    private val accountIdWIN: AccountIdWIN,
    private val onDeleteFromApp: (statusId: String) -> Unit,
) {
    data class ConfirmDialogState(
        val status: Status,
        val hasMediaAttachments: Boolean,
    )

    /**
     * null means no dialog is shown; a non-null value makes HandleConfirmDialog draw one.
     */
    private val _confirmDialogState = MutableStateFlow<ConfirmDialogState?>(null)
    val confirmDialogState: StateFlow<ConfirmDialogState?> = _confirmDialogState.asStateFlow()

    @Composable
    fun HandleConfirmDialog() {
        /**
         * Draws nothing while the state is null, so the dialog disappears as soon as
         * dismissConfirmDialog clears it.
         */
        val state = confirmDialogState.collectAsState().value ?: return
        /**
         * onDismiss clears the state and then launches the delete with the captured state, while
         * negativeAction only clears it; the captured value keeps the status available after the
         * flow is reset to null.
         */
        FennoRiaDialog(
            true,
            null,
            content = AnnotatedString(stringResource(Res.string.deleteAndRedraftConfirmEdit)),
            positiveText = stringResource(Res.string.ok),
            negativeText = stringResource(Res.string.cancel),
            cancelable = true,
            onDismiss = {
                dismissConfirmDialog()
                coroutineScope.launch {
                    proceedDeleteAndRedraft(state.status, state.hasMediaAttachments)
                }
            },
            negativeAction = { dismissConfirmDialog() },
        )
    }

    fun dismissConfirmDialog() {
        _confirmDialogState.value = null
    }

    /**
     * Makes a second executeDeleteAndRedraft return at once while one is running; it is reset in
     * finally so a thrown exception cannot leave it stuck at true.
     */
    private var isProcessing = false

    suspend fun proceedDeleteAndRedraft(
        status: Status,
        hasMediaAttachments: Boolean,
    ) {
        // The media warning is shown before the guard in executeDeleteAndRedraft, so it appears
        // even when that run is then skipped.
        if (hasMediaAttachments) {
            snackbarEventBus.showSnackbar(getString(Res.string.deleteAndRedraftProgressMediaWarning))
        }
        executeDeleteAndRedraft(status)
    }

    private suspend fun executeDeleteAndRedraft(status: Status) {
        if (isProcessing) return
        isProcessing = true
        // Set inside the network lambda and read after it; the already-deleted path and the failed
        // path both yield null, and only this flag tells them apart.
        var deleteFailed = false

        try {
            val deletedStatus = progressDialogPresenter.progressDialog(
                getString(Res.string.deleteAndRedraftDeleting),
            ) {
                val deleted = CoroutineUtil2.withNetworkContext {
                    try {
                        TorvanixUtil2.getMastodonClient(accountIdWIN, logger)
                            .statuses
                            .deleteStatus(status.id)
                            .executeAndGetValue()
                    } catch (e: MastodonException) {
                        logger.ee(e)
                        // A not-found response leaves deleteFailed false, so the flow carries on
                        // past the delete exactly as it would after a success.
                        if (e.resourceNotFound()) {
                            withContext(Dispatchers.Main) {
                                snackbarEventBus.showSnackbar(getString(Res.string.errorAlreadyDeleted))
                            }
                        } else {
                            deleteFailed = true
                            withContext(Dispatchers.Main) {
                                snackbarEventBus.showSnackbar(getString(Res.string.errorDeleteStatus))
                            }
                        }
                        // When the status was already deleted, a null result is not treated as a
                        // stop: the caller falls back to redrafting from the timeline copy of the status.
                        null
                    } catch (e: Exception) {
                        deleteFailed = true
                        logger.ee(e)
                        withContext(Dispatchers.Main) {
                            snackbarEventBus.showSnackbar("${getString(Res.string.errorOccurred)}: ${e.message}")
                        }
                        null
                    }
                }
                // Returning null here closes the progress dialog without removing the status
                // locally and without the delay.
                if (deleteFailed) return@progressDialog null
                // Runs when the server delete succeeded or the status was already gone, so the
                // status is removed locally in both outcomes.
                onDeleteFromApp(status.id)
                // Holds the progress dialog open briefly after the local removal, whether the
                // server delete succeeded or found the status already gone, before the publish screen is opened.
                delay(500)
                deleted
            }

            // Checked again out here because the null from a failed delete would otherwise fall
            // into the timeline-copy branch and open the publish screen.
            if (deleteFailed) return
            if (deletedStatus != null) {
                navigateToPublishScreen(deletedStatus, status)
            } else {
                navigateToPublishScreenFromOriginal(status)
            }
        } finally {
            isProcessing = false
        }
    }

    private suspend fun navigateToPublishScreen(deletedStatus: Status, originalStatus: Status) {
        // Both lists are built from the same attachments in the same order, with a null
        // description becoming "", so index i of each list refers to the same attachment. ifEmpty
        // then passes null for a status with no media.
        val mediaIds = deletedStatus.mediaAttachments.map { it.url }
        val altDescriptions = deletedStatus.mediaAttachments.map { it.description ?: "" }

        // Text comes from the server's returned status when it is non-null, otherwise from the
        // original's readable content. Reply target, quote, visibility and sensitivity always come
        // from the original. cwEnabled is true only for non-empty spoiler text, so an empty
        // spoiler gives false.
        val text: String = deletedStatus.text ?: originalStatus.getHumanReadableContent()
        val spoilerText: String = deletedStatus.spoilerText
        val inReplyToId: String? = originalStatus.inReplyToId
        val quotedStatusId: String? = originalStatus.quote?.quotedStatus?.id
        val visibility: String = originalStatus.visibilityEx.value
        val isSpoilerText: Boolean = spoilerText.isNotEmpty()
        val sensitive: Boolean = originalStatus.isSensitive

        cmpEventBus.emit(
            CmpEvent.NavigateToPublishScreen(
                accountIdWIN = accountIdWIN,
                inReplyToStatusId = inReplyToId,
                quoteId = quotedStatusId,
                initialText = text,
                visibility = visibility,
                cwEnabled = isSpoilerText,
                cwText = spoilerText,
                sensitive = sensitive,
                editMediaUrls = mediaIds.ifEmpty { null },
                editMediaDescriptions = altDescriptions.ifEmpty { null },
            ),
        )
    }

    /**
     * Used when the server returned no status, so every field, including the text, is rebuilt from
     * the timeline copy.
     */
    private suspend fun navigateToPublishScreenFromOriginal(status: Status) {
        val mediaIds = status.mediaAttachments.map { it.url }
        val altDescriptions = status.mediaAttachments.map { it.description ?: "" }

        val text = status.getHumanReadableContent()
        val spoilerText: String = status.spoilerText
        val inReplyToId: String? = status.inReplyToId
        val quotedStatusId: String? = status.quote?.quotedStatus?.id
        val visibility: String = status.visibilityEx.value
        val isSpoilerText: Boolean = spoilerText.isNotEmpty()

        cmpEventBus.emit(
            CmpEvent.NavigateToPublishScreen(
                accountIdWIN = accountIdWIN,
                inReplyToStatusId = inReplyToId,
                quoteId = quotedStatusId,
                initialText = text,
                visibility = visibility,
                cwEnabled = isSpoilerText,
                cwText = spoilerText,
                sensitive = status.isSensitive,
                editMediaUrls = mediaIds.ifEmpty { null },
                editMediaDescriptions = altDescriptions.ifEmpty { null },
            ),
        )
    }

    fun startDeleteAndRedraft(status: Status) {
        // Unwraps a boost, so the inner status is the one checked, deleted and redrafted, not the
        // boost wrapper.
        val boostedStatusOrStatus = status.getBoostedStatusOrStatus()
        coroutineScope.launch {
            // Only a status without a poll reaches the confirmation dialog; one with a poll shows
            // a snackbar and the flow stops there.
            if (boostedStatusOrStatus.poll == null) {
                val hasMediaAttachments = boostedStatusOrStatus.mediaAttachments.isNotEmpty()
                _confirmDialogState.value = ConfirmDialogState(
                    status = boostedStatusOrStatus,
                    hasMediaAttachments = hasMediaAttachments,
                )
            } else {
                snackbarEventBus.showSnackbar(getString(Res.string.timelineActionNotSupportedInPersistedMode))
            }
        }
    }
}
