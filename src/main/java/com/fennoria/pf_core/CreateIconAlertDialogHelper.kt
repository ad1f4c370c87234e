/*
 * Creates an icon alert dialog builder for the given interface and runs the block with that
 * builder as receiver. The builder is not returned.
 */
package com.fennoria.pf_core

import com.fennoria.ui_core.FennoRiaInterface
import com.fennoria.icon_api.IconAlertDialogBuilder
import com.fennoria.icon_api.di.createIconAlertDialogBuilderFromIconProvider

suspend fun createIconAlertDialogBlock(tpi: FennoRiaInterface, block: IconAlertDialogBuilder.() -> Unit) {
    val iconAlertDialogBuilder = createIconAlertDialogBuilderFromIconProvider(tpi)
    iconAlertDialogBuilder.block()
}
