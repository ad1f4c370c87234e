/*
 * Builds a pane's title from its default page title, adding the unread count in parentheses when
 * it is at least one.
 */
package com.fennoria.core.util

import android.content.Context
import com.fennoria.domain.PaneInfo
import com.fennoria.ui_core.getDefaultPageTitle

fun PaneInfo.actualTitle(context: Context, unreadCount: Int?): String {
    val baseTitle = getDefaultPageTitle(context).orEmpty()
    // A count of 3 gives "Title (3)"; null or 0 gives the bare title.
    if (unreadCount != null && unreadCount >= 1) {
        return "$baseTitle ($unreadCount)"
    }
    return baseTitle
}
