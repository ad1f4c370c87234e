/*
 * Undoes a renote for one account and maps the API outcome to a Result, with no view model
 * involved. execute runs inside the network context helper, builds a client, sends the unrenote
 * request and returns Unrenoted. A MisskeyException flagged as noSuchNote becomes
 * AlreadyUnrenoted, and any other exception propagates.
 */
package com.fennoria.pf_fediverse.mky_timeline.usecase

import com.fennoria.core_fediverse.util.MisskeyUtil2
import com.fennoria.core_fediverse.util.noSuchNote
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain_fediverse.getRenotedNoteOrNote
import com.fennoria.ui_core.util.CoroutineUtil2
import misskey4j.entity.Note
import misskey4j.MisskeyException
import jp.quasatro.util.MyLogger
import misskey4j.api.request.notes.NotesUnrenoteRequest

class MkyUnrenoteActionUseCase2(
    private val note: Note,
    private val accountIdWIN: AccountIdWIN,
    private val logger: MyLogger
) {
    enum class Result {
        Unrenoted,
        AlreadyUnrenoted,
    }

    /**
     * notes/unrenote takes the renoted note's id, so a renote is unwrapped first.
     */
    suspend fun execute(): Result = CoroutineUtil2.withNetworkContext {
        val misskey = MisskeyUtil2.getMisskeyInstance(accountIdWIN, logger)

        try {
            val request = NotesUnrenoteRequest()
            request.noteId = getRenotedNoteOrNote(note).id

            misskey.notes().unrenote(request)

            logger.dd { "Unrenote completed: noteId=${note.id}" }
            Result.Unrenoted
        } catch (e: MisskeyException) {
            // A missing note counts as done, so repeating the call on a removed renote returns
            // AlreadyUnrenoted instead of an error.
            if (e.noSuchNote) {
                // ノートが既に存在しない場合
                logger.dd { "Note already deleted: noteId=${note.id}" }
                Result.AlreadyUnrenoted
            } else {
                throw e
            }
        }
    }
}
