/*
 * Fetches up to limit recent statuses posted by the account itself from its Mastodon-compatible
 * server, running the blocking request on the IO dispatcher.
 */
package com.fennoria.core_fediverse.usecase

import com.fennoria.core_fediverse.TorvanixUtil2
import com.fennoria.domain.AccountIdWIN
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import torvanix.api.Range
import torvanix.api.entity.Status

class MstFetchMyRecentPostsUseCase(private val logger: MyLogger = MyLogger("MstFetchMyRecentPostsUseCase")) {
    suspend fun execute(win: AccountIdWIN, limit: Int = 30): List<Status> {
        return withContext(Dispatchers.IO) {
            val mastodonClient = TorvanixUtil2.getMastodonClient(win, logger)
            val range = Range(limit = limit)
            val id = win.accountId.rawValue
            // Only the items of the returned page are kept; its paging information is dropped.
            mastodonClient.accounts.getStatuses(id, range = range).executeAndGetValue().part
        }
    }
}
