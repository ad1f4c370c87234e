package com.fennoria.publish_mky.cmp

/**
 * Shows the failure message when the Misskey draft list fails to load.
 */
internal class DraftListFailedMessageTask(
    private val model: MisskeyPublishViewModel,
    private val e: Exception,
) {
    fun run() {
        // The exception message may be null, in which case the text shows "null".
        model.emitSnackBarMessage("Failed to load drafts: ${e.message}")
    }
}
