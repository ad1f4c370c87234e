/*
 * Shows one Misskey note in the conversation pane and, if asked, what surrounds it.
 * loadConversation reads the note id from the pane parameters, clears the list, fetches the note
 * through OneNoteMisskeyDataStore2 and puts it in the list as the only item. Outside reload mode,
 * a note that has a replyId gets its earlier replies loaded by MkyPreviousReplyPresenter2, and the
 * view then scrolls back to the target note. If fetchThread is set, MkyConversationLoader2 is
 * started last.
 */
package com.fennoria.pf_fediverse.mky_timeline.usecase

import com.fennoria.core_fediverse.listdata.MkyNoteListData
import com.fennoria.pf_api.PagerFragmentViewModel
import com.fennoria.pf_fediverse.mky_conversation.repository.OneNoteMisskeyDataStore2
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineViewModel
import com.fennoria.pf_fediverse.mky_timeline.presenter.MkyPreviousReplyPresenter2
import jp.quasatro.util.MyLogger

class MkyConversationDelegate(
    private val viewModel: MkyTimelineViewModel,
) {
    private val logger: MyLogger = viewModel.logger
    private val pagerFragmentViewModel: PagerFragmentViewModel = viewModel.pagerFragmentViewModel

    suspend fun loadConversation(fetchThread: Boolean, reloadMode: Boolean) {
        val allowCache = !reloadMode
        logger.dd { "start fetchThread[$fetchThread] allowCache[$allowCache] reloadMode[$reloadMode]" }

        val noteId = viewModel.paneInfo.param.statusId
        // This returns before the list is cleared, so the items already shown stay on screen.
        if (noteId == null) {
            logger.ww("noteId is null")
            pagerFragmentViewModel.showSnackbarOrToast("invalid parameter: noteId is null")
            return
        }

        // The list is cleared before the fetch, so a fetch that yields no note leaves the list
        // empty.
        viewModel.clearItems()

        logger.dd { "noteId: $noteId" }

        val store = OneNoteMisskeyDataStore2(
            pagerFragmentViewModel.paneType,
            viewModel.lastRequestDelegate,
            noteId,
            pagerFragmentViewModel.tabAccountIdWIN,
            logger
        )
        val misskeyResult = store.fetchAsync()
        val note = misskeyResult.note
            ?: run { logger.ee("note is null"); pagerFragmentViewModel.showSnackbarOrToast("note is null"); return }

        // At this point the list holds only the target note, and the earlier replies are added
        // around it.
        viewModel.replaceItems(listOf(MkyNoteListData(note)))

        // A reload neither loads the earlier replies again nor moves the scroll position.
        if (!reloadMode) {
            val inReplyToId = note.replyId
            logger.dd { "inReplyToId[$inReplyToId]" }
            if (inReplyToId != null) {
                // 自身の返信先を取得し、無ければAPIで取得
                MkyPreviousReplyPresenter2(viewModel)
                    .loadPreviousReplyNoteOrFetchPagers(inReplyToId)

                // 当初の対象投稿を探してスクロール
                val targetIndex = viewModel.listItems.indexOfFirst {
                    (it as? MkyNoteListData)?.note?.id == noteId
                }
                // If the note is not found, indexOfFirst gives -1, and that value is passed on
                // unchanged.
                logger.dd { "当初の対象投稿にスクロール: $targetIndex/${viewModel.itemCount}" }
                viewModel.updateScrollPositionToScreen(targetIndex)
            }
        }

        // 会話を取得
        if (fetchThread) {
            // The thread is fetched only after the earlier-replies step and the scroll have
            // finished.
            val loader = MkyConversationLoader2(viewModel, noteId)
            loader.startAsync()
        }
    }
}
