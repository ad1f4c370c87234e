/*
 * Describes one copy choice: its icon and tint, title, text to copy and CopyContent kind;
 * fullTextPreview defaults to false.
 */
package com.fennoria.pf_fediverse.mst_timeline.compose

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
