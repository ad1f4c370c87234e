/*
 * Extension helpers that append items to a QuickAction popup. Each overload resolves an icon and
 * delegates to the base addItem, which wires clicks to dismiss the dialog before running the
 * action.
 */
package com.fennoria.android_core.util

import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.view.View
import androidx.annotation.DrawableRes
import androidx.core.content.res.ResourcesCompat
import com.fennoria.domain.IconWithColor
import com.fennoria.icon_api.toDrawable
import jp.quasatro.util.MyLog
import quickaction.QuickAction
import quickaction.QuickActionItem

fun QuickAction.addItem(
    title: String,
    icon: Drawable?,
    action: () -> Unit
): QuickActionItem {
    val item = QuickActionItem()
    item.title = title
    // An OutOfMemoryError while setting the icon is logged, and the item is still added without
    // the icon.
    icon?.let {
        try {
            item.icon = it
        } catch (e: OutOfMemoryError) {
            MyLog.e(e)
        }
    }
    item.clickListener = View.OnClickListener {
        dialog.dismiss()
        action()
    }
    items.add(item)

    return item
}

fun QuickAction.addItem(
    title: String,
    icon: Drawable?,
    action: () -> Unit,
    longAction: (() -> Unit)? = null
): QuickActionItem {
    // With three arguments, Kotlin picks the overload without the default parameter, so this calls
    // the base version rather than itself.
    val item = addItem(title, icon) { action() }
    if (longAction != null) {
        item.longClickListener = View.OnLongClickListener {
            dialog.dismiss()
            longAction()
            // Returning true consumes the long press, so the click action does not also run.
            true
        }
    }

    return item
}

fun QuickAction.addItem(
    resources: Resources,
    title: String,
    @DrawableRes icon: Int,
    action: () -> Unit
): QuickActionItem {
    // getDrawable may return null, which gives an item with no icon.
    return addItem(title, ResourcesCompat.getDrawable(resources, icon, null), action)
}

fun QuickAction.addItem(context: Context, title: String, color: IconWithColor, action: () -> Unit): QuickActionItem {
    return addItem(context, title, color, action, null)
}

fun QuickAction.addItem(
    context: Context,
    title: String,
    color: IconWithColor,
    action: () -> Unit,
    longAction: (() -> Unit)? = null
): QuickActionItem {
    return addItem(title, color.toDrawable(context), action, longAction)
}
