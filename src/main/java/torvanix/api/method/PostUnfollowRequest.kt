package torvanix.api.method

import torvanix.MastodonClient
import torvanix.api.entity.Relationship

/**
 * Decodes the JSON response of an unfollow request into a [Relationship].
 */
internal suspend fun MastodonClient.postUnfollowRequest(body: String): Relationship {
    // An empty body is not valid JSON and makes this throw instead of returning a default.
    return json.decodeFromString(Relationship.serializer(), body)
}
