/*
 * Builder over MyAlertDialog.Builder that gathers the title, icon, message, custom view, menu rows
 * and buttons, then gives back an IconAlertDialog from create or show. The title, icon and message
 * setters return the builder, which is nullable, for chaining. Each addMenu returns an IconItem so
 * the row can be styled further.
 */
package com.fennoria.icon_api

import android.content.Context
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.graphics.drawable.Drawable
import android.view.View
import jp.quasatro.ui.MyAlertDialog

interface IconAlertDialogBuilder {
    val context: Context
    val ab : MyAlertDialog.Builder

    fun setTitle(resId: Int): IconAlertDialogBuilder?
    fun setTitle(title: CharSequence): IconAlertDialogBuilder?
    fun setAppTitleWithIcon(): IconAlertDialogBuilder?
    fun setAppIcon(): IconAlertDialogBuilder?
    fun setIcon(resId: Int): IconAlertDialogBuilder?
    fun setIcon(icon: Drawable): IconAlertDialogBuilder?
    fun setMessage(resId: Int): IconAlertDialogBuilder?
    fun setMessage(message: CharSequence): IconAlertDialogBuilder?
    fun setView(view: View)

    /**
     * Adds one row per ResolveInfo, using packageManager, and passes the chosen ResolveInfo to
     * onClick.
     */
    fun addTwiccaPluginMenus(resolveInfos: List<ResolveInfo>, packageManager: PackageManager, onClick: (ResolveInfo) -> Unit)
    fun addMenu(text:CharSequence, onClick: () -> Unit) : IconItem
    fun addMenu(id:Int, onClick: () -> Unit) : IconItem
    fun addMenu(menuIcon: MenuIcon,text:CharSequence, onClick: () -> Unit) : IconItem
    fun addMenu(menuIcon: MenuIcon, id:Int, onClick: () -> Unit) : IconItem
    /**
     * Gives the number of menu rows added so far.
     */
    fun getMenuSize(): Int

    fun setLongClickAction(action : (Int) -> Boolean)

    /**
     * onClick defaults to null, so a button can be added with only its label.
     */
    fun setPositiveButton(resId: Int, onClick: (() -> Unit)? = null)
    fun setPositiveButton(text: CharSequence, onClick: (() -> Unit)? = null)
    fun setNeutralButton(resId: Int, onClick: (() -> Unit)? = null)
    fun setNeutralButton(text: CharSequence, onClick: (() -> Unit)? = null)
    fun setNegativeButton(resId: Int, onClick: (() -> Unit)? = null)
    fun setNegativeButton(text: CharSequence, onClick: (() -> Unit)? = null)
    fun setAutoCloseDialog(boolean: Boolean)
    fun setOnCancelListener(onClick: (() -> Unit))
    fun setOnDismissListener(onClick: (() -> Unit))

    fun create(): IconAlertDialog
    fun show(): IconAlertDialog
}
