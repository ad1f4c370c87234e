/*
 * Removes the favorite mark from a Misskey note on the network coroutine context, using the
 * Misskey client built for the given account. A server error saying the note was not favorited
 * counts as done and is reported as AlreadyRemoved, while every other Misskey error propagates to
 * the caller.
 */
package com.fennoria.pf_fediverse.mky_timeline.usecase

import com.fennoria.core_fediverse.util.MisskeyUtil2
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain_fediverse.getRenotedNoteOrNote
import com.fennoria.domain_fediverse.isRenote
import com.fennoria.ui_core.util.CoroutineUtil2
import misskey4j.entity.Note
import jp.quasatro.util.MyLogger

class MkyRemoveFavoriteActionUseCase2(
    private val note: Note,
    private val accountIdWIN: AccountIdWIN,
    private val logger: MyLogger,
) {
    enum class Result {
        Removed,
        AlreadyRemoved
    }

    suspend fun execute(): Result = CoroutineUtil2.withNetworkContext {
        val misskey = MisskeyUtil2.getMisskeyInstance(accountIdWIN, logger)
        try {
            // For a renote the request targets the renoted original note's id instead of the
            // renote's own id.
            val noteId = if (note.isRenote()) note.getRenotedNoteOrNote().id else note.id
            val request = misskey4j.api.request.notes.NotesFavoritesDeleteRequest().apply { this.noteId = noteId }
            misskey.notes().favoritesDelete(request)
            logger.dd { "Favorite removed: noteId=$noteId" }
            Result.Removed
        } catch (e: misskey4j.MisskeyException) {
            if (!(e.message?.contains("NOT_FAVORITED") ?: false)) throw e
            logger.dd { "Not favorited: noteId=${note.id}" }
            Result.AlreadyRemoved
        }
    }
}
