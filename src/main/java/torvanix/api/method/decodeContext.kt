/*
 * Parses a JSON body into a Context with the client's Json instance.
 */
package torvanix.api.method

import torvanix.MastodonClient
import torvanix.api.entity.Context

internal fun decodeContext(client: MastodonClient, body: String): Context =
    client.json.decodeFromString(Context.serializer(), body)
