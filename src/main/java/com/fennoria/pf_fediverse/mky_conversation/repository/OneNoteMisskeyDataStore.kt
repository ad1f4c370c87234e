/*
 * Fetches one Misskey note by id off the main thread and stores it in
 * FediverseDBCache2.sMkyNoteCache, the cache the conversation presenter walks. fetchAsync runs
 * getNote on Dispatchers.IO, turns an nv.c_2 failure into a null note that keeps the exception,
 * and returns both in Result. getNote builds the request for targetNoteId and runs it inside the
 * view model's rate-limit wrapper, keyed by "/mk/" plus paneType.
 */
package com.fennoria.pf_fediverse.mky_conversation.repository

import bw.q_2
import com.fennoria.core_fediverse.util.MisskeyUtil2
import com.fennoria.domain_fediverse.FediverseDBCache2
import com.fennoria.pf_fediverse.mky_conversation.MkyConversationTimelineFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import misskey4j.entity.Note

class OneNoteMisskeyDataStore(
    private val fragment: MkyConversationTimelineFragment,
    private val targetNoteId: String
) {
    private val logger = fragment.logger

    data class Result(
        val note: Note?,
        val exception: nv.c_2?,
    )

    suspend fun fetchAsync(): Result {
        var exception: nv.c_2? = null
        val noteOrNull = withContext(Dispatchers.IO) {
            try {
                getNote()
            } catch (e: nv.c_2) {
                // Only nv.c_2 is caught; any other exception propagates out of fetchAsync.
                exception = e
                null
            }
        }
        /**
         * Only a non-null note is cached, keyed by its b().
         */
        if (noteOrNull != null) {
            FediverseDBCache2.sMkyNoteCache.put(noteOrNull.b(), noteOrNull)
        }
        return Result(noteOrNull, exception)
    }

    suspend fun getNote(): Note? {
        logger.dd { "start, target[$targetNoteId]" }

        val tabAccountId = fragment.tabAccountIdWIN
        val instance = MisskeyUtil2.getMisskeyInstance(tabAccountId, logger)

        val note = fragment.pagerFragmentViewModel.lastMisskeyRequestDelegate
            .withProfileRateLimit("/mk/" + fragment.paneType, "getNote") {
                val request = q_2()
                request.b = targetNoteId
                instance.n().r(request).a
            }

        return note
    }
}
