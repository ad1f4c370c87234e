/*
 * Decodes a JSON string into a single Account with the client's Json; malformed input throws to
 * the caller.
 */
package torvanix.api.method

import torvanix.MastodonClient
import torvanix.api.entity.Account

public class GetRebloggedByAccount(private val client: MastodonClient) {
    public suspend operator fun invoke(jsonString: String): Account = client.json.decodeFromString(Account.serializer(), jsonString)
}
