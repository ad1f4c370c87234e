/*
 * Handle to a built dialog that wraps MyAlertDialog and gives access to its list view, buttons and
 * window. Menu items can be removed or given a new text or icon after creation, and the list can
 * be refreshed.
 */
package com.fennoria.icon_api

import android.graphics.drawable.Drawable
import android.view.Window
import android.widget.Button
import android.widget.ListView
import jp.quasatro.ui.MyAlertDialog

interface IconAlertDialog {
    fun getListView(): ListView?
    val alertDialog: MyAlertDialog

    fun dismiss()

    fun getButton(whichButton: Int): Button?

    fun removeAt(position: Int)
    fun notifyDataSetChanged()
    fun changeMenuItemText(id: Int, text : String)
    fun changeMenuItemIcon(id: Int, icon : Drawable?)

    val window: Window?
    fun show(): IconAlertDialog
}
