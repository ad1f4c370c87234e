/*
 * Builds and shows an icon alert dialog with one row per user. Each row has the display name or
 * handle, an optional second line from extraTitles, the avatar or a default user icon, and a
 * colour label from the instance name and user id. Tapping a row passes that user to the callback
 * and then closes the dialog. show stores extraTitles before adding rows because addUserMenuItem
 * reads it, and it keeps the created dialog so row clicks can dismiss it.
 */
package com.fennoria.pf_bsky.timeline.presenter

import android.content.Context
import android.text.SpannableStringBuilder

import com.fennoria.domain.TPIcons
import com.fennoria.core.config.TPConfig2
import com.fennoria.core_bsky.displayNameOrHandle
import com.fennoria.core_bsky.toUserWrap
import com.fennoria.domain.ColorLabel
import com.fennoria.domain.InstanceName
import com.fennoria.icon_api.IconAlertDialog
import com.fennoria.icon_api.IconAlertDialogBuilder
import com.fennoria.icon_api.MenuIcon
import com.fennoria.icon_api.di.createIconAlertDialogBuilderFromIconProvider

import work.socialhub.kbsky.model.app.bsky.actor.ActorDefsProfileViewBasic

class BsUserSelectDialog(private val instanceName: InstanceName) {

    private var mCurrentDialog: IconAlertDialog? = null
    /**
     * Looked up with the user object as the key, so a match depends on the profile model's
     * equality.
     */
    private lateinit var extraTitles: Map<ActorDefsProfileViewBasic, CharSequence>

    private fun addUserMenuItem(
        builder: IconAlertDialogBuilder,
        user: ActorDefsProfileViewBasic,
        l: (user: ActorDefsProfileViewBasic) -> Unit,
    ) {
        val userInfo = user.toUserWrap

        val title = SpannableStringBuilder()
        title.append(user.displayNameOrHandle)
        // For a user named Alice with the extra text "follows you", the title becomes the two
        // lines "Alice\nfollows you"; without a key it is just "Alice".
        if (extraTitles.containsKey(user)) {
            title.append("\n")
            title.append(extraTitles[user])
        }

        val avatarUrl = userInfo.avatarUrl
        // A null avatar URL falls back to the generic user icon; rounding follows the thumbnail
        // setting at the time the dialog is built.
        val icon = if (avatarUrl != null) {
            MenuIcon(avatarUrl, rounded = TPConfig2.useRoundedThumbnail.value)
        } else {
            MenuIcon(TPIcons.user)
        }
        // The callback runs before the dismiss; mCurrentDialog is already set by show before any
        // row can be tapped.
        builder.addMenu(icon, title) {
            l(user)

            mCurrentDialog?.dismiss()
        }
            .setLeftColorLabel(
                ColorLabel.getUserColor(
                    instanceName,
                    userInfo.id
                )
            )
    }

    @Suppress("unused")
    fun show(
        context: Context?,
        users: List<ActorDefsProfileViewBasic>,
        extraTitles: Map<ActorDefsProfileViewBasic, CharSequence> = mapOf(),
        l: (user: ActorDefsProfileViewBasic) -> Unit,
    ) {
        // A null context returns early, so no dialog appears and no state changes.
        context ?: return
        this.extraTitles = extraTitles
        val builder = createIconAlertDialogBuilderFromIconProvider(context)
        for (user in users) {
            addUserMenuItem(builder, user, l)
        }
        val dialog = builder.create()
        dialog.show()
        // A later show call overwrites this reference, and later row clicks then close the newer
        // dialog.
        mCurrentDialog = dialog
    }
}
