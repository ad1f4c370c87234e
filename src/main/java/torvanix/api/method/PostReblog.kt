/*
 * Decodes a JSON string into a Status with the client's Json; decoding failures propagate out of
 * invoke.
 */
package torvanix.api.method

import torvanix.MastodonClient
import torvanix.api.entity.Status

public class PostReblog(private val client: MastodonClient) {
    public suspend operator fun invoke(jsonString: String): Status {
        return client.json.decodeFromString(Status.serializer(), jsonString)
    }
}
