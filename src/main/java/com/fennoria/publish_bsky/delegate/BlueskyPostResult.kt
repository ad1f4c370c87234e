/*
 * Reports the outcome of a Bluesky post attempt: a success flag, plus a post URI and a styled
 * error message that both default to null.
 */
package com.fennoria.publish_bsky.delegate

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.runtime.Immutable

@Immutable
data class BlueskyPostResult(
    val success: Boolean,
    val postUri: String? = null,
    val errorMessage: AnnotatedString? = null,
)
