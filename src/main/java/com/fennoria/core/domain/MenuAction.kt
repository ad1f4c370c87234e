/*
 * Describes one menu entry by its action type, icon and title.
 */
package com.fennoria.core.domain

import com.fennoria.icon_api.MenuIcon

interface MenuAction {
    val type: MenuActionType
    val icon: MenuIcon
    val title: String
}
