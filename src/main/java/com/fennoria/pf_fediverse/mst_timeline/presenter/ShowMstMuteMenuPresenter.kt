/*
 * Shows a "Mute Target" menu that lists the status author and each hashtag of the status as mute
 * candidates. Each choice hands its target to MuteUserPresenter or MuteHashtagUseCase, which asks
 * for confirmation.
 */
package com.fennoria.pf_fediverse.mst_timeline.presenter

import com.fennoria.domain.ScreenNameWIN
import com.fennoria.domain.TPIcons
import com.fennoria.domain_fediverse.toScreenNameWIN
import com.fennoria.icon_api.MenuIcon
import com.fennoria.icon_api.di.createIconAlertDialogBuilderFromIconProvider
import com.fennoria.pf_core.MuteHashtagUseCase
import com.fennoria.pf_core.PagerFragmentImpl
import com.fennoria.pf_core.presenter.MuteUserPresenter
import torvanix.api.entity.Status

class ShowMstMuteMenuPresenter(private val f: PagerFragmentImpl) {

    fun showMuteMenu(status: Status) {
        val activity = f.activity ?: return
        val dialogBuilder = activity.createIconAlertDialogBuilderFromIconProvider()
        dialogBuilder.setTitle("Mute Target")
        // This is null when the status has no account, and then no user entry is added. The name
        // is resolved against the tab account's instance.
        val userScreenName: ScreenNameWIN? =
            status.account?.toScreenNameWIN(f.tabAccountIdWIN.instanceName)

        // mute: user / @screen_name
        if (userScreenName != null) {
            dialogBuilder.addMenu(
                menuIcon = MenuIcon(TPIcons.muteUser),
                text = "user:@$userScreenName",
            ) {
                MuteUserPresenter(f)
                    .confirmMastodonOrMisskeyUserMute(userScreenName)
            }
        }

        // mute: hashtag
        for (tag in status.tags) {
            // There is one entry per tag, in status order. With no tags and no account, the dialog
            // shows only its title.
            val tagName = tag.name
            dialogBuilder.addMenu(
                menuIcon = MenuIcon(TPIcons.muteHashtag),
                text = "#$tagName",
            ) {
                val hashtag = "#$tagName"
                MuteHashtagUseCase(f).confirmHashtagMute(hashtag)
            }
        }

        // メニュー表示
        dialogBuilder.create().show()
    }
}
