package torvanix.api.method

import torvanix.MastodonClient
import torvanix.api.entity.CredentialAccount

/**
 * Decodes the account returned after updating the header image.
 */
class UpdateHeaderCredentials(
    private val client: MastodonClient,
) {
    /**
     * Expects the JSON body of the update response and throws if it does not match
     * CredentialAccount.
     */
    suspend operator fun invoke(
        body: String
    ): CredentialAccount {
        return client.json.decodeFromString(CredentialAccount.serializer(), body)
    }
}
