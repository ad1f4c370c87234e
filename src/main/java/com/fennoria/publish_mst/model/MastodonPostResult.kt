/*
 * Outcome of one post attempt, with optional status, URI and styled error message.
 */
package com.fennoria.publish_mst.model

import androidx.compose.ui.text.AnnotatedString

import torvanix.api.entity.Status

data class MastodonPostResult(
    val success: Boolean,
    val postUri: String?,
    val status: Status?,
    val errorMessage: AnnotatedString?,
)
