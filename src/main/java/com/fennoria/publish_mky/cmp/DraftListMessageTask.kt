package com.fennoria.publish_mky.cmp

import org.jetbrains.compose.resources.StringResource
import org.jetbrains.compose.resources.getString
import resources.Res
import resources.publishMisskeyRequiresMkySession

/**
 * Shows a snack bar message when the draft list can't be opened because no account is set.
 */
internal class DraftListMessageTask(
    private val model: MisskeyPublishViewModel,
) {
    suspend fun run() {
        val resource: StringResource = Res.string.publishMisskeyRequiresMkySession
        // Resolves the lazily loaded string resource into the text shown to the user.
        val message = getString(resource)
        model.emitSnackBarMessage(message)
    }
}
