package torvanix.api.method

import torvanix.MastodonClient
import torvanix.api.entity.Relationship

/**
 * Decodes the JSON response of a follow request into a [Relationship].
 */
internal suspend fun MastodonClient.postFollowRequest(body: String): Relationship {
    // Any malformed or mismatched body throws a SerializationException here, which reaches the
    // caller unchanged.
    return json.decodeFromString(Relationship.serializer(), body)
}
