/*
 * Builds and shows a per-user action menu for a Misskey timeline entry. showUserSubMenu is the
 * entry point: in a coroutine it loads the follow relation, or skips loading for the tab's own
 * account, then passes it to showUserSubMenuIn. That method fills an icon dialog in a fixed order:
 * entries built from the user's c() list, follow management, follow, timeline, server info, add to
 * list, unfollow, then mute. Finally it shows the dialog, with the user icon when a user object
 * exists. Most action entries open the next screen and then close the current dialog.
 */
package com.fennoria.pf_fediverse.mky_timeline.presenter

import android.text.SpannableStringBuilder
import com.fennoria.domain.TPIcons
import com.fennoria.core.config.TPConfig2
import com.fennoria.domain.FediverseRelation
import com.fennoria.domain.ServiceType
import com.fennoria.domain_fediverse.getInstanceName
import com.fennoria.icon_api.MenuIcon
import com.fennoria.icon_api.di.createIconAlertDialogBuilderFromIconProvider
import com.fennoria.pf_core.FragmentUtil
import com.fennoria.pf_core.PagerFragmentImpl
import com.fennoria.pf_core.presenter.MuteUserPresenter
import com.fennoria.pf_fediverse.mky_timeline.MisskeyFragmentViewModel
import com.fennoria.pf_fediverse.mky_timeline.ScreenNameMkyUserWIN
import com.fennoria.pf_fediverse.mst_timeline.presenter.ShowFediverseServerInfoPresenter
import com.fennoria.pf_fediverse.mst_timeline.usecase.MkyRelationshipLoader
import com.fennoria.public_resource.R
import com.fennoria.ui_core.appendWith
import com.fennoria.ui_core.domain.MenuActionType
import com.fennoria.ui_core.domain.addMenuByAction

/**
 * Holds only the hosting pager fragment and view model; every presenter it starts is created fresh
 * per tap from pagerFragment.
 */
class ShowMkyUserSubMenuPresenter(
    private val pagerFragment: PagerFragmentImpl,
    private val misskeyFragmentViewModel: MisskeyFragmentViewModel
) {
    /**
     * The relation decides which of follow and unfollow appears. Because both entries need a
     * non-null user and relation, a null relation shows neither.
     */
    private fun showUserSubMenuIn(win: ScreenNameMkyUserWIN, relation: FediverseRelation?) {
        // Returns silently when the fragment has no activity, so nothing is shown.
        val activity = pagerFragment.activity ?: return
        val scrappedName = win.screenNameWIN
        val iconAlertDialogBuilder = activity.createIconAlertDialogBuilderFromIconProvider()
        iconAlertDialogBuilder.setTitle("@$scrappedName")
        val user = win.user
        // Elements are ordered by descending c, so the largest value is listed first. If user or
        // c() is null, no entries are added here.
        user?.c()?.sortedByDescending { it.c }?.let { reactions ->
            val main = {
                for (reaction in reactions) {
                    val reactionChar = reaction.a()
                    // Each element becomes a non-clickable row whose text is a() at 0.9 relative
                    // size.
                    iconAlertDialogBuilder.addMenu(
                        MenuIcon(TPIcons.AddFavorite.icon),
                        SpannableStringBuilder().apply {
                            appendWith(reactionChar).relativeSize(0.9f)
                        },
                    ) {
                        // display only, no action on tap
                    }.apply {
                        // The left icon is set only when b is non-null, with rounding following
                        // the thumbnail setting.
                        val reactionImageUrl = reaction.b
                        if (reactionImageUrl != null) {
                            setLeftIconUrl(reactionImageUrl)
                            setLeftIconRounded(TPConfig2.useRoundedThumbnail.value)
                        }
                    }
                }
            }
            main()
        }
        // Counts Misskey and Mastodon accounts together. For example, one of each gives 2 and
        // shows the entry, while a single account hides it.
        if (pagerFragment.accountRepository.getAccountCount(ServiceType.Misskey, ServiceType.Mastodon) >= 2) {
            iconAlertDialogBuilder.addMenu(MenuIcon(TPIcons.AccountMutualFollow), R.string.follow_management) {
                FragmentUtil.showAccountRelationManagerDialog(pagerFragment, scrappedName)
                pagerFragment.safeCloseCurrentDialog()
            }
        }
        if (user != null && relation != null) {
            // Follow and unfollow test the same flag, so at most one of the two is added.
            if (!relation.isFollowing) {
                iconAlertDialogBuilder.addMenu(
                    MenuIcon(TPIcons.FollowOnMastodon),
                    R.string.follow_confirm_title
                ) {
                    MkyFollowUnfollowPresenter(pagerFragment).showFollowOrUnfollowConfirmDialog(
                        true,
                        scrappedName,
                        user.f(),
                        false
                    )
                    pagerFragment.safeCloseCurrentDialog()
                }
            }
        }
        iconAlertDialogBuilder.addMenu(
            MenuIcon(TPIcons.Profile),
            R.string.menu_user_show_timeline
        ) {
            ShowMkyUserTimelinePresenter(pagerFragment).showUserTimeline(win, false)
            pagerFragment.safeCloseCurrentDialog()
        }
        iconAlertDialogBuilder.addMenu(
            MenuIcon(TPIcons.InstanceInfo),
            R.string.menu_server_info
        ) {
            // Uses the tab account's instance when there is no user object to take an instance
            // from.
            val instanceName = user?.getInstanceName() ?: pagerFragment.pagerFragmentViewModel.tabAccountInstanceName
            ShowFediverseServerInfoPresenter(
                pagerFragment,
                instanceName.rawValue
            ).showServerInfo()
            pagerFragment.safeCloseCurrentDialog()
        }
        // win.user is re-read here rather than the local user, so this branch matches the local
        // null check.
        if (win.user != null) {
            iconAlertDialogBuilder.addMenu(MenuIcon(TPIcons.AddToList), R.string.menu_add_list) {
                val presenter = MkyListMemberPresenter(pagerFragment, misskeyFragmentViewModel)
                presenter.addListMember(win.user)
                pagerFragment.safeCloseCurrentDialog()
            }
        }
        if (user != null && relation != null) {
            if (relation.isFollowing) {
                iconAlertDialogBuilder.addMenu(
                    MenuIcon(TPIcons.UnfollowOnMastodon),
                    R.string.unfollow_confirm_title
                ) {
                    MkyFollowUnfollowPresenter(pagerFragment).showFollowOrUnfollowConfirmDialog(
                        false,
                        scrappedName,
                        user.f(),
                        false
                    )
                    pagerFragment.safeCloseCurrentDialog()
                }
            }
        }
        // Mute is keyed only by screen name, so it is offered even when no user object is loaded.
        iconAlertDialogBuilder.addMenuByAction(MenuActionType.MuteUser) {
            MuteUserPresenter(pagerFragment).confirmMastodonOrMisskeyUserMute(scrappedName)
            pagerFragment.safeCloseCurrentDialog()
        }
        // With a user object the dialog is shown through the helper that also receives user.b();
        // otherwise the plain builder is shown.
        if (user != null) {
            FragmentUtil.createDialogAndShowDialogWithUserIcon(
                iconAlertDialogBuilder,
                user.b(),
                pagerFragment
            )
        } else {
            iconAlertDialogBuilder.show()
        }
    }

    fun showUserSubMenu(win: ScreenNameMkyUserWIN) {
        pagerFragment.coroutineTarget.launch {
            // The relation is skipped when the entry's userId equals the tab account's raw id.
            val relation = if (win.userId == pagerFragment.tabAccountIdWIN.accountId.rawValue) {
                null // no relation for the own account
            } else {
                val scrappedNameWIN = win.screenNameWIN
                val relationshipLoader = MkyRelationshipLoader(pagerFragment)
                relationshipLoader.loadRelationshipAsync(scrappedNameWIN.toAcct, win.userId)
            }
            // Runs after the relationship load finishes inside the same coroutine, so the menu
            // always reflects the loaded relation.
            showUserSubMenuIn(win, relation)
        }
    }
}
