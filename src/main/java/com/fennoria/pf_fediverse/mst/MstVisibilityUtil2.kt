/*
 * Maps each status visibility value to the icon shown for it, returning null when no visibility is
 * given.
 */
package com.fennoria.pf_fediverse.mst

import com.fennoria.domain.TPIcons2
import torvanix.api.entity.Status

object MstVisibilityUtil2 {
    fun getVisibilityIcon(visibility: Status.Visibility?): TPIcons2? {
        // Because `when` is used as an expression with no `else` branch, every visibility value
        // must be listed here.
        return when (visibility) {
            null -> null
            Status.Visibility.Public -> TPIcons2.Globe
            Status.Visibility.Unlisted -> TPIcons2.VisibilityLockOpen
            Status.Visibility.Private -> TPIcons2.VisibilityLock
            Status.Visibility.Direct -> TPIcons2.Mail
            Status.Visibility.PublicUnlisted -> TPIcons2.Cloud
            Status.Visibility.Personal -> TPIcons2.PersonalPosts
            Status.Visibility.Limited -> TPIcons2.AccountCircle
        }
    }
}
