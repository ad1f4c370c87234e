/*
 * Maps a JSON body onto a Status with the Json instance held by the client and returns the result.
 */
package torvanix.api.method

import torvanix.MastodonClient
import torvanix.api.entity.Status

public class PostFavourite(private val client: MastodonClient) {
    public suspend operator fun invoke(jsonString: String): Status {
        return client.json.decodeFromString(Status.serializer(), jsonString)
    }
}
