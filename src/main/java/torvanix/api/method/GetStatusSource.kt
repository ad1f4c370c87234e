/*
 * Decodes a JSON string into a StatusSource through the client's Json, so that instance's decoding
 * configuration applies here too.
 */
package torvanix.api.method

import torvanix.MastodonClient
import torvanix.api.entity.StatusSource

public class GetStatusSource(private val client: MastodonClient) {
    public suspend operator fun invoke(jsonString: String): StatusSource {
        return client.json.decodeFromString(StatusSource.serializer(), jsonString)
    }
}
