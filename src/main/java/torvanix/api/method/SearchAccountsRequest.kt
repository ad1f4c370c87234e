package torvanix.api.method

import kotlinx.serialization.builtins.ListSerializer
import torvanix.MastodonClient
import torvanix.api.entity.Account

/**
 * Decodes the JSON response of an account search into a list of [Account].
 */
internal suspend fun MastodonClient.searchAccountsRequest(body: String): List<Account> {
    // The body must be a JSON array; an empty array gives an empty list, and a single object
    // throws.
    return json.decodeFromString(ListSerializer(Account.serializer()), body)
}
