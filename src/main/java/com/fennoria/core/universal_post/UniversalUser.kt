/*
 * Holds a user's display name, screen name, optional icon, color and emojis, with both follow
 * flags defaulting to false.
 */
package com.fennoria.core.universal_post

import com.fennoria.domain.TPColor
import com.fennoria.domain.TPEmoji

data class UniversalUser(
  val name: String,
  val screenName: String,
  val icon: IconResOrUrl?,
  val userColor: TPColor? = null,
  val emojis: List<TPEmoji> = emptyList(),
  val following: Boolean = false,
  val followed: Boolean = false,
)
