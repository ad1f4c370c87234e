/*
 * Reposts a Misskey note for one account, optionally into a channel, and returns Renoted once the
 * create call returns.
 */
package com.fennoria.pf_fediverse.mky_timeline.usecase

import com.fennoria.core_fediverse.util.MisskeyUtil2
import com.fennoria.domain.AccountIdWIN
import com.fennoria.ui_core.util.CoroutineUtil2
import misskey4j.entity.Note
import jp.quasatro.util.MyLogger
import misskey4j.api.request.notes.NotesCreateRequest

class MkyRenoteActionUseCase2(
    private val note: Note,
    private val accountIdWIN: AccountIdWIN,
    private val channelId: String?,
    private val logger: MyLogger
) {

    enum class Result {
        Renoted
    }

    suspend fun execute(): Result {
        return CoroutineUtil2.withNetworkContext {
            val misskeyInstance = MisskeyUtil2.getMisskeyInstance(accountIdWIN, logger)
            
            val request = NotesCreateRequest().apply {
                renoteId = note.id
                // The label is needed because inside apply the bare channelId means the request's
                // own property; a null constructor value leaves the request's field unset.
                this@MkyRenoteActionUseCase2.channelId?.let { this.channelId = it }
            }
            
            misskeyInstance.notes().create(request)
            
            logger.dd { "Renote completed: noteId=${note.id}, channelId=$channelId" }

            // Unlike MkyRenoteActionUseCase, the response is ignored and no id mapping is saved.
            Result.Renoted
        }
    }
}
