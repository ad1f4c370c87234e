/*
 * Creates an icon alert dialog builder from the icon provider and lets the caller configure it.
 */
package com.fennoria.pf_core

import com.fennoria.icon_api.IconAlertDialogBuilder
import com.fennoria.icon_api.di.createIconAlertDialogBuilderFromIconProvider
import com.fennoria.ui_core.FennoRiaInterface

@Suppress("unused")
suspend fun FennoRiaInterface.buildIconAlertDialog(
    block: IconAlertDialogBuilder.() -> Unit
) {
    createIconAlertDialogBuilderFromIconProvider()
        .also {
            // The caller's block runs on the newly created builder.
            block(it)
        }
}
