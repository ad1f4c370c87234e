/*
 * Shows a per-user menu titled "@screenName" offering block or unblock plus a spam report. Whether
 * the first item blocks or unblocks is decided once, while the menu is built, from the tab
 * account's blocked-ID repository, and the tapped action hands off to BlockUserPresenter's
 * confirmation with the matching callback. The spam item hands off to ReportSpamUserUseCase's
 * confirmation.
 */
package com.fennoria.pf_timeline_fragment_impl.timeline.presenter

import com.fennoria.core.AppCache
import com.fennoria.domain.TPIcons
import com.fennoria.icon_api.di.createIconAlertDialogBuilderFromIconProvider
import com.fennoria.pf_timeline_fragment_impl.PagerFragmentImpl
import com.fennoria.pf_timeline_fragment_impl.R
import com.fennoria.pf_timeline_fragment_impl.timeline.usecase.ReportSpamUserUseCase
import twitter4j.User

class ShowBlockSpamMenuPresenter(private val fragment: PagerFragmentImpl) {
    fun showUserBlockSpamMenu(
        user: User?,
        afterBlocked: (targetUser: User) -> Unit,
        afterUnblocked: (targetUser: User) -> Unit
    ) {
        // No menu is shown when user is null or the fragment has no activity.
        if (user == null) return
        val activity = fragment.activity ?: return

        val screenName = user.screenName

        val builder = activity.createIconAlertDialogBuilderFromIconProvider()
        builder.setTitle("@$screenName")
        run {
            // ブロック or ブロック解除
            val (messageId, menuIcon, confirm) =
                if (AppCache.getBlocksUserIdsRepository(fragment.tabAccountId).isBlocking(user.id)) {
                    Triple(
                        R.string.menu_delete_from_block_list,
                        TPIcons.block,
                        { BlockUserPresenter(fragment).confirmUnblockUser(user, afterUnblocked) },
                    )
                } else {
                    Triple(
                        R.string.menu_block,
                        TPIcons.block,
                        { BlockUserPresenter(fragment).confirmBlockUser(user, afterBlocked) }
                    )
                }
            builder.addMenu(messageId, menuIcon) {
                // The BlockUserPresenter inside confirm is created on tap, not when the menu is
                // built.
                confirm()
            }
        }
        run {
            // スパム報告
            builder.addMenu(
                R.string.menu_spam, TPIcons.spam) {
                // A new use case is created on each tap and asks for confirmation before
                // reporting.
                ReportSpamUserUseCase(fragment).confirmReportSpam(user)
            }
        }
        builder.create().show()
    }

}
