/*
 * Adds and removes this account's reactions on Misskey notes: each call gets a client from
 * MisskeyUtil2 for win and sends one blocking request on the IO dispatcher.
 */
package com.fennoria.pf_fediverse.mky_timeline.usecase

import com.fennoria.core_fediverse.util.MisskeyUtil2
import com.fennoria.domain.AccountIdWIN
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import misskey4j.api.request.notes.NotesReactionsCreateRequest
import misskey4j.api.request.notes.NotesReactionsDeleteRequest

class MkyEmojiReactionUseCase2 {
    val logger = MyLogger("MkyEmojiReactionUseCase2")

    /**
     * Example: "smile" becomes ":smile:", ":blob:" stays as is, and a Unicode emoji string is
     * returned unchanged.
     */
    private fun convertToMisskeyReactionFormat(emojiName: String): String {
        //  * 絵文字 -> そのまま
        //  * 非絵文字(絵文字でも`:`でもないもの) -> `:`+`:` で囲む
        if (emojiName.startsWith(":") && emojiName.endsWith(":")) {
            // `:` + `:` で囲まれている(非絵文字含む)
            return emojiName
        }
        // Any character above 0x7f counts as an emoji here, so a mixed string like "héllo" is also
        // sent without colons.
        val hasNonAscii = emojiName.any { it.code > 0x7f }
        if (!hasNonAscii) {
            // 非絵文字(絵文字でも`:`でもないもの)
            return ":${emojiName}:"
        }
        return emojiName
    }

    suspend fun addEmojiReaction(win: AccountIdWIN, statusId: String, emojiName: String) {
        // The call suspends until the request finishes, and any exception from the client
        // propagates to the caller.
        withContext(Dispatchers.IO) {
            val misskeyInstance = MisskeyUtil2.getMisskeyInstance(win, logger)
            // convert emojiName to Misskey reaction format
            val reaction = convertToMisskeyReactionFormat(emojiName)
            logger.dd { "reactionsCreate, noteId[$statusId], emojiName[$emojiName] -> reactionName[$reaction]" }
            misskeyInstance.notes().reactionsCreate(NotesReactionsCreateRequest().also {
                it.noteId = statusId
                it.reaction = reaction
            })
        }
    }

    /**
     * Only the note id is sent, with no reaction name.
     */
    suspend fun removeEmojiReaction(win: AccountIdWIN, statusId: String) {
        withContext(Dispatchers.IO) {
            val misskeyInstance = MisskeyUtil2.getMisskeyInstance(win, logger)
            logger.dd { "reactionsDelete, noteId[$statusId]" }
            misskeyInstance.notes().reactionsDelete(NotesReactionsDeleteRequest().also {
                it.noteId = statusId
            })
        }
    }
}
