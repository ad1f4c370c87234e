/*
 * Sends the same add-to-clip request without a fragment or loading state. The account lookup, note
 * resolution, request and log all run inside CoroutineUtil2.withNetworkContext. Errors are not
 * caught, so execute either returns Added or throws.
 */
package com.fennoria.pf_fediverse.mky_timeline.usecase

import com.fennoria.core_fediverse.util.MisskeyUtil2
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain_fediverse.getRenotedNoteOrNote
import com.fennoria.ui_core.util.CoroutineUtil2
import misskey4j.entity.Note
import jp.quasatro.util.MyLogger

class MkyAddNoteToClipActionUseCase2(
    private val note: Note,
    private val clipId: String,
    private val accountIdWIN: AccountIdWIN,
    private val logger: MyLogger,
) {
    suspend fun execute(): Result {
        return CoroutineUtil2.withNetworkContext {
            val misskey = MisskeyUtil2.getMisskeyInstance(accountIdWIN, logger)
            // The note's id is not used directly; the clip gets the id returned here, which may
            // belong to another note.
            val renoteOrNote = note.getRenotedNoteOrNote()
            val noteId = renoteOrNote.id
            misskey.clips().addNote(misskey4j.api.request.clips.ClipsAddNoteRequest(noteId, clipId))
            logger.dd { "Added note to clip: noteId=$noteId, clipId=$clipId" }
            Result.Added
        }
    }

    enum class Result {
        Added,
    }
}
