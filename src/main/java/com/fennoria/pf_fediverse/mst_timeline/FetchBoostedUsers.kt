/*
 * Fetches a Pageable of accounts that boosted the given status, using a Mastodon client for the
 * view model's account.
 */
package com.fennoria.pf_fediverse.mst_timeline

import com.fennoria.core.config.TPConfig2
import com.fennoria.core.config.getTweetGetCount
import com.fennoria.core_fediverse.TorvanixUtil2
import torvanix.api.Pageable
import torvanix.api.Range
import torvanix.api.entity.Account

internal suspend fun fetchBoostedUsers(model: MstTimelineViewModel, statusId: String): Pageable<Account> {
    val mastodonClient = TorvanixUtil2.getMastodonClient(
        model.accountIdWIN, model.logger)
    // The Range sets only its third argument, getTweetGetCount from TPConfig2, and leaves the
    // others null.
    val range = Range(null, null, TPConfig2.getTweetGetCount(), null)
    return mastodonClient.statuses.getRebloggedBy(statusId, range).executeAndGetValue()
}
