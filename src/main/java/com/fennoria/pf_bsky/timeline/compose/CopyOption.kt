/*
 * Holds one copy option: icon, color, title, the text to copy, and its CopyContent kind.
 */
package com.fennoria.pf_bsky.timeline.compose

import com.fennoria.domain.TPColor
import com.fennoria.domain.TPIcons2

internal data class CopyOption(
    val icon: TPIcons2,
    val iconColor: TPColor,
    val title: String,
    val textToCopy: String,
    val fullTextPreview: Boolean = false,
    val content: CopyContent,
)
