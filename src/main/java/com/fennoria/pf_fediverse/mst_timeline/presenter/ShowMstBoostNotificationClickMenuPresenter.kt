/*
 * Shows a menu dialog for a boost notification, titled with the notifying account's acct. show()
 * adds the search-around entry first, then the user operation entries from
 * ShowMstUserClickMenuPresenter, and only after that builds and shows the dialog with the
 * account's avatar, so every entry has to be added to the builder before that last call.
 */
package com.fennoria.pf_fediverse.mst_timeline.presenter

import com.fennoria.domain.TPIcons
import com.fennoria.domain_fediverse.getBoostedStatusOrStatus
import com.fennoria.icon_api.IconAlertDialogBuilder
import com.fennoria.icon_api.MenuIcon
import com.fennoria.icon_api.di.createIconAlertDialogBuilderFromIconProvider
import com.fennoria.pf_core.FragmentUtil
import com.fennoria.pf_fediverse.mst_notifications.MstNotificationsFragment
import com.fennoria.pf_fediverse.mst_timeline.usecase.SearchAroundTootsPresenter
import com.fennoria.public_resource.R
import torvanix.api.entity.Account
import torvanix.api.entity.Notification
import torvanix.api.entity.Status

class ShowMstBoostNotificationClickMenuPresenter(private val f: MstNotificationsFragment) {
    /**
     * The lambda captures status and account; the status goes through getBoostedStatusOrStatus
     * before it reaches startSearch along with the account, and the last argument is passed as
     * true.
     */
    private fun addSearchAroundNotesMenu(builder: IconAlertDialogBuilder, status: Status, account: Account) {
        builder.addMenu(
            MenuIcon(TPIcons.searchAroundTweets),
            R.string.menu_search_around_posts_mastodon
        ) {
            SearchAroundTootsPresenter(f).startSearch(account, status.getBoostedStatusOrStatus(), true)
        }
    }

    fun show(notification: Notification) {
        // Any of these three early returns ends show() without a dialog: a notification lacking a
        // status or an account, or a fragment with no activity.
        val status = notification.status ?: return
        val account = notification.account ?: return
        val context = f.activity ?: return

        val builder = createIconAlertDialogBuilderFromIconProvider(context)
        builder.setTitle("@${account.acct}")

        // 近くの投稿を検索
        addSearchAroundNotesMenu(builder, status, account)

        // User operation menu
        ShowMstUserClickMenuPresenter(f, f.mastodonFragmentViewModel)
            .addUserClickMenu(
                builder = builder,
                context = context,
                account = account,
            )

        FragmentUtil.createDialogAndShowDialogWithUserIcon(
            builder = builder,
            userIconUrl = account.avatar,
            f = f,
        )
    }
}
