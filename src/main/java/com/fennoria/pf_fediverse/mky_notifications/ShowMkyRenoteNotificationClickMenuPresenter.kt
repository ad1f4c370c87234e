/*
 * Builds and shows the click menu for a renote notification. show reads two values from the
 * notification and returns early if either is null, or if f has no activity. Otherwise it titles
 * the dialog with the user's screen name and host. It adds the search-around-notes entry before
 * the user click menu entries, then shows the dialog and stores it on f.
 */
package com.fennoria.pf_fediverse.mky_notifications

import com.fennoria.domain.TPIcons
import com.fennoria.domain_fediverse.getScreenNameWithHost
import com.fennoria.icon_api.IconAlertDialogBuilder
import com.fennoria.icon_api.MenuIcon
import com.fennoria.icon_api.di.createIconAlertDialogBuilderFromIconProvider
import com.fennoria.pf_core.FragmentUtil
import com.fennoria.pf_core.PagerFragmentImpl
import com.fennoria.pf_fediverse.mky_timeline.MisskeyFragmentViewModel
import com.fennoria.pf_fediverse.mky_timeline.presenter.SearchAroundNotesPresenter
import com.fennoria.pf_fediverse.mky_timeline.presenter.ShowMkyUserClickMenuPresenter
import com.fennoria.public_resource.R
import misskey4j.entity.Note
import misskey4j.entity.Notification
import misskey4j.entity.User

class ShowMkyRenoteNotificationClickMenuPresenter(
    private val f: PagerFragmentImpl,
    private val misskeyFragmentViewModel: MisskeyFragmentViewModel,
) {
    /**
     * Clicking this entry starts a note search around foundNote for misskeyUser; nothing is
     * searched until the entry is chosen.
     */
    private fun addSearchAroundNotesMenu(builder: IconAlertDialogBuilder, foundNote: Note, misskeyUser: User) {
        builder.addMenu(
                MenuIcon(TPIcons.searchAroundTweets),
                R.string.menu_search_around_posts_misskey,
        ) {
            SearchAroundNotesPresenter(f).startSearch(misskeyUser, foundNote)
        }
    }

    fun show(notification: Notification) {
        val foundNote = notification.f ?: return
        val misskeyUser = notification.d ?: return
        // If no activity is attached, no dialog is built and the call does nothing.
        f.activity ?.let { activity ->
            val iconAlertDialogBuilder = createIconAlertDialogBuilderFromIconProvider(activity)
            iconAlertDialogBuilder.setTitle("@${misskeyUser.getScreenNameWithHost()}")
            addSearchAroundNotesMenu(iconAlertDialogBuilder, foundNote, misskeyUser)
            ShowMkyUserClickMenuPresenter(f, misskeyFragmentViewModel).addUserClickMenu(iconAlertDialogBuilder, activity, misskeyUser)
            val dialog = FragmentUtil.createDialogAndShowDialogWithUserIcon(iconAlertDialogBuilder, misskeyUser.c(), f)
            // The shown dialog is kept as f's current dialog.
            f.currentDialog = dialog
        }
    }
}
