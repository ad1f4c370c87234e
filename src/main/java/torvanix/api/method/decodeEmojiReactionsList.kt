/*
 * Decodes a JSON array body into a list of Status through the client's Json instance.
 */
package torvanix.api.method

import torvanix.MastodonClient
import torvanix.api.entity.Status
import kotlinx.serialization.builtins.ListSerializer

internal fun decodeEmojiReactionsList(client: MastodonClient, body: String): List<Status> =
    client.json.decodeFromString(ListSerializer(Status.serializer()), body)
