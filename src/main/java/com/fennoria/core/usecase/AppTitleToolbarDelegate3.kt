/*
 * Picks the tint for the server-announcement icon and pairs it with that icon's drawable, so the
 * top title bar follows the current theme's body text color.
 */
package com.fennoria.core.usecase

import com.fennoria.domain.DrawableResourceWithColor
import com.fennoria.domain.TPColor
import com.fennoria.domain.TPIcons2
import com.fennoria.domain.Theme

class AppTitleToolbarDelegate3(
) {

    companion object {
        fun getAnnounceImageButtonIcon(isTopTitleBar: Boolean): DrawableResourceWithColor {
            val tintColor = if (isTopTitleBar) {
                Theme.currentTheme.bodyTextColor
            } else {
                TPColor.ICON_DEFAULT_COLOR
            }
            return DrawableResourceWithColor(
                TPIcons2.ServerAnnounceNotificationIcon.icon.drawableResource,
                tintColor
            )
        }
    }

}
