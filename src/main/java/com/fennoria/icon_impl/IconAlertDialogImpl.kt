/*
 * Wraps a created dialog together with the builder's row list. Row edits change that shared list
 * and then refresh the adapter stored on the dialog.
 */
package com.fennoria.icon_impl

import android.graphics.drawable.Drawable
import android.widget.Button
import android.widget.ListView
import com.fennoria.icon_api.IconAlertDialog
import com.fennoria.icon_api.IconItem
import jp.quasatro.ui.MyAlertDialog

class IconAlertDialogImpl(
    private val dialog: MyAlertDialog,
    private val items: ArrayList<IconItem>,
    private val listView: ListView?
):
    IconAlertDialog {
    override fun getButton(buttonType: Int): Button {
        return dialog.getButton(buttonType)
    }

    override val alertDialog get() = dialog

    /**
     * The cast means only rows created by the builder work here, and an index outside the list
     * throws.
     */
    override fun changeMenuItemIcon(index: Int, shareIcon: Drawable?) {
        (items[index] as IconItemImpl).iconDrawable = shareIcon
        notifyDataSetChanged()
    }

    override fun changeMenuItemText(index: Int, text: String) {
        (items[index] as IconItemImpl).text = text
        notifyDataSetChanged()
    }

    override fun dismiss() {
        dialog.dismiss()
    }

    override fun getListView() = listView

    override val window get() = dialog.window

    /**
     * Reads the adapter that create() stored on the dialog, and does nothing when there were no
     * rows.
     */
    override fun notifyDataSetChanged() {
        val adapter = dialog.adapter
        adapter?.notifyDataSetChanged()
    }

    /**
     * Removing a row shifts every later row down one position, so indices held elsewhere move with
     * it.
     */
    override fun removeAt(index: Int) {
        items.removeAt(index)
        notifyDataSetChanged()
    }

    override fun show(): IconAlertDialog {
        dialog.show()
        return this
    }

}
