/*
 * Bundles a posting outcome: a success flag, the note with its id, and a styled error message.
 */
package com.fennoria.publish_mky.model

import misskey4j.entity.Note as MkyNote
import androidx.compose.ui.text.AnnotatedString

/**
 * Nothing here enforces which nullable fields are set for a given success value.
 */
data class MisskeyPostResult(
    val success: Boolean,
    val noteId: String?,
    val note: MkyNote?,
    val errorMessage: AnnotatedString?
)
