package torvanix.api.method

import torvanix.MastodonClient
import torvanix.api.entity.Status
import vr.e_2

/**
 * Reads the body as a list of Status entries, one per edit revision.
 */
internal fun decodeEditHistoryList(client: MastodonClient, body: String): List<Status> =
    client.json.b(e_2(Status.serializer()), body)
