/*
 * Adds menu actions to icon dialogs and quick-action popups, and turns an action into a
 * ButtonIconDescription. Each of these first looks up the action by its type through
 * MenuActionProvider.
 */
package com.fennoria.ui_core.domain

import android.content.Context
import com.fennoria.android_core.util.addItem
import com.fennoria.icon_api.IconAlertDialogBuilder
import com.fennoria.icon_api.IconItem
import quickaction.QuickAction
import quickaction.QuickActionItem

/**
 * The subtitle goes straight after the title with no separator, so title Copy with subTitle (2)
 * becomes Copy(2); a null subTitle adds nothing.
 */
fun IconAlertDialogBuilder.addMenuByAction(
    menuActionType: MenuActionType,
    subTitle: String? = null,
    onClick: () -> Unit,
): IconItem {
    val menuAction = MenuActionProvider.getAction(menuActionType, ab.context)
    return addMenu(
        menuAction.icon,
        menuAction.title + (subTitle ?: ""),
        onClick,
    )
}

/**
 * This overload also registers a long-click handler; the overload below passes only onClick.
 */
fun QuickAction.addItemByAction(
    context: Context,
    menuActionType: MenuActionType,
    onClick: () -> Unit,
    onLongClick: () -> Unit,
): QuickActionItem {
    val menuAction = MenuActionProvider.getAction(menuActionType, context)
    return addItem(menuAction.title, menuAction.icon.toDrawable(context), onClick, onLongClick)
}

fun QuickAction.addItemByAction(
    context: Context,
    menuActionType: MenuActionType,
    onClick: () -> Unit,
): QuickActionItem {
    val menuAction = MenuActionProvider.getAction(menuActionType, context)
    return addItem(menuAction.title, menuAction.icon.toDrawable(context), onClick)
}

fun MenuAction.toButtonIconDescription(context: Context): ButtonIconDescription {
    // Throws NullPointerException if the icon gives no drawable for this context.
    return ButtonIconDescription(this.icon.toDrawable(context)!!, this.title)
}
