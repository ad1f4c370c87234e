package com.fennoria.publish_bsky.delegate

import androidx.compose.ui.text.AnnotatedString
import rr.SerializableMarker

/**
 * A failed post has success false, and both other fields default to null.
 */
@SerializableMarker
data class BlueskyPostResult(
    val success: Boolean,
    val postUri: String? = null,
    val errorMessage: AnnotatedString? = null,
)
