/*
 * Kotlin extensions that resolve a MenuActionType through MenuActionProvider into a title and
 * icon, then turn that into a quick-action item, an icon dialog menu entry or a
 * ButtonIconDescription. The JvmName annotation fixes the name of the Java facade class.
 */
@file:JvmName("MenuActionKt")

package com.fennoria.core.domain

import android.content.Context

import com.fennoria.icon_api.IconAlertDialogBuilder
import com.fennoria.icon_api.IconItem
import com.fennoria.icon_api.MenuIcon
import com.fennoria.shared_core.util.addItem

import he.QuickActionHost
import he.QuickActionItem

fun QuickActionHost.addItemByAction(
    context: Context,
    action: MenuActionType,
    clickAction: () -> Unit
): QuickActionItem {
    val menuAction = MenuActionProvider.getAction(action, context)
    return addItem(menuAction.title, menuAction.icon.toDrawable(context), clickAction)
}

/**
 * Same as the overload above, with a long-click handler passed to addItem as well.
 */
fun QuickActionHost.addItemByAction(
    context: Context,
    action: MenuActionType,
    clickAction: () -> Unit,
    longClickAction: () -> Unit
): QuickActionItem {
    val menuAction = MenuActionProvider.getAction(action, context)
    return addItem(menuAction.title, menuAction.icon.toDrawable(context), clickAction, longClickAction)
}

fun IconAlertDialogBuilder.addMenuByAction(
    actionType: MenuActionType,
    suffix: String? = null,
    clickAction: () -> Unit
): IconItem {
    // The context comes from the builder's ab, and the !! throws if it is null.
    val action = MenuActionProvider.getAction(actionType, ab.context!!)
    // A given suffix is appended to the title as is, so title "Open" with suffix " (2)" gives
    // "Open (2)"; null adds nothing.
    return addMenu(action.icon, action.title + (suffix ?: ""), clickAction)
}

fun MenuAction.toButtonIconDescription(context: Context): ButtonIconDescription {
    // Resource-id icons are passed on by id; any other icon is converted to a Drawable, which must
    // not be null.
    return when (val icon = this.icon) {
        is MenuIcon.DrawableResIcon -> ButtonIconDescription(icon.drawableId, this.title)
        else -> ButtonIconDescription(icon.toDrawable(context)!!, this.title)
    }
}
