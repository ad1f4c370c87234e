/*
 * Removes one note from one clip without any fragment or view model. execute runs the client
 * lookup, the removal request and a debug log inside CoroutineUtil2.withNetworkContext, then
 * returns Removed. Exceptions are not caught here, so they reach the caller unchanged.
 */
package com.fennoria.pf_fediverse.mky_timeline.usecase

import com.fennoria.core_fediverse.util.MisskeyUtil2
import com.fennoria.domain.AccountIdWIN
import com.fennoria.ui_core.util.CoroutineUtil2
import misskey4j.entity.Note
import jp.quasatro.util.MyLogger
import misskey4j.api.request.clips.ClipsRemoveNoteRequest

class MkyRemoveNoteFromClipActionUseCase2(
    private val note: Note,
    private val clipId: String,
    private val accountIdWIN: AccountIdWIN,
    private val logger: MyLogger,
) {
    enum class Result {
        Removed,
    }

    suspend fun execute(): Result {
        val result = CoroutineUtil2.withNetworkContext {
            val misskey = MisskeyUtil2.getMisskeyInstance(accountIdWIN, logger)
            misskey.clips().removeNote(ClipsRemoveNoteRequest(note.id, clipId))
            // This log line runs only when removeNote returns without throwing.
            logger.dd { "Removed note from clip: noteId=${note.id}, clipId=$clipId" }
            Result.Removed
        }
        return result
    }
}
