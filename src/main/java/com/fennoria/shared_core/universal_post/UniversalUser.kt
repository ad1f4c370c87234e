/*
 * A post author's names, optional icon and color, and an emoji list that defaults to empty.
 */
package com.fennoria.shared_core.universal_post

import com.fennoria.domain.TPColor
import com.fennoria.domain.TPEmoji

data class UniversalUser(
    val name: String,
    val screenName: String,
    val icon: IconResOrUrl?,
    val userColor: TPColor? = null,
    val emojis: List<TPEmoji> = listOf(),
)
