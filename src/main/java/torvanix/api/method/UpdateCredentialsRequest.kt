package torvanix.api.method

import torvanix.MastodonClient
import torvanix.api.entity.CredentialAccount

/**
 * Decodes the JSON response of a credentials update into a [CredentialAccount].
 */
internal suspend fun MastodonClient.updateCredentialsRequest(body: String): CredentialAccount {
    // Uses the same serializer as the avatar update, so both responses must share one shape.
    return json.decodeFromString(CredentialAccount.serializer(), body)
}
