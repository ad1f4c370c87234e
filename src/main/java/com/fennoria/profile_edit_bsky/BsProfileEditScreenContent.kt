package com.fennoria.profile_edit_bsky

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import t.g0_2

/**
 * Runs as an extension on g0_2; nothing in the body reads the receiver, so the box draws nothing
 * until content is set.
 */
internal val BsProfileEditScreenContent: @Composable g0_2.() -> Unit = {
    // Optional content for the box; it stays empty until a value is assigned
    val content = remember { mutableStateOf<(@Composable () -> Unit)?>(null) }
    Box {
        // A null content value skips the call and leaves the Box empty rather than failing.
        content.value?.invoke()
    }
}
