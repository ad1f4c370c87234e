/*
 * Decodes a JSON string into one Status with the client's configured Json instance; no network
 * request is made here.
 */
package torvanix.api.method

import torvanix.MastodonClient
import torvanix.api.entity.Status

class GetQuotes(private val client: MastodonClient) {

    suspend operator fun invoke(jsonString: String): Status {
        return client.json.decodeFromString(Status.serializer(), jsonString)

    }

}
