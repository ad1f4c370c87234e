/*
 * Decodes a JSON string into a Status through the client's Json; invalid JSON raises a
 * serialization exception.
 */
package torvanix.api.method

import torvanix.MastodonClient
import torvanix.api.entity.Status

class PostBookmark(private val client: MastodonClient) {
    suspend operator fun invoke(jsonString: String): Status =
        client.json.decodeFromString(Status.serializer(), jsonString)
}
