/*
 * Turns a Misskey note into a fresh draft by deleting it on the server and reopening its contents
 * in the publish screen. deleteAndEdit is the entry point: it unwraps a renote, caches the reply
 * target and rejects notes with polls. It then asks for confirmation, a second time if files are
 * attached, before deleteAndEditIn deletes the note under a progress dialog. A successful delete,
 * or a server answer that the note no longer exists, also removes the note from the local database
 * and timeline list. Except on cancellation, startEditActivity then packs the note's fields into
 * an intent and opens the editor.
 */
package com.fennoria.pf_fediverse.mky_timeline.presenter

import androidx.annotation.StringRes
import androidx.lifecycle.lifecycleScope
import com.fennoria.core_fediverse.repository.MkyNoteRepository
import com.fennoria.core_fediverse.util.MkyCoroutineRunnerWithProgressDialog
import com.fennoria.core_fediverse.util.getNoSuchNote
import com.fennoria.db_api.listdata.ListData
import com.fennoria.domain.RowType
import com.fennoria.domain_fediverse.FediverseDBCache2
import com.fennoria.domain_fediverse.getRenotedNoteOrNote
import com.fennoria.domain_fediverse.hasQuote
import com.fennoria.icon_api.di.createIconAlertDialogBuilderFromIconProvider
import com.fennoria.pf_core.PagerFragmentImpl
import com.fennoria.pf_core.TimelineViewModel
import com.fennoria.public_resource.R
import misskey4j.entity.Note
import client.MisskeyInstanceException
import request.NoteDeleteRequest
import java.util.concurrent.CancellationException
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.launch

class MkyEditNotePresenter(
    private val pagerFragment: PagerFragmentImpl,
    private val viewModel: TimelineViewModel,
) {
    private val logger: MyLogger = pagerFragment.logger

    /**
     * The action runs only from the positive button; cancel just closes the dialog and nothing is
     * deleted.
     */
    private fun confirmDeleteAndEdit(action: () -> Unit) {
        createIconAlertDialogBuilderFromIconProvider(pagerFragment.requireContext()).apply {
            setAppTitleWithIcon()
            setMessage(R.string.delete_and_edit_warning)
            setPositiveButton(R.string.menu_delete_and_edit) { action() }
            setNegativeButton(R.string.common_cancel)
            show()
        }
    }

    /**
     * Has only an OK button, so the user must acknowledge the delete problem before the follow-up
     * action runs.
     */
    private fun confirmDeleteErrorAndEdit(@StringRes strId: Int, action: () -> Unit) {
        createIconAlertDialogBuilderFromIconProvider(pagerFragment.requireContext()).apply {
            setAppTitleWithIcon()
            setMessage(strId)
            setPositiveButton(R.string.common_ok) { action() }
            show()
        }
    }

    private fun confirmEditNoteWithMedia(action: () -> Unit) {
        createIconAlertDialogBuilderFromIconProvider(pagerFragment.requireContext()).apply {
            setAppTitleWithIcon()
            setMessage(R.string.edit_file_attached_toot_warning)
            setPositiveButton(R.string.menu_edit) { action() }
            setNegativeButton(R.string.common_cancel)
            show()
        }
    }

    /**
     * Runs the server delete and then picks one of three outcomes: stop, edit with local removal,
     * or edit without local removal.
     */
    private fun deleteAndEditIn(note: Note) {
        pagerFragment.lifecycleScope.launch {
            // 削除
            try {
                val coDialog = MkyCoroutineRunnerWithProgressDialog(pagerFragment.requireContext(), logger)
                coDialog.runWithMisskeyInstance(pagerFragment.tabAccountIdWIN, "Deleting...", true) { instance ->
                    instance.noteApi().deleteNote(NoteDeleteRequest().apply { id = note.id() })
                }
            } catch (e: Exception) {
                logger.ee(e)
                // A cancelled delete returns without opening the editor, so an abandoned job never
                // leaves a half-finished edit.
                when (e) {
                    is CancellationException -> {
                        return@launch
                    }

                    is MisskeyInstanceException -> {
                        // A missing note counts as already deleted, so it is also removed from the
                        // app before editing.
                        if (e.getNoSuchNote()) {
                            confirmDeleteErrorAndEdit(R.string.already_deleted_and_edit) {
                                deleteFromApp(note)
                                startEditActivity(note)
                            }
                            return@launch
                        }
                    }
                }
                // Reached by any other failure, including a MisskeyInstanceException that is not
                // "no such note"; the note stays in the app but the editor still opens.
                confirmDeleteErrorAndEdit(R.string.failed_to_delete_post_but_edit) {
                    startEditActivity(note)
                }
                return@launch
            }
            // Local removal happens only after the server confirms the delete.
            deleteFromApp(note)
            startEditActivity(note)
        }
    }

    /**
     * Updates the database first, then drops the row from the in-memory list, then refreshes the
     * screen.
     */
    private fun deleteFromApp(note: Note) {
        // アプリ内からも削除
        pagerFragment.pagerFragmentViewModel.saveToDatabaseForDeleteAction(note.id(), RowType.MKY_NOTE)
        viewModel.deleteStatus(note.id(), ListData.Type.MKY_NOTE)  // リストからも削除
        viewModel.notifyListDataChanged() // 画面更新
    }

    /**
     * Prefetches the reply target into the shared note cache; does nothing when the note is not a
     * reply or the fetch returns null.
     */
    private suspend fun saveReplyTargetStatusAsync(note: Note) {
        val inReplyToStatusId = note.inReplyTo ?: return
        val newNote = MkyNoteRepository(logger).getAsync(
            inReplyToStatusId,
            pagerFragment.tabAccountIdWIN,
        ) ?: return
        FediverseDBCache2.sMkyNoteCache.put(inReplyToStatusId, newNote)
    }

    private fun startEditActivity(note: Note) {
        val intent = pagerFragment.activityProvider.createMisskeyPublishActivityIntent(
            pagerFragment.activity,
            pagerFragment.tabAccountIdWIN
        )
        // ファイル添付ツイートの場合はURLを渡す
        intent.putExtra("EDIT_ATTACHED_FILE_URLS", note.attachments?.map { it.url() }?.toTypedArray() ?: arrayOf<String>())
        // Built from the same attachment list as the URLs, so index i of each array refers to the
        // same file; a missing description becomes an empty string.
        intent.putExtra(
            "EDIT_ATTACHED_FILE_DESCRIPTIONS",
            note.attachments?.map { it.description ?: "" }?.toTypedArray() ?: arrayOf<String>()
        )
        // データを渡して編集画面を開く
        note.channelId?.let { channelId ->
            intent.putExtra("CHANNEL_ID", channelId)
            intent.putExtra("CHANNEL_NAME", note.channel?.name())
        }
        intent.putExtra("IN_REPLY_TO_STATUS_ID", note.inReplyTo)
        val body = note.text ?: ""
        intent.putExtra("BODY", body)
        // Places the cursor at the end of the body, e.g. the body "hello" gives start = end = 5.
        intent.putExtra("INIT_CURSOR_START", body.length)
        intent.putExtra("INIT_CURSOR_END", body.length)

        // CW を引き継ぐ
        intent.putExtra("SPOILER_TEXT", note.spoilerText)
        // The CW toggle is on only for a non-empty spoiler, so an empty string counts the same as
        // null.
        intent.putExtra("SPOILER_ENABLED", !note.spoilerText.isNullOrEmpty())

        if (note.hasQuote) {
            // 引用Note (引用先Note)

            // 引用IDキャッシュを追加する
            val important = note.quote
            // Caches the quoted note by its id so the editor can find it from QUOTE_ID alone.
            FediverseDBCache2.sMkyNoteCache.put(important.id(), important)

            intent.putExtra("QUOTE_ID", important.id())
            // This replaces the IN_REPLY_TO_STATUS_ID value put earlier, so a quoting reply loses
            // its original reply target.
            intent.putExtra("IN_REPLY_TO_STATUS_ID", important.id()) // 引用先をリプライ先としても渡す
        }

        // センシティブ (NSFW)、CW 状態の引き継ぎ
        intent.putExtra("SENSITIVE", !note.spoilerText.isNullOrEmpty())  // CW が有れば NSFW にする
        intent.putExtra("VISIBILITY", note.visibility()) // 公開範囲
        intent.putExtra("LOCAL_ONLY", note.localOnly) // ローカルノート

        // tweetReplyLauncher で編集画面を開く
        pagerFragment.tweetReplyLauncher.launch(intent)
        pagerFragment.doCancelTask()
    }

    /**
     * Public entry point; all work, including the reply-target fetch, runs inside the fragment's
     * lifecycleScope.
     */
    fun deleteAndEdit(note: Note) {
        pagerFragment.lifecycleScope.launch {
            // For a renote, the renoted note is the one deleted and edited.
            val targetNote = note.getRenotedNoteOrNote()

            // リプライ先を取得してローカルキャッシュに保存しておく
            saveReplyTargetStatusAsync(targetNote)

            val poll = targetNote.poll
            // Poll notes are refused before any dialog, so nothing is deleted for them.
            if (poll != null) {
                pagerFragment.fennoRiaActivity?.showSnackbarOrToast(
                    pagerFragment.tabAccountIdWIN,
                    R.string.cant_edit_toot_with_polls
                )
                return@launch // 終了
            }

            confirmDeleteAndEdit {
                val data = targetNote
                // Notes with attachments need a second confirmation before the delete runs.
                if (!data.attachments.isNullOrEmpty()) {
                    confirmEditNoteWithMedia {
                        deleteAndEditIn(data)
                    }
                } else {
                    deleteAndEditIn(data)
                }
            }
        }
    }
}
