package com.fennoria.core.domain

import com.fennoria.icon_api.MenuIcon

/**
 * メニューアクション
 */
class MenuActionImpl(
    override val type: MenuActionType,
    override val icon: MenuIcon,
    override val title: String
) : MenuAction
