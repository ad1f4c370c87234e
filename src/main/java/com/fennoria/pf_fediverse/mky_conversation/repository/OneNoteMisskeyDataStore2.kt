/*
 * Loads one Misskey note by its id for an account and caches it. fetchAsync moves to the IO
 * dispatcher and calls getNote, which sends a show request inside the delegate's profile rate
 * limit, labelled by pane type. A loaded note goes into the shared note cache, and the note and
 * any MisskeyException come back together in a Result.
 */
package com.fennoria.pf_fediverse.mky_conversation.repository

import com.fennoria.core_fediverse.util.MisskeyUtil2
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.LastRequestDelegate
import com.fennoria.domain.PaneType
import com.fennoria.domain_fediverse.FediverseDBCache2
import misskey4j.entity.Note
import misskey4j.MisskeyException
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import misskey4j.api.request.notes.NotesShowRequest

class OneNoteMisskeyDataStore2(
    private val paneType: PaneType,
    private val lastRequestDelegate: LastRequestDelegate,
    private val noteId: String,
    private val accountIdWIN: AccountIdWIN,
    private val logger: MyLogger
) {

    /**
     * When a MisskeyException is caught, note is null and exception holds it.
     */
    data class Result(
        val note: Note?,
        val exception: MisskeyException?
    )

    private suspend fun getNote(): Note {
        logger.dd { "start, target[$noteId]" }

        val instance = MisskeyUtil2.getMisskeyInstance(accountIdWIN, logger)
        val nr = NotesShowRequest()
        nr.noteId = noteId
        /**
         * The host label is "/mk/" followed by the pane type's string form.
         */
        val response = lastRequestDelegate.withProfileRateLimit(
            host = "/mk/$paneType",
            name = "getNote"
        ) {
            instance.notes().show(nr)
        }
        return response.get()
    }

    // Loads the note on the IO dispatcher; a MisskeyException is reported in the result instead of being thrown
    suspend fun fetchAsync(): Result {
        // The error is kept in a captured variable because the withContext block can return only
        // the note.
        var error: MisskeyException? = null
        val target = withContext(Dispatchers.IO) {
            try {
                getNote()
            } catch (e: MisskeyException) {
                error = e
                null
            }
        }
        // Only a loaded note is cached, keyed by its own id; exceptions other than
        // MisskeyException escape fetchAsync before this point.
        target?.let {
            FediverseDBCache2.sMkyNoteCache.put(it.id, it)
        }
        return Result(target, error)
    }
}
