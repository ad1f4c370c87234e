/*
 * Decodes a JSON array body into a list of Account; an empty array yields an empty list.
 */
package torvanix.api.method

import torvanix.MastodonClient
import torvanix.api.entity.Account
import kotlinx.serialization.builtins.ListSerializer

internal fun decodeFavouritedByList(client: MastodonClient, body: String): List<Account> =
    client.json.decodeFromString(ListSerializer(Account.serializer()), body)
