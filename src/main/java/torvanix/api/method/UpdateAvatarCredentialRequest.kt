package torvanix.api.method

import torvanix.MastodonClient
import torvanix.api.entity.CredentialAccount

/**
 * Decodes the JSON response of an avatar update into a [CredentialAccount].
 */
internal suspend fun MastodonClient.updateAvatarCredentialRequest(body: String): CredentialAccount {
    // The body must match the CredentialAccount shape or decoding throws.
    return json.decodeFromString(CredentialAccount.serializer(), body)
}
