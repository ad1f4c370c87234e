/*
 * Builds QuickAction popup items from a title, an icon and callbacks. The resource-id and
 * IconWithColor overloads only turn their input into a Drawable and delegate, so every path ends
 * in the Drawable overload. That overload creates the QuickActionItem, adds it to the popup and
 * returns it so callers can adjust it further. Each click listener installed here calls dismiss()
 * before running the action.
 */
package com.fennoria.shared_core.util

import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.Drawable
import androidx.core.content.res.ResourcesCompat
import com.fennoria.domain.IconWithColor
import com.fennoria.icon_api.toDrawable
import quickaction.QuickAction
import quickaction.QuickActionItem
import jp.quasatro.util.MyLog

fun QuickAction.addItem(res: Resources, title: String, resId: Int, action: () -> Unit): QuickActionItem {
    val icon = ResourcesCompat.getDrawable(res, resId, null)
    return addItem(title, icon, action)
}

fun QuickAction.addItem(title: String, drawable: Drawable?, action: () -> Unit): QuickActionItem {
    val item = QuickActionItem()
    item.title = title

    // A null drawable leaves the item without an icon; an OutOfMemoryError while setting the icon
    // is logged and the item is still added.
    drawable?.let { drawable_ ->
        try {
            item.icon = drawable_
        }
        catch (e: java.lang.OutOfMemoryError) {
            MyLog.e(e)
        }
    }
    item.onClickListener = { _ ->
        dismiss()
        action.invoke()
    }
    addItem(item)
    return item
}

@Suppress("unused")
@JvmOverloads
fun QuickAction.addItem(
    context: Context,
    title: String,
    iconWithColor: IconWithColor,
    clickAction: () -> Unit,
    longClickAction: (() -> Unit)? = null,
): QuickActionItem {
    return addItem(
        title = title,
        drawable = iconWithColor.toDrawable(context),
        clickAction = clickAction,
        longClickAction = longClickAction,
    )
}

fun QuickAction.addItem(
    title: String,
    drawable: Drawable?,
    clickAction: () -> Unit,
    longClickAction: (() -> Unit)? = null,
): QuickActionItem {
    val item = addItem(title, drawable) {
        clickAction.invoke()
    }
    // A long-click listener is set only when an action is given; it dismisses the popup, runs the
    // action and returns true.
    longClickAction?.let {
        item.onLongClickListener = { _ ->
            dismiss()
            it.invoke()
            true
        }
    }
    return item
}
