/*
 * Decodes a JSON array into a List of Account by wrapping the Account serializer in
 * ListSerializer, so an empty array gives an empty list.
 */
package torvanix.api.method

import kotlinx.serialization.builtins.ListSerializer
import torvanix.MastodonClient
import torvanix.api.entity.Account

public class GetRebloggedByList(private val client: MastodonClient) {
    public suspend operator fun invoke(jsonString: String): List<Account> {
        return client.json.decodeFromString(ListSerializer(Account.serializer()), jsonString)
    }
}
