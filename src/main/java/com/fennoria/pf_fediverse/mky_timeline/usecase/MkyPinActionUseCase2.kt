/*
 * Pins or unpins a single note on the account's Misskey server, running each call inside
 * CoroutineUtil2.withNetworkContext. Each method builds a client from accountIdWIN, sends the id
 * returned by getRenotedNoteOrNote, logs it and returns a Result naming the action performed.
 */
package com.fennoria.pf_fediverse.mky_timeline.usecase

import com.fennoria.core_fediverse.util.MisskeyUtil2
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain_fediverse.getRenotedNoteOrNote
import com.fennoria.ui_core.util.CoroutineUtil2
import misskey4j.entity.Note
import jp.quasatro.util.MyLogger
import misskey4j.api.request.notes.NotesPinRequest
import misskey4j.api.request.notes.NotesUnpinRequest

class MkyPinActionUseCase2(
    private val note: Note,
    private val accountIdWIN: AccountIdWIN,
    private val logger: MyLogger,
) {

    enum class Result {
        Pinned,
        Unpinned,
    }

    suspend fun pinNote(): Result {
        return CoroutineUtil2.withNetworkContext {
            val misskeyInstance = MisskeyUtil2.getMisskeyInstance(
                accountIdWIN,
                logger
            )
            // The id passed is the one from getRenotedNoteOrNote, not note.id directly, and the
            // log line afterwards uses the same id.
            val request = NotesPinRequest(
                note.getRenotedNoteOrNote().id
            )
            misskeyInstance.notes().pin(request)
            logger.dd { "Note pinned: noteId=${note.getRenotedNoteOrNote().id}" }
            // Reached only if pin returns normally, so an exception from the client skips both the
            // log and the Result.
            Result.Pinned
        }
    }

    suspend fun unpinNote(): Result {
        return CoroutineUtil2.withNetworkContext {
            val misskeyInstance = MisskeyUtil2.getMisskeyInstance(
                accountIdWIN,
                logger
            )
            val request = NotesUnpinRequest(
                note.getRenotedNoteOrNote().id
            )
            misskeyInstance.notes().unpin(request)
            logger.dd { "Note unpinned: noteId=${note.getRenotedNoteOrNote().id}" }
            Result.Unpinned
        }
    }
}
