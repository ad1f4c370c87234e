/*
 * Parses a JSON string into a Status with the client's Json settings and returns it as decoded.
 */
package torvanix.api.method

import torvanix.MastodonClient
import torvanix.api.entity.Status

public class GetStatus(private val client: MastodonClient) {
    public suspend operator fun invoke(jsonString: String): Status = client.json.decodeFromString(Status.serializer(), jsonString)
}
