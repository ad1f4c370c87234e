package torvanix.api.method

import torvanix.MastodonClient
import torvanix.api.entity.Status
import vr.e_2

/**
 * Reads the body as a list of Status entries, using the client's json configuration.
 */
internal fun decodeEmojiReactionsList(client: MastodonClient, body: String): List<Status> =
    client.json.b(e_2(Status.serializer()), body)
