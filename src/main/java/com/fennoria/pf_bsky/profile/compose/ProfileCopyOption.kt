/*
 * Immutable bundle describing one profile copy action: its icon, color, label, copied text and
 * content kind.
 */
package com.fennoria.pf_bsky.profile.compose

import com.fennoria.domain.TPColor
import com.fennoria.domain.TPIcons2

data class ProfileCopyOption(
    val icon: TPIcons2,
    val iconColor: TPColor,
    val title: String,
    val textToCopy: String,
    val content: ProfileCopyContent,
)
