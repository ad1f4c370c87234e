/*
 * Sets up the announcement button in the main title for the service type of the main account. For
 * Mastodon and Misskey it reads the announcement list cached in the view model. It hides the
 * button when that list is missing or empty; otherwise it shows the button, tinted to mark whether
 * anything is unread. For Taittsuu the button is always shown, and a campaign flag chooses between
 * two icons; any other service hides it. It reads only the current values, so it has to be called
 * again after announcements or campaign state change.
 */
package com.fennoria.main.usecase

import android.view.View
import android.widget.ImageButton
import com.fennoria.FennoRia
import com.fennoria.domain.IconSize
import com.fennoria.domain.IconWithColor
import com.fennoria.domain.ServiceType
import com.fennoria.domain.TPColor
import com.fennoria.domain.TPIcons
import com.fennoria.domain.Theme
import com.fennoria.icon_api.toDrawable
import torvanix.api.entity.Announcement
import misskey4j.entity.Announcements

class MainActivitySetTitleUseCase(private val tp: FennoRia) {

    /**
     * model true means at least one announcement is unread and uses the theme body text color;
     * false uses the default icon color. The size is always 24.
     */
    private fun setAnnounceImageButtonIcon(imageButton: ImageButton, model: Boolean) {
        imageButton.setImageDrawable(
            IconWithColor(
                TPIcons.serverAnnounceNotificationIcon,
                if (model) Theme.currentTheme.bodyTextColor else TPColor.ICON_DEFAULT_COLOR
            ).toDrawable(
                tp,
                IconSize(24)
            )
        )
    }

    fun setupInstanceAnnounceButton(announceImageButton: ImageButton?) {
        if (announceImageButton == null) {
            return
        }
        when (tp.accountProvider.getMainAccountServiceType()) {
            ServiceType.Mastodon -> {
                // With as?, a value of any other type becomes null and is handled like an empty
                // list, so the button is hidden.
                val list = tp.viewModel.mastodonInstanceAnnouncements.value as? List<Announcement>
                if (list.isNullOrEmpty()) {
                    announceImageButton.visibility = View.GONE
                } else {
                    announceImageButton.visibility = View.VISIBLE
                    // A null read flag counts as unread, for example [read=true, read=null] gives
                    // unread = true.
                    val unread = list.any { e -> e.read != true }
                    setAnnounceImageButtonIcon(announceImageButton, unread)
                }
            }
            ServiceType.Misskey -> {
                val list = tp.viewModel.misskeyInstanceAnnouncements.value as? List<Announcements>
                if (list.isNullOrEmpty()) {
                    announceImageButton.visibility = View.GONE
                } else {
                    announceImageButton.visibility = View.VISIBLE
                    val unread = list.any { e -> e.read != true }
                    setAnnounceImageButtonIcon(announceImageButton, unread)
                }
            }
            ServiceType.Taittsuu -> {
                // Reads the flow's current value once; later changes are not observed here.
                val enabled: Boolean = tp.viewModel.taiHomeCampaignEnabledStateFlow.value
                announceImageButton.visibility = View.VISIBLE
                if (enabled) {
                    // NEW!!!
                    announceImageButton.setImageDrawable(
                        TPIcons.taiNewCampaign.toDrawable(tp, IconSize(24))
                    )
                } else {
                    announceImageButton.setImageDrawable(
                        TPIcons.taiCampaign.toDrawable(tp, IconSize(24))
                    )
                }
            }
            else -> {
                // Every remaining service type hides the button.
                announceImageButton.visibility = View.GONE
            }
        }
    }
}
