package torvanix.api.method

import torvanix.MastodonClient
import torvanix.api.entity.Relationship

/**
 * Decodes the JSON response of an unmute request into a [Relationship].
 */
internal suspend fun MastodonClient.postUnmuteRequest(body: String): Relationship {
    // Decoding failures surface as a SerializationException thrown straight to the caller.
    return json.decodeFromString(Relationship.serializer(), body)
}
