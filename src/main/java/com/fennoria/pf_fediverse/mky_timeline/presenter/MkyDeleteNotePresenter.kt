/*
 * Deletes a Misskey note after the user confirms, then reflects the removal locally. deleteNote is
 * the entry point: it refuses while another job runs, asks yes/no, and on yes calls doDeleteNote.
 * That sends the delete request on the IO dispatcher inside the network-loading wrapper and
 * records the deletion in the database. It then shows a toast and removes the note from the
 * timeline.
 */
package com.fennoria.pf_fediverse.mky_timeline.presenter

import android.widget.Toast
import com.fennoria.core_fediverse.util.MisskeyUtil2
import com.fennoria.core_fediverse.util.noSuchNote
import com.fennoria.db_api.listdata.ListData
import com.fennoria.domain.RowType
import com.fennoria.pf_core.PagerFragmentImpl
import com.fennoria.pf_core.TimelineViewModel
import com.fennoria.pf_core.util.FragmentCoroutineUtil2
import com.fennoria.public_resource.R
import misskey4j.entity.Note
import misskey4j.MisskeyException
import jp.quasatro.ui.MyAlertDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import misskey4j.api.request.notes.NotesDeleteRequest

class MkyDeleteNotePresenter(
    private val f: PagerFragmentImpl,
    private val viewModel: TimelineViewModel,
) {
    private val logger = f.logger

    /**
     * A successful delete and a "no such note" error end the same way, with the database record,
     * the timeline removal and the unread count update; only the toast text differs.
     */
    private fun doDeleteNote(note: Note) {
        f.launch(f.coroutineContext) {
            try {
                val alreadyDeleted = FragmentCoroutineUtil2.networkLoading(f.pagerFragmentViewModel) {
                    withContext(Dispatchers.IO) {
                        try {
                            val misskeyInstance = MisskeyUtil2.getMisskeyInstance(f.tabAccountIdWIN, logger)
                            f.pagerFragmentViewModel.lastMisskeyRequestDelegate.withProfile(
                                "/mk/Delete",
                                "deleteNote"
                            ) {
                                misskeyInstance.notes().delete(NotesDeleteRequest().apply { noteId = note.id })
                            }
                            f.pagerFragmentViewModel.saveToDatabaseForDeleteAction(
                                note.id,
                                RowType.MKY_NOTE
                            )
                            // This flag, false here and true below, becomes alreadyDeleted and
                            // picks the toast message.
                            false
                        } catch (e: MisskeyException) {
                            if (e.noSuchNote) {
                                // already deleted
                                f.pagerFragmentViewModel.saveToDatabaseForDeleteAction(
                                    note.id,
                                    RowType.MKY_NOTE
                                )
                                true
                            } else {
                                // Any other server error escapes networkLoading to the outer
                                // catch, so no toast, timeline change or unread update happens.
                                throw e
                            }
                        }
                    }
                }
                logger.dd { "deleted [${alreadyDeleted}]" }
                // When the fragment has no activity, only the toast is skipped; the timeline is
                // still updated.
                f.activity?.let { activity ->
                    Toast.makeText(
                        activity,
                        if (alreadyDeleted) {
                            R.string.already_deleted_message
                        } else {
                            R.string.deleted_message
                        },
                        Toast.LENGTH_SHORT
                    ).show()
                }
                reflectToTimeline(note.id)
                f.mainActivityViewModel.unreadCountUpdated()
            } catch (e: Throwable) {
                f.pagerFragmentViewModel.handleException(e)
            }
        }
    }

    private fun reflectToTimeline(statusIdStr: String) {
        // The note is removed from the list data first; observers are told only afterwards, so
        // they redraw once from the new list.
        viewModel.deleteStatus(statusIdStr, ListData.Type.MKY_NOTE)
        viewModel.notifyListDataChanged()
    }

    fun deleteNote(note: Note) {
        // The same check runs again when Yes is tapped, because a job may start while the dialog
        // is open.
        if (f.pagerFragmentViewModel.showToastIfCurrentJobRunning()) {
            return
        }
        val dialogBuilder = MyAlertDialog.Builder(f.activity)
        dialogBuilder.setAppTitleWithIcon()
        dialogBuilder.setMessage(R.string.delete_confirm_message_misskey)
        dialogBuilder.setPositiveButton(R.string.common_yes) { _, _ ->
            if (f.pagerFragmentViewModel.showToastIfCurrentJobRunning()) {
                return@setPositiveButton
            }
            doDeleteNote(note)
        }
        // No listener, so No only closes the dialog.
        dialogBuilder.setNegativeButton(R.string.common_no, null) // nothing to do
        dialogBuilder.show()
    }
}
