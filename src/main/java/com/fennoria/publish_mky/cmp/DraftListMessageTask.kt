package com.fennoria.publish_mky.cmp

import resources.LazyStringResources
import org.jetbrains.compose.resources.StringResource as o0_2
import org.jetbrains.compose.resources.StringResourcesKt as p0_2

/**
 * Shows a snack bar message when the draft list can't be opened because no account is set.
 */
private class DraftListMessageTask(
    private val model: MisskeyPublishViewModel,
) {
    suspend fun run() {
        val resource: o0_2 = LazyStringResources.publishMisskeyRequiresMkySession.value
        // Resolves the lazily loaded string resource into the text shown to the user.
        val message = p0_2.a(resource)
        model.emitSnackBarMessage(message)
    }
}
