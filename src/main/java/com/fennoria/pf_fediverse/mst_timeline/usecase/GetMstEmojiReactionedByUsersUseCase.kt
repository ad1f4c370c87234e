/*
 * Fetches the accounts that emoji-reacted to one status on the IO dispatcher, using a client built
 * for the given account and instance, and returns the entries of the page that one request yields.
 */
package com.fennoria.pf_fediverse.mst_timeline.usecase

import com.fennoria.core_fediverse.TorvanixUtil2
import com.fennoria.domain.AccountIdWIN
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import torvanix.api.entity.EmojiReactionedAccount

class GetMstEmojiReactionedByUsersUseCase {
    val logger: MyLogger = MyLogger("")

    suspend fun getEmojiReactionedByUsers(
        accountIdWIN: AccountIdWIN,
        statusId: String
    ): List<EmojiReactionedAccount> = withContext(Dispatchers.IO) {
        val mastodonClient = TorvanixUtil2.getMastodonClient(accountIdWIN, logger)
        // Only this single request is made, and no further pages are followed.
        val pageable = mastodonClient.statuses.getEmojiReactionedByUsers(statusId).executeAndGetValue()
        // An empty page yields a new empty list instead of the page's own list.
        if (pageable.part.isEmpty()) listOf() else pageable.part
    }
}
