/*
 * Wraps a note as list data keyed by the note's id, inserts it at the given index, and returns the
 * inserted item.
 */
package com.fennoria.pf_fediverse

import com.fennoria.core_fediverse.listdata.MkyNoteListData
import com.fennoria.db_api.model.DataId
import com.fennoria.pf_core.StatusListOperationDelegate

import misskey4j.entity.Note

fun StatusListOperationDelegate.appendMkyNote(
    index: Int,
    note: Note
): MkyNoteListData {
    logger.dd { "[${note.id}]" }
    return MkyNoteListData(DataId(note.id), note).also {
        add(index, it)
    }
}
