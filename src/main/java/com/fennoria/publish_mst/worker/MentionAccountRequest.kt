/*
 * Builds but does not execute a request for the account behind a mention's ID; the caller must run
 * it.
 */
package com.fennoria.publish_mst.worker

import torvanix.MastodonClient
import torvanix.MastodonRequest
import torvanix.api.entity.Account
import torvanix.api.entity.Mention

suspend fun mentionAccountRequest(
    mastodonClient: MastodonClient,
    mention: Mention
)
        : MastodonRequest<Account> {
    return mastodonClient.accounts.getAccount(mention.id)
}
