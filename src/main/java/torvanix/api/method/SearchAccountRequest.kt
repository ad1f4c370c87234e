package torvanix.api.method

import torvanix.MastodonClient
import torvanix.api.entity.Account

/**
 * Decodes the JSON response of an account search into a single [Account].
 */
internal suspend fun MastodonClient.searchAccountRequest(body: String): Account {
    // The body must be one JSON object; an array response throws here.
    return json.decodeFromString(Account.serializer(), body)
}
