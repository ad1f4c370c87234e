/*
 * Parses a JSON object body into one Account with the client's Json.
 */
package torvanix.api.method

import torvanix.MastodonClient
import torvanix.api.entity.Account

internal fun decodeFavouritedByAccount(client: MastodonClient, body: String): Account =
    client.json.decodeFromString(Account.serializer(), body)
