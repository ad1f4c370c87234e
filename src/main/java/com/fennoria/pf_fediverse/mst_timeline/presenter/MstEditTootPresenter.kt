/*
 * Lets the user edit a Mastodon post, or delete it and redraft it. Both paths end by opening the
 * publish screen with an intent prefilled from the post. editToot and deleteAndRedraft are the two
 * public entry points. Each one unwraps a boost, caches the post's reply target, refuses posts
 * that have a poll, and shows a media warning when attachments exist. Editing first fetches the
 * post's source and passes EDIT_STATUS_ID. Redrafting always asks first, deletes on the server,
 * removes the local row, and then fills the screen from the status the server returned. All UI
 * work goes through the pager fragment view model's withFragment and withActivity callbacks.
 */
package com.fennoria.pf_fediverse.mst_timeline.presenter

import com.fennoria.core_fediverse.repository.MstStatusRepository
import com.fennoria.core_fediverse.util.MstCoroutineRunnerWithProgressDialog
import com.fennoria.core_fediverse.util.getHumanReadableContent
import com.fennoria.db_api.listdata.ListData
import com.fennoria.domain.RowType
import com.fennoria.domain_fediverse.FediverseDBCache2
import com.fennoria.domain_fediverse.getBoostedStatusOrStatus
import com.fennoria.icon_api.di.createIconAlertDialogBuilderFromIconProvider
import com.fennoria.pf_core.TimelineViewModel
import com.fennoria.public_resource.R
import java.util.concurrent.CancellationException
import kotlinx.coroutines.launch
import torvanix.api.entity.Status
import torvanix.api.entity.StatusSource
import torvanix.api.exception.MastodonException

/**
 * Keeps no state except the logger; the coroutine scope, account id and UI access all come from
 * the given view model.
 */
class MstEditTootPresenter(private val viewModel: TimelineViewModel) {
    private val logger = viewModel.logger

    /**
     * Always shown before a redraft; proceeded runs only from the positive button, while cancel
     * just closes the dialog.
     */
    private fun confirmDeleteAndRedraft(proceeded: () -> Unit) {
        viewModel.pagerFragmentViewModel.withFragment { fragment ->
            val context = fragment.requireContext()
            context.createIconAlertDialogBuilderFromIconProvider().apply {
                setAppTitleWithIcon()
                setMessage(R.string.delete_and_redraft_warning)
                setPositiveButton(R.string.menu_delete_and_redraft) { proceeded() }
                setNegativeButton(R.string.common_cancel)
                show()
            }
        }
    }

    /**
     * Shown after a failed delete and has no cancel button, so proceeded runs when the user
     * presses OK.
     */
    private fun confirmDeleteErrorAndEdit(messageId: Int, proceeded: () -> Unit) {
        viewModel.pagerFragmentViewModel.withFragment { fragment ->
            val context = fragment.requireContext()
            context.createIconAlertDialogBuilderFromIconProvider().apply {
                setAppTitleWithIcon()
                setMessage(messageId)
                setPositiveButton(R.string.common_ok) { proceeded() }
                show()
            }
        }
    }

    /**
     * Only called when the post has media attachments; unlike the other dialogs, it is built from
     * the activity instead of the fragment context.
     */
    private fun confirmEditTootWithMedia(proceeded: () -> Unit) {
        viewModel.pagerFragmentViewModel.withActivity { tpi ->
            tpi.createIconAlertDialogBuilderFromIconProvider().apply {
                setAppTitleWithIcon()
                setMessage(R.string.edit_file_attached_toot_warning)
                setPositiveButton(R.string.menu_edit) { proceeded() }
                setNegativeButton(R.string.common_cancel)
                show()
            }
        }
    }

    private fun deleteAndRedraftIn(originalStatus: Status) {
        viewModel.coroutineScope.launch {
            viewModel.pagerFragmentViewModel.withActivity { tpi ->
                val newStatus = try {
                    // The delete runs under a progress dialog, and its returned status becomes the
                    // redraft source on success.
                    val runner = MstCoroutineRunnerWithProgressDialog(tpi, logger)
                    runner.runWithMastodonInstance(viewModel.tabAccountIdWIN, "Deleting...", true) { instance ->
                        instance.statuses.deleteStatus(originalStatus.id).executeAndGetValue()
                    }
                } catch (ex: Exception) {
                    logger.ee(ex)
                    // A cancelled delete is logged and then ends with no dialog and no editor.
                    if (ex is CancellationException) return@withActivity
                    // If the server reports the post as not found, it is already gone, so the
                    // local row is removed and the editor is filled from the local copy.
                    if (ex is MastodonException && ex.resourceNotFound()) {
                        confirmDeleteErrorAndEdit(R.string.already_deleted_and_edit) {
                            deleteFromApp(originalStatus)
                            startEditActivity(originalStatus, originalStatus)
                        }
                    } else {
                        // Any other failure leaves the local row in place but still offers the
                        // editor, filled from the local copy.
                        confirmDeleteErrorAndEdit(R.string.failed_to_delete_post_but_edit) {
                            startEditActivity(originalStatus, originalStatus)
                        }
                    }
                    return@withActivity
                } ?: return@withActivity

                // Reached only when the runner returned a non-null status. The row is removed
                // locally before the editor opens, and the server's returned status is passed as
                // the source.
                deleteFromApp(originalStatus)
                startEditActivity(newStatus, originalStatus)
            }
        }
    }

    /**
     * Records the delete in the database, removes the item from the list data, then notifies so
     * the visible list refreshes.
     */
    private fun deleteFromApp(status: Status) {
        viewModel.pagerFragmentViewModel.saveToDatabaseForDeleteAction(status.id, RowType.MST_STATUS)
        viewModel.deleteStatus(status.id, ListData.Type.MST_STATUS)
        viewModel.notifyListDataChanged()
    }

    /**
     * sourceStatus supplies media, body and spoiler; originalStatus supplies the reply id, quote,
     * sensitive flag and visibility. Unlike editTootIn, no EDIT_STATUS_ID is sent. In the failure
     * paths, both arguments are the same local status.
     */
    private fun startEditActivity(
        sourceStatus: Status,
        originalStatus: Status
    ) {
        viewModel.pagerFragmentViewModel.withFragment { impl ->
            val intent = impl.activityProvider.createMastodonPublishActivityIntent(
                impl.requireActivity(),
                impl.tabAccountIdWIN
            )
            // URL and description arrays are built from the same list in the same order, and a
            // missing description becomes "" so the indices stay aligned.
            intent.putExtra(
                "EDIT_ATTACHED_FILE_URLS",
                sourceStatus.mediaAttachments.map { it.url }.toTypedArray()
            )
            intent.putExtra(
                "EDIT_ATTACHED_FILE_DESCRIPTIONS",
                sourceStatus.mediaAttachments.map { it.description ?: "" }.toTypedArray()
            )
            intent.putExtra("IN_REPLY_TO_STATUS_ID", originalStatus.inReplyToId)
            // The source's text is used when it is non-null; otherwise the original's readable
            // content is used.
            val text = sourceStatus.text ?: originalStatus.getHumanReadableContent()
            intent.putExtra(
                "BODY",
                text
            )
            // Start and end are both set to the text length, so the caret sits at the end; for a
            // 12-character body, both are 12.
            intent.putExtra("INIT_CURSOR_START", text.length)
            intent.putExtra("INIT_CURSOR_END", text.length)
            // For a quote post, the quoted status goes into the shared cache under its id. Its id
            // then replaces the IN_REPLY_TO_STATUS_ID put above, because a later putExtra with the
            // same key wins.
            originalStatus.quote?.quotedStatus?.let { qs ->
                FediverseDBCache2.sMstStatusCache.put(qs.id, qs)
                intent.putExtra("QUOTE_ID", qs.id)
                intent.putExtra("IN_REPLY_TO_STATUS_ID", qs.id)
            }
            intent.putExtra("SPOILER_TEXT", sourceStatus.spoilerText)
            // The spoiler toggle is on exactly when the spoiler text is non-empty.
            intent.putExtra("SPOILER_ENABLED", sourceStatus.spoilerText.isNotEmpty())
            intent.putExtra("SENSITIVE", originalStatus.isSensitive)
            intent.putExtra("VISIBILITY", originalStatus.visibilityEx.value)
            impl.tweetReplyLauncher.launch(intent)
            // doCancelTask is called right after the launch.
            impl.doCancelTask()
        }
    }

    /**
     * Does nothing for a post that is not a reply. Otherwise it loads the reply target and caches
     * it under its id; a null result leaves the cache unchanged.
     */
    private suspend fun saveReplyTargetStatusAsync(status: Status) {
        status.inReplyToId?.let { id ->
            val repo = MstStatusRepository(logger)
            val replyTarget = repo.getAsync(id, viewModel.tabAccountIdWIN, true)
            replyTarget?.let { FediverseDBCache2.sMstStatusCache.put(id, it) }
        }
    }

    fun deleteAndRedraft(status: Status) {
        viewModel.coroutineScope.launch {
            val boostedStatus = status.getBoostedStatusOrStatus()

            // This runs before the poll check, so the reply target is fetched even for poll posts
            // that are then refused.
            saveReplyTargetStatusAsync(boostedStatus)

            if (boostedStatus.poll != null) {
                viewModel.pagerFragmentViewModel.showSnackbarOrToast(R.string.cant_edit_toot_with_polls)
                return@launch
            }

            // The media warning is a second dialog nested inside the first one's positive action,
            // so both must be accepted before anything is deleted.
            confirmDeleteAndRedraft {
                if (boostedStatus.mediaAttachments.isNotEmpty()) {
                    confirmEditTootWithMedia {
                        deleteAndRedraftIn(boostedStatus)
                    }
                } else {
                    deleteAndRedraftIn(boostedStatus)
                }
            }
        }
    }

    fun editToot(status: Status?) {
        // A null status is ignored and launches nothing.
        status ?: return
        viewModel.coroutineScope.launch {
            val boostedStatus = status.getBoostedStatusOrStatus()

            saveReplyTargetStatusAsync(boostedStatus)

            if (boostedStatus.poll != null) {
                viewModel.pagerFragmentViewModel.showSnackbarOrToast(R.string.cant_edit_toot_with_polls)
                return@launch
            }

            viewModel.pagerFragmentViewModel.withActivity { tpi ->
                // 元の投稿を取得
                val runner = MstCoroutineRunnerWithProgressDialog(tpi, logger)
                // Fetches the post's stored source (body and spoiler) under a progress dialog; a
                // null result shows a message and opens no editor.
                val sourceStatus = runner.runWithMastodonInstance(viewModel.tabAccountIdWIN, "Loading...", false) { instance ->
                    instance.statuses.getStatusSource(boostedStatus.id).executeAndGetValue()
                }
                if (sourceStatus == null) {
                    viewModel.pagerFragmentViewModel.showSnackbarOrToast("元の投稿データを取得できません")
                    return@withActivity
                }

                // 投稿画面の表示
                if (boostedStatus.mediaAttachments.isNotEmpty()) {
                    // Posts with attachments need the extra confirmation; posts without them open
                    // the editor directly.
                    confirmEditTootWithMedia {
                        editTootIn(boostedStatus, sourceStatus)
                    }
                } else {
                    editTootIn(boostedStatus, sourceStatus)
                }
            }
        }
    }

    /**
     * EDIT_STATUS_ID marks this as an edit of status.id. The body and spoiler come from the
     * fetched source, while media, reply id, quote, sensitivity and visibility come from the
     * displayed status.
     */
    private fun editTootIn(
        status: Status,
        sourceStatus: StatusSource
    ) {
        viewModel.pagerFragmentViewModel.withFragment { impl ->
            val intent = impl.activityProvider.createMastodonPublishActivityIntent(
                impl.requireActivity(),
                impl.tabAccountIdWIN
            )
            intent.putExtra("EDIT_STATUS_ID", status.id)
            intent.putExtra(
                "EDIT_ATTACHED_FILE_URLS",
                status.mediaAttachments.map { it.url }.toTypedArray(),
            )
            intent.putExtra(
                "EDIT_ATTACHED_FILE_DESCRIPTIONS",
                status.mediaAttachments.map { it.description ?: "" }.toTypedArray(),
            )
            intent.putExtra(
                "IN_REPLY_TO_STATUS_ID",
                status.inReplyToId
            )
            intent.putExtra("BODY", sourceStatus.text)
            // As in startEditActivity, both cursor ends are set to the body length, placing the
            // caret at the end.
            intent.putExtra("INIT_CURSOR_START", sourceStatus.text.length)
            intent.putExtra("INIT_CURSOR_END", sourceStatus.text.length)
            status.quote?.quotedStatus?.let { qs ->
                FediverseDBCache2.sMstStatusCache.put(qs.id, qs)
                intent.putExtra("QUOTE_ID", qs.id)
                // As in startEditActivity, the quoted status's id overrides the reply id set
                // above.
                intent.putExtra("IN_REPLY_TO_STATUS_ID", qs.id)
            }
            intent.putExtra("SPOILER_TEXT", sourceStatus.spoilerText)
            intent.putExtra("SPOILER_ENABLED", sourceStatus.spoilerText.isNotEmpty())
            intent.putExtra("SENSITIVE", status.isSensitive)
            intent.putExtra("VISIBILITY", status.visibilityEx.value)
            impl.tweetReplyLauncher.launch(intent)
            impl.doCancelTask()
        }
    }
}
