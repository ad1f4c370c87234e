package torvanix.api.method

import torvanix.MastodonClient
import torvanix.api.entity.Relationship

/**
 * Decodes the JSON response of an unblock request into a [Relationship].
 */
internal suspend fun MastodonClient.postUnblockRequest(body: String): Relationship {
    // The body must be a single JSON object, not an array, or decoding throws.
    return json.decodeFromString(Relationship.serializer(), body)
}
