/*
 * Decodes a JSON string into a Poll rather than a Status, using the client's Json instance.
 */
package torvanix.api.method

import torvanix.MastodonClient
import torvanix.api.entity.Poll

public class PostPollsVotes(private val client: MastodonClient) {
    public suspend operator fun invoke(jsonString: String): Poll = client.json.decodeFromString(Poll.serializer(), jsonString)
}
