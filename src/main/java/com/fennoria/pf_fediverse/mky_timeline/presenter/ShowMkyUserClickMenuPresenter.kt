/*
 * Builds the menu shown when a Misskey user is tapped, on an IconAlertDialogBuilder. Entries are
 * added in call order: a mention composer, the delegate's shared user actions, a remove or unblock
 * entry that depends on the pane, open in browser, a color label, and approve/reject on
 * follow-request panes. show creates the builder, titles it with the user's handle, fills it
 * through addUserClickMenu and keeps the shown dialog in fragment.currentDialog. Each action
 * creates its presenter only when tapped.
 */
package com.fennoria.pf_fediverse.mky_timeline.presenter

import androidx.fragment.app.FragmentActivity
import com.fennoria.domain.TPIcons
import com.fennoria.android_core.util.addColorLabelItem
import com.fennoria.core_fediverse.toUserWrap
import com.fennoria.domain.PaneType
import com.fennoria.domain_fediverse.actualUrl
import com.fennoria.domain_fediverse.getScreenNameWithHost
import com.fennoria.icon_api.IconAlertDialogBuilder
import com.fennoria.icon_api.MenuIcon
import com.fennoria.icon_api.di.createIconAlertDialogBuilderFromIconProvider
import com.fennoria.pf_core.FragmentUtil
import com.fennoria.pf_core.PagerFragmentImpl
import com.fennoria.pf_fediverse.mky_timeline.MisskeyFragmentViewModel
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineFragment
import com.fennoria.public_resource.R
import com.fennoria.ui_core.domain.MenuActionType
import com.fennoria.ui_core.domain.addMenuByAction
import misskey4j.entity.User

class ShowMkyUserClickMenuPresenter(
    private val fragment: PagerFragmentImpl,
    private val misskeyFragmentViewModel: MisskeyFragmentViewModel
) {

    fun addUserClickMenu(ab: IconAlertDialogBuilder, activity: FragmentActivity, user: User) {
        // A new delegate is created on each call and shares this presenter's fragment and view
        // model.
        val delegate = MkyClickMenuDelegate(fragment, misskeyFragmentViewModel)

        // メニューを追加する
        // (1) ユーザへのメンション
        ab.addMenu(
            MenuIcon(TPIcons.reply),
            R.string.send_mention_button_misskey
        ) {
            // The publish screen is opened for the tab's account, not the app-wide default.
            val intent = fragment.activityProvider
                .createMisskeyPublishActivityIntent(activity, fragment.tabAccountIdWIN)
            // The body is prefilled with "@", the handle with its host and a trailing space, so
            // typing can start right after the mention.
            intent.putExtra("BODY", "@" + user.getScreenNameWithHost() + " ")
            fragment.startActivity(intent)
        }

        // (2) ユーザに対する操作メニューを追加する
        delegate.addUserMenu(ab, user)

        // (3) リストメンバー削除・ブロック解除
        val paneInfo = fragment.paneInfo
        // Only list-member and block panes get an extra entry here; every other pane adds nothing.
        when (paneInfo.type) {
            PaneType.MKY_LIST_MEMBER -> {
                ab.addMenu(
                    MenuIcon(TPIcons.delete),
                    R.string.menu_delete_user_from_list
                ) {
                    // Removal goes through a confirmation step before the member is removed from
                    // the list.
                    MkyListMemberPresenter(fragment, misskeyFragmentViewModel).confirmRemoveListMember(user)
                }
            }
            PaneType.MKY_BLOCKS -> {
                ab.addMenuByAction(MenuActionType.UnblockUserDots) {
                    // The callback after unblocking reaches onAfterDestroyBlockUser only when the
                    // fragment is an MkyTimelineFragment; other fragment types ignore it.
                    MkyBlockUserPresenter(fragment).confirmUnblockUser(user) {
                        if (fragment is MkyTimelineFragment) {
                            fragment.onAfterDestroyBlockUser(it)
                        }
                    }
                }
            }
            else -> {}
        }

        // (5) ブラウザで開く
        ab.addMenu(
            MenuIcon(TPIcons.shareWithBrowser),
            R.string.browser_open_browser_button
        ) {
            // With no FennoRia activity attached, the safe call makes this tap do nothing.
            fragment.fennoRiaActivity?.openExternalBrowser(
                user.actualUrl(fragment.pagerFragmentViewModel.tabAccountInstanceName)
            )
        }

        // (7) カラーラベルを設定
        addColorLabelItem(
            ab,
            activity,
            fragment.fennoRiaActivity?.getMainUseCaseProvider(),
            tabAccountInstanceName = fragment.pagerFragmentViewModel.tabAccountInstanceName,
            screenName = user.toUserWrap,
        )

        // (FR) フォローリクエストの承認/拒否
        if (paneInfo.type == PaneType.MKY_FOLLOW_REQUESTS) {
            // Approve and reject are added only on the follow-requests pane and come after the
            // color label entry.
            ab.addMenu(
                MenuIcon(TPIcons.authorizeFollowRequest),
                R.string.menu_authorize_follow_request
            ) { MkyFollowRequestPresenter(fragment).authorizeFollowRequest(user) }
            ab.addMenu(
                MenuIcon(TPIcons.rejectFollowRequest),
                R.string.menu_reject_follow_request
            ) { MkyFollowRequestPresenter(fragment).rejectFollowRequest(user) }
        }
    }

    fun show(user: User?) {
        // With a null user or a fragment that has no activity, no dialog is built.
        if (user == null) return
        val activity = fragment.activity ?: return
        // apply fills the builder, and run then hands that same builder on to create and show the
        // dialog.
        activity.createIconAlertDialogBuilderFromIconProvider().apply {
            setTitle("@" + user.getScreenNameWithHost())
            addUserClickMenu(this, activity, user)
        }.run {
            // The dialog is stored on the fragment so the fragment keeps a handle to it; user.c()
            // is passed in along with the builder.
            fragment.currentDialog =
                FragmentUtil.createDialogAndShowDialogWithUserIcon(this, user.c(), fragment)
        }
    }

}
