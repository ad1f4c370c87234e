/*
 * Wraps exactly one of two dialog builders and forwards title settings to whichever one is
 * present. Each constructor stores one builder and nulls the other, so every method acts on at
 * most one of them. The builder is set up first and then turned into a MyAlertDialog by create().
 */
package com.fennoria.android_core.util

import android.view.View
import com.fennoria.icon_api.IconAlertDialogBuilder
import jp.quasatro.ui.MyAlertDialog

class AlertDialogBuilderWrapper {
    private val iconAlertDialogBuilder: IconAlertDialogBuilder?
    private val myAlertDialogBuilder: MyAlertDialog.Builder?

    internal constructor(iconAlertDialogBuilder: IconAlertDialogBuilder) {
        this.iconAlertDialogBuilder = iconAlertDialogBuilder
        this.myAlertDialogBuilder = null
    }

    fun setTitle(title: String) {
        if (this.iconAlertDialogBuilder != null) {
            iconAlertDialogBuilder.setTitle(title)
        }
        if (this.myAlertDialogBuilder != null) {
            myAlertDialogBuilder.setTitle(title)
        }
    }

    fun setCustomTitle(view: View?) {
        // Both safe-call chains make this a no-op if any step along either chain is null.
        iconAlertDialogBuilder?.ab?.ab?.setCustomTitle(view)
        myAlertDialogBuilder?.ab?.setCustomTitle(view)
    }

    internal constructor(myAlertDialogBuilder: MyAlertDialog.Builder) {
        this.iconAlertDialogBuilder = null
        this.myAlertDialogBuilder = myAlertDialogBuilder
    }

    fun create(): MyAlertDialog {
        if (this.iconAlertDialogBuilder != null) {
            // If the icon builder's result holds no dialog, control falls through. The other
            // builder is null in that case, so the call ends in the exception below.
            val alertDialog = iconAlertDialogBuilder.create().alertDialog
            if (alertDialog != null) {
                return alertDialog
            }
        }

        if (this.myAlertDialogBuilder != null) {
            return myAlertDialogBuilder.create()
        }

        throw IllegalStateException("iconAlertDialogBuilder and myAlertDialogBuilder are null")
    }
}
