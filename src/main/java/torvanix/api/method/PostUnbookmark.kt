/*
 * Parses a JSON string into a Status through the client's Json and throws if the text does not
 * decode.
 */
package torvanix.api.method

import torvanix.MastodonClient
import torvanix.api.entity.Status

class PostUnbookmark(private val client: MastodonClient) {
    suspend operator fun invoke(jsonString: String): Status =
        client.json.decodeFromString(Status.serializer(), jsonString)
}
