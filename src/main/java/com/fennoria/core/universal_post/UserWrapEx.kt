/*
 * Converts a domain UserWrap into a UniversalUser, turning a non-null avatarUrl into an IconUrl
 * and leaving the icon null otherwise.
 */
package com.fennoria.core.universal_post

import com.fennoria.domain.UserWrap

fun UserWrap.toUniversalUser() = UniversalUser(
  name = this.name,
  screenName = this.screenName,
  icon = this.avatarUrl?.let { IconResOrUrl.IconUrl(it) },
  emojis = this.emojis,
)
