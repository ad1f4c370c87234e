/*
 * Sends the current display name, description and profile fields to the Mastodon
 * update-credentials call, run inside a LastMastodonRequestDelegate block keyed by
 * "updateCredential".
 */
package com.fennoria.profile_edit_mst

import com.fennoria.core_fediverse.LastMastodonRequestDelegate
import com.fennoria.core_fediverse.TorvanixUtil2
import torvanix.api.MastodonResponse
import torvanix.api.entity.CredentialAccount

internal suspend fun MstProfileEditViewModel.updateProfileContentWithRateLimit(
    fieldNames: List<String>,
    fieldValues: List<String>
): MastodonResponse<CredentialAccount> {
    val rateLimitDelegate = LastMastodonRequestDelegate(logger)
    return rateLimitDelegate.withProfileRateLimit("updateCredential", "updateCredential") {
        // The three nulls leave those optional credential arguments unset, and toList passes
        // copies of the field name and value lists.
        TorvanixUtil2.getMastodonClient(accountIdWIN, logger).getAccounts()
            .updateCredentials(
                displayName,
                description,
                null, null, null,
                fieldNames.toList(),
                fieldValues.toList()
            ).execute()
    }
}
