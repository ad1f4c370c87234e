/*
 * Every helper here ends in the full addMenuItem, which copies its arguments into one new MenuItem
 * and appends it to the caller's list; the shorter forms only pick which fields to fill. The
 * composable forms resolve string resources first, so they can run only inside composition.
 */
package com.fennoria.core.menu_dialog

import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.AnnotatedString
import com.fennoria.core.domain.MenuActionType2
import com.fennoria.core.universal_post.IconResOrUrl
import com.fennoria.core.universal_post.getIconRes
import com.fennoria.domain.ColorLabel
import com.fennoria.domain.DrawableResourceWithColor
import com.fennoria.domain.InstanceName
import com.fennoria.domain.TPColor
import com.fennoria.domain.TPIcons2
import com.fennoria.domain.UserWrap
import org.jetbrains.compose.resources.stringResource
import resources.Res
import resources.colorLabelTitle

// MenuItem 拡張メソッド
@Composable
fun addMenuByAction(
    list: MutableList<MenuItem>,
    menu: MenuActionType2,
    leftLabel: String = "",
    leftLabelColor: TPColor? = null,
    drawableResWithColor: DrawableResourceWithColor? = null,
    onSubMenuClick: (() -> Unit)? = null,
    subOnClick: () -> Unit,
) {
    // The icon comes from the action itself, and the label is the action's string resource with
    // leftLabel appended directly, with no separator, so an empty leftLabel leaves the resource
    // text unchanged.
    val icon = menu.icon()
    val text = stringResource(menu.text) + leftLabel
    addMenuItem(list, icon, leftLabelColor, menuItemText = text, drawable = drawableResWithColor, onClick = subOnClick, onSubMenuClick = onSubMenuClick)
}

// MenuItem 拡張メソッド (the receiver forms that the menus call)
@Composable
fun MutableList<MenuItem>.addMenuByAction(menu: MenuActionType2, leftLabel: String = "", onClick: () -> Unit) {
    // The receiver form forwards only the action, leftLabel and click; colour, sub-menu icon and
    // sub-menu click stay null.
    addMenuByAction(this, menu, leftLabel, subOnClick = onClick)
}

// MenuItem 拡張メソッド
fun MutableList<MenuItem>.addMenuItem(icon: IconResOrUrl?, title: String?, enabled: Boolean = true, onClick: () -> Unit) {
    // The title becomes the plain text; no colours, annotated text or sub-menu are set.
    addMenuItem(this, icon, menuItemText = title, enabled = enabled, onClick = onClick)
}

// MenuItem 拡張メソッド (the same, for the callers that name the label "text")
@JvmName("addMenuItemWithText")
fun MutableList<MenuItem>.addMenuItem(icon: IconResOrUrl?, text: String?, onClick: () -> Unit) {
    // Unlike the title form, this one takes no enabled flag, so the item is always enabled;
    // @JvmName gives it its own JVM method name.
    addMenuItem(this, icon, menuItemText = text, onClick = onClick)
}

// MenuItem 拡張メソッド
fun MutableList<MenuItem>.addSimpleMenuItem(imageVector: TPIcons2?, title: String?, action: () -> Unit) {
    addMenuItem(
        list = this,
        icon = imageVector?.let { getIconRes(it) },
        menuItemText = title,
        onClick = action,
    )
}

// MenuItem 拡張メソッド
fun addMenuItem(
    list: MutableList<MenuItem>,
    icon: IconResOrUrl?,
    leftLabelColor: TPColor? = null,
    accountColor: Int? = null,
    menuItemText: String? = null, // アイテムの説明文字列
    annotatedMenuItemText: AnnotatedString? = null,
    inlineContent: Map<String, InlineTextContent>? = null,
    enabled: Boolean = true,
    onClick: () -> Unit,
    drawable: DrawableResourceWithColor? = null,
    onSubMenuClick: (() -> Unit)? = null
) {
    // Appends at the end, so list order follows call order; drawable becomes subMenuIcon.
    list.add(
        MenuItem(
            icon = icon,
            leftLabelColor = leftLabelColor,
            accountColor = accountColor,
            text = menuItemText,
            annotatedText = annotatedMenuItemText,
            inlineContent = inlineContent,
            enabled = enabled,
            onClick = onClick,
            subMenuIcon = drawable,
            onSubMenuClick = onSubMenuClick,
        )
    )
}

@Composable
fun addColorLabelItem(list: MutableList<MenuItem>, instanceName: InstanceName, userWrap: UserWrap, onClick:()->Unit) {
    // Looks up the colour for this user id on this instance and combines it with
    // LABEL_COLOR_DEFAULT through or.
    val colorLabel = ColorLabel.getUserColor(instanceName,userWrap.id).or(
        ColorLabel.LABEL_COLOR_DEFAULT
    )
    // The same colour tints the label icon and the left label, so the two always match.
    addMenuItem(
        list = list,
        icon = IconResOrUrl.IconRes.from(TPIcons2.Label, colorLabel),
        menuItemText = stringResource(Res.string.colorLabelTitle),
        onClick = onClick,
        leftLabelColor = colorLabel,
    )
}
