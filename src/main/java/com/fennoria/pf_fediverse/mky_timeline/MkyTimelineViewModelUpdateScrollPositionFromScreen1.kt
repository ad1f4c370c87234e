package com.fennoria.pf_fediverse.mky_timeline

import com.fennoria.core_fediverse.listdata.MkyNoteListData
import com.fennoria.domain_fediverse.isRenote

/**
 * スクリーンから取得したスクロール位置の更新
 */
internal class MkyTimelineViewModelUpdateScrollPositionFromScreen1(
    private val position: Int,
    private val visibleItemCount: Int,
    private val viewModel: MkyTimelineViewModel,
) {
    suspend operator fun invoke() {

        // スクロールによって画面に出てきたノートのうちリノートを記憶
        for (i in position + visibleItemCount - 1 downTo position) {
            // The range covers only the visible rows but can run past the end of the list; those
            // indexes are skipped. For example, position 10 with 5 visible checks 14 down to 10.
            if (i >= viewModel.listItems.size) continue
            (viewModel.listItems[i] as? MkyNoteListData)?.note?.let { note ->
                if (note.isRenote()) {
                    note.renote?.let { renotedNote ->
                        val renotedNoteId = renotedNote.id
                        // Only the first user seen renoting a note is kept; later renoters never
                        // overwrite it.
                        if (viewModel.readRenoteNoteIdToFirstReadRenoteUserIdMap[renotedNoteId] == null) {
                            viewModel.readRenoteNoteIdToFirstReadRenoteUserIdMap[renotedNoteId] =
                                note.userId
                        }
                    }
                }
            }
        }
    }
}
