package torvanix.api.method

import torvanix.MastodonClient
import torvanix.api.entity.Relationship

/**
 * Decodes the JSON response of a block request into a [Relationship].
 */
internal suspend fun MastodonClient.postBlockRequest(body: String): Relationship {
    // A body that is not valid JSON for a Relationship makes this throw a SerializationException
    // rather than return a partial object.
    return json.decodeFromString(Relationship.serializer(), body)
}
