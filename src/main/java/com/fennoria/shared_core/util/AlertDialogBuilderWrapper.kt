/*
 * Holds exactly one of two dialog builders, so callers can set a title and create a MyAlertDialog
 * without knowing which kind they have. Each constructor sets one builder and leaves the other
 * null, and each setter forwards only to the builder that is present.
 */
package com.fennoria.shared_core.util

import android.view.View

import com.fennoria.icon_api.IconAlertDialogBuilder

import jp.quasatro.ui.MyAlertDialog

class AlertDialogBuilderWrapper {
    private val iconAlertDialogBuilder: IconAlertDialogBuilder?
    private val myAlertDialogBuilder: MyAlertDialog.Builder?

    constructor(iconAlertDialogBuilder: IconAlertDialogBuilder) {
        this.iconAlertDialogBuilder = iconAlertDialogBuilder
        this.myAlertDialogBuilder = null
    }

    constructor(myAlertDialogBuilder: MyAlertDialog.Builder) {
        this.iconAlertDialogBuilder = null
        this.myAlertDialogBuilder = myAlertDialogBuilder
    }

    fun create(): MyAlertDialog {
        val iconAlertDialog = iconAlertDialogBuilder?.create()
        val iconAlertDialogRaw = iconAlertDialog?.alertDialog
        // An icon builder whose dialog has no raw alert dialog falls through to the other builder,
        // which is null in that case, so create throws.
        if (iconAlertDialogRaw != null) {
            return iconAlertDialogRaw
        }

        return myAlertDialogBuilder?.create()
            ?: throw IllegalStateException("iconAlertDialogBuilder and myAlertDialogBuilder are null")
    }

    fun setCustomTitle(view: View?) {
        iconAlertDialogBuilder?.ab?.ab?.setCustomTitle(view)
        myAlertDialogBuilder?.ab?.setCustomTitle(view)
    }

    fun setTitle(title: String) {
        iconAlertDialogBuilder?.setTitle(title)
        myAlertDialogBuilder?.setTitle(title)
    }

}
