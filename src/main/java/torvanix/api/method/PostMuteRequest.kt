package torvanix.api.method

import torvanix.MastodonClient
import torvanix.api.entity.Relationship

/**
 * Decodes the JSON response of a mute request into a [Relationship].
 */
internal suspend fun MastodonClient.postMuteRequest(body: String): Relationship {
    // Decoding follows the settings of the client's shared json instance, so unknown-key handling
    // is decided there.
    return json.decodeFromString(Relationship.serializer(), body)
}
