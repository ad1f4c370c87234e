/*
 * Helpers that hand the user behind a timeline row to the view model's relationship-fetch queue,
 * one for note rows and one for user rows.
 */
package com.fennoria.pf_fediverse.mky_timeline

import com.fennoria.core_fediverse.listdata.MkyNoteListData
import com.fennoria.core_fediverse.listdata.MkyUserListData
import com.fennoria.db_api.listdata.ListData
import com.fennoria.domain_fediverse.getRenotedNoteOrNote

// ListData の種別ごとに、関係状態の取得対象を viewModel のキューに積む。
internal fun enqueueRenotedNoteRelationshipFetch(item: ListData, viewModel: MkyTimelineViewModel) {
    // The cast throws ClassCastException if item is not MkyNoteListData; a row whose note is null
    // queues nothing.
    val note = (item as MkyNoteListData).note ?: return
    // The queued user comes from the note that getRenotedNoteOrNote returns, which need not be
    // note itself.
    note.getRenotedNoteOrNote().let { viewModel.enqueueRelationshipFetch(it.user) }
}

/**
 * Casts without a check, so callers must pass only MkyUserListData rows.
 */
internal fun enqueueUserRelationshipFetch(item: ListData, viewModel: MkyTimelineViewModel) {
    viewModel.enqueueRelationshipFetch((item as MkyUserListData).user)
}
