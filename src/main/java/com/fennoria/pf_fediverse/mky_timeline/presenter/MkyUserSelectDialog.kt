/*
 * Shows a dialog listing Misskey users, one row each with avatar, "@"-prefixed screen name and a
 * per-user colour label. Tapping a row hands that user to the caller's callback and closes the
 * dialog. show builds and opens the dialog and stores it so that the click handler that
 * addUserMenuItem gives each row can dismiss it.
 */
package com.fennoria.pf_fediverse.mky_timeline.presenter

import android.content.Context

import com.fennoria.core.config.TPConfig2
import com.fennoria.domain.ColorLabel
import com.fennoria.domain.InstanceName
import com.fennoria.domain_fediverse.toScreenNameWIN
import com.fennoria.icon_api.IconAlertDialog
import com.fennoria.icon_api.IconAlertDialogBuilder
import com.fennoria.icon_api.MenuIcon
import com.fennoria.icon_api.di.createIconAlertDialogBuilderFromIconProvider

import misskey4j.entity.User

class MkyUserSelectDialog(private val instanceName: InstanceName) {
    private var mCurrentDialog: IconAlertDialog? = null

    fun show(context: Context?, users: List<User>, onUserSelected: (user: User) -> Unit) {
        // A null context makes show do nothing, so no dialog appears and the callback never runs.
        context ?: return
        val builder: IconAlertDialogBuilder = createIconAlertDialogBuilderFromIconProvider(context)
        for (user in users) {
            addUserMenuItem(builder, user, onUserSelected)
        }
        val dialog = builder.create()
        dialog.show()
        // Read by row click handlers at click time, so it must be set whenever a dialog opens.
        mCurrentDialog = dialog
    }

    private fun addUserMenuItem(
            builder: IconAlertDialogBuilder,
            user: User,
            onUserSelected: (user: User) -> Unit
    ) {
        val menu = builder.addMenu(
            MenuIcon(
                user.avatarUrl ?: "",
                TPConfig2.useRoundedThumbnail.value
            ),
            "@" + user.toScreenNameWIN(instanceName),
        ) {
            // The callback runs before the dialog is dismissed.
            onUserSelected(user)
            mCurrentDialog?.dismiss()
        }
        val userColor = ColorLabel.getUserColor(instanceName, user.id)
        menu.setLeftColorLabel(userColor)
    }
}
