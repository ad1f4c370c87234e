/*
 * Plain MenuAction that keeps the given type, icon and title.
 */
package com.fennoria.ui_core.domain

import com.fennoria.icon_api.MenuIcon

class MenuActionImpl(
    override val type: MenuActionType,
    override val icon: MenuIcon,
    override val title: String,
) : MenuAction
