/*
 * Immutable value that pairs an icon and its color with a title, the text to copy and a
 * MkyProfileCopyContent value.
 */
package com.fennoria.pf_fediverse.mky_profile.compose

import com.fennoria.domain.TPColor
import com.fennoria.domain.TPIcons2

internal data class ProfileCopyOption(
    val icon: TPIcons2,
    val iconColor: TPColor,
    val title: String,
    val textToCopy: String,
    val content: MkyProfileCopyContent,
)
