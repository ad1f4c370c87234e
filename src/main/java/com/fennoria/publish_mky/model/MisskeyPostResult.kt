package com.fennoria.publish_mky.model

import fw.MkyNote
import k3.TextValue

/**
 * Outcome of a post attempt; only the shown fields are set per call site.
 */
data class MisskeyPostResult(
    val success: Boolean,
    val noteId: String?,
    val note: MkyNote?,
    val errorMessage: TextValue?
)
