/*
 * Adapts Mastodon status and notification entities: createdAt strings become nullable Date values
 * through MastodonDateParser, and status visibility is mapped onto MkyVisibilityType.
 */
package com.fennoria.core_fediverse

import com.fennoria.domain_fediverse.MkyVisibilityType
import torvanix.api.entity.Notification
import torvanix.api.entity.Status

val Status.createdAtAsDate get() = MastodonDateParser.parseDate(createdAt)
val Status.Visibility.toMkyVisibility
    get() = when (this) {
        Status.Visibility.Public -> MkyVisibilityType.Public
        // Unlisted and PublicUnlisted both become Home, while Direct, Personal and Limited all
        // collapse to Specified.
        Status.Visibility.Unlisted -> MkyVisibilityType.Home
        Status.Visibility.Private -> MkyVisibilityType.Followers
        Status.Visibility.Direct -> MkyVisibilityType.Specified
        Status.Visibility.Personal -> MkyVisibilityType.Specified
        Status.Visibility.Limited -> MkyVisibilityType.Specified
        Status.Visibility.PublicUnlisted -> MkyVisibilityType.Home
    }
val Notification.createdAtAsDate get() = MastodonDateParser.parseDate(createdAt)
