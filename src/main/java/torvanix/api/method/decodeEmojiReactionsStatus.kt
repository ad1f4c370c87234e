/*
 * Decodes a single JSON object body into a Status via the client's Json.
 */
package torvanix.api.method

import torvanix.MastodonClient
import torvanix.api.entity.Status

internal fun decodeEmojiReactionsStatus(client: MastodonClient, body: String): Status =
    client.json.decodeFromString(Status.serializer(), body)
