/*
 * Builds a dialog with one avatar row per account, labelled "@" plus its screen name and marked
 * with that user's colour label. Tapping a row runs the caller's callback, then dismisses the
 * dialog stored by the latest show call.
 */
package com.fennoria.pf_fediverse.mst_timeline.presenter

import android.content.Context
import com.fennoria.domain.ColorLabel
import com.fennoria.domain.InstanceName
import com.fennoria.domain_fediverse.toScreenNameWIN
import com.fennoria.icon_api.IconAlertDialog
import com.fennoria.icon_api.IconAlertDialogBuilder
import com.fennoria.icon_api.MenuIcon
import com.fennoria.icon_api.di.createIconAlertDialogBuilderFromIconProvider
import com.fennoria.shared_core.TPConfig
import torvanix.api.entity.Account

class MstUserSelectDialog(
    private val instanceName: InstanceName,
) {
    /**
     * Each row's handler dismisses whatever dialog this holds when tapped.
     */
    private var mCurrentDialog: IconAlertDialog? = null

    private fun addUserMenuItem(
        dlgIcon: IconAlertDialogBuilder,
        user: Account,
        onSelectedAction: (Account) -> Unit
    ) {
        val label = "@" + user.toScreenNameWIN(instanceName)
        dlgIcon.addMenu(
            MenuIcon(user.avatar, TPConfig.useRoundedThumbnail.value), label
        ) {
            onSelectedAction(user)
            mCurrentDialog?.dismiss()
        }.setLeftColorLabel(ColorLabel.getUserColor(instanceName, user.id))
    }

    fun show(context: Context?, users: List<Account>, onSelectedAction: (Account)->Unit) {
        // A null context shows nothing and keeps the previous dialog reference.
        if (context == null) return
        val dlgIcon = context.createIconAlertDialogBuilderFromIconProvider()
        for (user in users) {
            addUserMenuItem(dlgIcon, user, onSelectedAction)
        }
        val dialog = dlgIcon.create()
        dialog.show()
        // Assigned after the rows are built, so their handlers read it only when tapped.
        mCurrentDialog = dialog
    }

}
