/*
 * Decodes one JSON object into an EmojiReactionedAccount with the client's Json; bad input throws
 * a SerializationException.
 */
package torvanix.api.method

import torvanix.MastodonClient
import torvanix.api.entity.EmojiReactionedAccount

internal fun decodeEmojiReactionedAccount(client: MastodonClient, body: String): EmojiReactionedAccount =
    client.json.decodeFromString(EmojiReactionedAccount.serializer(), body)
