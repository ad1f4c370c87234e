/*
 * Adds or removes an emoji reaction on a status through the account's Mastodon client. Each call
 * looks up a fresh client for the given account on the IO dispatcher and returns nothing to the
 * caller.
 */
package com.fennoria.pf_fediverse.mst_timeline.usecase

import com.fennoria.core_fediverse.TorvanixUtil2
import com.fennoria.domain.AccountIdWIN
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class MstEmojiReactionUseCase {
    /**
     * Logger with an empty tag, handed to each client lookup.
     */
    val logger = MyLogger("")

    // Emoji Reactions

    /**
     * Adds an emoji reaction to a status.
     */
    suspend fun addEmojiReaction(
        accountIdWIN: AccountIdWIN,
        statusId: String,
        emojiName: String,
    ) {
        // Moves the client lookup and request off the caller's dispatcher onto IO.
        withContext(Dispatchers.IO) {
            val mastodonClient = TorvanixUtil2.getMastodonClient(accountIdWIN, logger)
            mastodonClient.statuses.putEmojiReaction(statusId, emojiName)
        }
    }

    /**
     * Removes an emoji reaction from a status.
     */
    suspend fun removeEmojiReaction(
        accountIdWIN: AccountIdWIN,
        statusId: String,
        emojiName: String,
    ) {
        withContext(Dispatchers.IO) {
            val mastodonClient = TorvanixUtil2.getMastodonClient(accountIdWIN, logger)
            mastodonClient.statuses.deleteEmojiReaction(statusId, emojiName)
        }
    }
}
