/*
 * Describes a menu action by its type, icon and title.
 */
package com.fennoria.ui_core.domain

import com.fennoria.icon_api.MenuIcon

interface MenuAction {
    val type: MenuActionType
    val icon: MenuIcon
    val title: String
}
