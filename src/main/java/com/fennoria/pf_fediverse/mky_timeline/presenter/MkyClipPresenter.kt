/*
 * Adds a Misskey note to a clip that the user picks from a dialog, or removes a note from a clip.
 * Adding runs chooseClip, which loads the clip list and builds a menu, and the chosen item's
 * callback starts the add use case. Both paths stop early while another pager job is running. They
 * run their use case in the fragment's coroutine target and send failures to handleException.
 * After success they show a message and refresh the list, and removal also deletes the note's
 * stored record for the clip tab.
 */
package com.fennoria.pf_fediverse.mky_timeline.presenter

import android.content.Context
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import com.fennoria.domain.TPIcons
import com.fennoria.core_fediverse.repository.MkyClipsRepository
import com.fennoria.domain.PaneType
import com.fennoria.domain.RowType
import com.fennoria.domain.ServiceType
import com.fennoria.domain.TPAccount
import com.fennoria.domain_fediverse.getRenotedNoteOrNote
import com.fennoria.icon_api.MenuIcon
import com.fennoria.icon_api.di.createIconAlertDialogBuilderFromIconProvider
import com.fennoria.pf_core.FragmentUtil
import com.fennoria.pf_core.PagerFragmentImpl
import com.fennoria.pf_core.TimelineViewModel
import com.fennoria.pf_fediverse.mky_timeline.usecase.MkyAddNoteToClipActionUseCase
import com.fennoria.pf_fediverse.mky_timeline.usecase.MkyRemoveNoteFromClipActionUseCase
import com.fennoria.public_resource.R
import com.fennoria.ui_core.PaneInfoImpl
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.launch
import lw.i
import misskey4j.entity.Note

/**
 * Holds the fragment and timeline view model; context is read through requireContext at
 * construction, so the presenter must be created while the fragment is attached.
 */
class MkyClipPresenter(private val f: PagerFragmentImpl, private val viewModel: TimelineViewModel) {
    val logger: MyLogger by lazy { f.logger }

    val context: Context = f.requireContext()

    /**
     * Nothing is added if the dialog is cancelled, since the callback only runs when a menu item
     * is picked.
     */
    fun addNoteToClip(status: Note) {
        chooseClip { clipId ->
            startAddNoteToClip(status, clipId)
        }
    }

    private fun chooseClip(onClipSelected: (clipId: String) -> Unit) {
        // Tied to the view lifecycle, so loading and the dialog are cancelled when the fragment's
        // view is destroyed.
        f.viewLifecycleOwner.lifecycleScope.launch {
            val clips = loadClipsAsync()
            logger.dd { "clips: ${clips?.size}" }
            // A null list covers both a failed load and an exception caught in loadClipsAsync.
            if (clips == null) {
                logger.ee("clips is null")
                Toast.makeText(context, "cannot get clips", Toast.LENGTH_SHORT).show()
                return@launch
            }

            // Clip選択ダイアログを表示
            val builder = context.createIconAlertDialogBuilderFromIconProvider()
            val message: String
            // An empty list still shows the dialog, with only the no-clips message and the cancel
            // button.
            if (clips.isEmpty()) {
                message = f.getString(R.string.no_clips)
            } else {
                // Items are ordered by ascending a(); each one shows c() and passes b() as the
                // clip id.
                clips.sortedBy { it.a() }.forEach { clip ->
                    builder.addMenu(MenuIcon(TPIcons.clipIcon), clip.c()) {
                        onClipSelected(clip.b())
                    }
                }
                message = f.getString(R.string.choose_clip)
            }
            builder.setNegativeButton(R.string.common_cancel)
            FragmentUtil.createDialogWithAccountColorAndIcon(
                builder,
                message,
                f.pagerFragmentViewModel.getTabAccountScreenNameWIN(),
                ServiceType.Misskey,
                f
            )
        }
    }

    /**
     * The file copy is tried first, and only a null result starts the network load behind a
     * progress dialog, so an empty cached list never reaches the network. Any exception is
     * reported and turns into a null result.
     */
    private suspend fun loadClipsAsync(): List<i>? {
        try {
            val accountIdWIN = f.getTabAccountIdWIN()
            val mkyClipsRepository = MkyClipsRepository(accountIdWIN, logger)
            return mkyClipsRepository.loadFromFile()
                ?: f.pagerFragmentViewModel.progressDialog("Loading...") {
                    logger.dd { "load start" }
                    mkyClipsRepository.loadAsync(false)
                }
        } catch (e: Exception) {
            f.pagerFragmentViewModel.handleException(e)
        }
        return null
    }

    private fun startAddNoteToClip(note: Note, clipId: String) {
        // Returns without launching when a job is already running; the helper shows the toast.
        if (f.pagerFragmentViewModel.showToastIfCurrentJobRunning()) {
            return
        }

        f.coroutineTarget.launch {
            val accountIdWIN = f.getTabAccountIdWIN()
            try {
                val useCase = MkyAddNoteToClipActionUseCase(f, note, clipId, accountIdWIN)
                val result = useCase.startAsync()
                // Only the Added result gives feedback and a refresh; any other result type
                // finishes silently.
                if (result.type == MkyAddNoteToClipActionUseCase.ResultType.Added) {
                    f.mainActivityViewModel.showSnackbarOrToastWithAccountId(accountIdWIN, R.string.added_note_to_clip_message)
                    viewModel.notifyListDataChanged()
                    f.mainActivityViewModel.unreadCountUpdated()
                }
            } catch (e: Throwable) {
                f.pagerFragmentViewModel.handleException(e)
            }
        }
    }

    fun removeNoteFromClip(note: Note, clipId: String) {
        // The renoted note is used for the server request when present, so a renote wrapper is
        // removed by the id of the note it wraps.
        startRemoveNoteFromClip(note, null, clipId)
    }

    /**
     * account is null when called from removeNoteFromClip, so the tab account is used.
     */
    private fun startRemoveNoteFromClip(note: Note, account: TPAccount?, clipId: String) {
        if (f.pagerFragmentViewModel.showToastIfCurrentJobRunning()) {
            return
        }

        f.coroutineTarget.launch {
            val accountIdWIN = account?.accountIdWIN ?: f.getTabAccountIdWIN()
            try {
                val clipRemoveUseCase = MkyRemoveNoteFromClipActionUseCase(f, note.getRenotedNoteOrNote(), clipId, accountIdWIN)
                clipRemoveUseCase.startAsync()
            } catch (e: Throwable) {
                f.pagerFragmentViewModel.handleException(e)
                // Returning here skips the success message and the list refresh after a failure.
                return@launch
            }
            f.mainActivityViewModel.showSnackbarOrToastWithAccountId(accountIdWIN, R.string.removed_note_from_clip_message)

            // Local clip tab data is updated only when the tab account did the removal. The list
            // is refreshed in both cases.
            if (accountIdWIN == f.getTabAccountIdWIN()) {
                // The record is deleted by b() of the note as passed, not of the renoted note that
                // was sent to the server.
                removeFromClipTab(note.b(), clipId)
            } else {
                logger.dd { "別アカウントでの操作なので取得し直さない" }
            }
            viewModel.notifyListDataChanged()
            f.mainActivityViewModel.unreadCountUpdated()
        }
    }

    private fun removeFromClipTab(noteId: String, clipId: String) {
        // Publishes the pair with the clip id first and the note id second.
        f.mainActivityViewModel.clipDataRemoved.call(Pair(clipId, noteId))

        // The stored record is keyed by the tab account, under which the clip tab saved it.
        val accountIdWIN = f.tabAccountIdWIN
        // A pane info for this clip is built only to get the tabKey used by the stored records.
        // The !! throws if tabKey is null.
        val paneTabInfo = PaneInfoImpl(PaneType.MKY_CLIP).apply {
            this.param.clipId = clipId
        }
        val tabDataStore = f.pagerFragmentViewModel.tabDataStore
        tabDataStore.deleteStatusRecord(accountIdWIN, paneTabInfo.tabKey!!, noteId, RowType.MKY_NOTE)
        f.logger.dd { "removed note [$noteId] in db of clip [$clipId]" }
    }
}
