/*
 * Decodes the given body string into a Status with the client's Json; no request is sent from
 * here.
 */
package torvanix.api.method

import torvanix.MastodonClient
import torvanix.api.entity.Status

public class PostStatus(private val client: MastodonClient) {

    public suspend operator fun invoke(body: String): Status {
        return client.json.decodeFromString(Status.serializer(), body)
    }

}
