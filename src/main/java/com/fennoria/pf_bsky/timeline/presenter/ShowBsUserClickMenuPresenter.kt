/*
 * Builds and shows the tap menu for a Bluesky user. Items are added in this order: a reply
 * shortcut, the shared user items from BsClickMenuDelegate, add to list, open in browser and a
 * color label. The dialog is created with the user's avatar through FragmentUtil and stored as the
 * fragment's current dialog.
 */
package com.fennoria.pf_bsky.timeline.presenter

import androidx.fragment.app.s_2 as FragmentActivity

import com.fennoria.core_bsky.toUserWrap
import com.fennoria.domain.InstanceName
import com.fennoria.domain.TPIcons
import com.fennoria.icon_api.IconAlertDialogBuilder
import com.fennoria.icon_api.MenuIcon
import com.fennoria.icon_api.di.createIconAlertDialogBuilderFromIconProvider
import com.fennoria.pf_bsky.timeline.BsTimelineFragment
import com.fennoria.pf_core.FragmentUtil
import com.fennoria.public_resource.R as PublicR
import com.fennoria.shared_core.util.addColorLabelItem

import work.socialhub.kbsky.model.app.bsky.actor.ActorDefsProfileViewBasic

class ShowBsUserClickMenuPresenter(
    private val f: BsTimelineFragment
) {

    private fun addUserClickMenu(
        builder: IconAlertDialogBuilder,
        activity: FragmentActivity,
        authorBasic: ActorDefsProfileViewBasic
    ) {
        val delegate = BsClickMenuDelegate(f, f.viewModel)
        // (返信)
        run {
            builder.addMenu(MenuIcon(TPIcons.reply), PublicR.string.send_mention_button_bluesky) {
                // The publish screen is opened for this tab's account with the body prefilled as
                // the mention "@handle " and a trailing space, so the typed text follows the
                // mention.
                val intent = f.activityProvider.createBlueskyPublishActivityIntent(activity, f.tabAccountIdWIN)
                intent.putExtra("BODY", "@" + authorBasic.handle + " ")
                f.startActivity(intent)
            }
        }
        delegate.addUserMenu(builder, authorBasic)
        // リスト追加, 別ブラウザで開く, 色ラベル
        // リストに追加
        run {
            builder.addMenu(MenuIcon(TPIcons.addToList), PublicR.string.menu_add_list) {
                // The list presenter uses the view model's list info, and the menu closes
                // immediately instead of waiting for the list step to finish.
                BsListMemberPresenter(f, f.viewModel.listInfo).addListMember(authorBasic)
                f.safeCloseCurrentDialog()
            }
        }

        // 別ブラウザで開く
        run {
            builder.addMenu(MenuIcon(TPIcons.shareWithBrowser), PublicR.string.browser_open_browser_button) {
                // The profile URL is built for the bsky_social instance; if the fragment has no
                // activity of that type, nothing opens.
                f.fennoRiaActivity?.openExternalBrowser(authorBasic.toUserWrap.urlGetter(InstanceName.bsky_social))
            }
        }

        // 色ラベル
        builder.addColorLabelItem(
            activity,
            f.fennoRiaActivity?.mainUseCaseProvider,
            f.pagerFragmentViewModel.getTabAccountInstanceName(),
            authorBasic.toUserWrap
        )
    }

    fun show(authorBasic: ActorDefsProfileViewBasic?) {
        // A null user or a missing activity means no menu is shown.
        authorBasic ?: return
        val activity = f.activity ?: return

        val builder = activity.createIconAlertDialogBuilderFromIconProvider()
        builder.setTitle("@" + authorBasic.handle)
        this.addUserClickMenu(builder, activity, authorBasic)

        val dialog = FragmentUtil.createDialogAndShowDialogWithUserIcon(builder, authorBasic.avatar, f)
        // The created dialog is kept on the fragment as its current dialog.
        f.currentDialog = dialog
    }
}
