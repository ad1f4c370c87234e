/*
 * Decodes a JSON string into a Status with the client's Json instance in a single expression.
 */
package torvanix.api.method

import torvanix.MastodonClient
import torvanix.api.entity.Status

public class PostPin(private val client: MastodonClient) {
    public suspend operator fun invoke(jsonString: String): Status = client.json.decodeFromString(Status.serializer(), jsonString)
}
