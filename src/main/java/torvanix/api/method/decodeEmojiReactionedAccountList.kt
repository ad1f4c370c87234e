/*
 * Decodes a JSON array body into a list of EmojiReactionedAccount using the client's Json; an
 * empty array gives an empty list.
 */
package torvanix.api.method

import torvanix.MastodonClient
import torvanix.api.entity.EmojiReactionedAccount
import kotlinx.serialization.builtins.ListSerializer

internal fun decodeEmojiReactionedAccountList(client: MastodonClient, body: String): List<EmojiReactionedAccount> =
    client.json.decodeFromString(ListSerializer(EmojiReactionedAccount.serializer()), body)
