/*
 * Holds one copy-menu entry: an icon and its color, a visible title, the exact text to copy, and
 * an MstProfileCopyContent value.
 */
package com.fennoria.pf_fediverse.mst_profile.compose

import com.fennoria.domain.TPColor
import com.fennoria.domain.TPIcons2

internal data class ProfileCopyOption(
    val icon: TPIcons2,
    val iconColor: TPColor,
    val title: String,
    val textToCopy: String,
    val content: MstProfileCopyContent
)
