/*
 * Builds and shows the profile's "other" menu for the user held in the view model. Items are added
 * one by one depending on the account count, the tab kind, whether the profile is the viewer's
 * own, the block state and debug mode. Each item hands its action to a separate presenter or to
 * the fragment, and block and unblock reload the profile once confirmed.
 */
package com.fennoria.pf_fediverse.mky_profile.presenter

import android.text.SpannableStringBuilder
import com.fennoria.domain.TPIcons
import com.fennoria.core_fediverse.MisskeyIdConverter
import com.fennoria.core_fediverse.presenter.LaunchMkyMainActivityPresenter
import com.fennoria.domain.PaneType
import com.fennoria.domain.ServiceType
import com.fennoria.domain_fediverse.toScreenNameWIN
import com.fennoria.icon_api.MenuIcon
import com.fennoria.icon_api.di.createIconAlertDialogBuilderFromIconProvider
import com.fennoria.pf_core.FragmentUtil
import com.fennoria.pf_core.presenter.MuteUserPresenter
import com.fennoria.pf_fediverse.mky_profile.MkyProfileFragment
import com.fennoria.pf_fediverse.mky_timeline.presenter.MkyBlockUserPresenter
import com.fennoria.pf_fediverse.mky_timeline.presenter.MkyListMemberPresenter
import com.fennoria.public_resource.R
import com.fennoria.ui_core.domain.MenuActionType
import com.fennoria.ui_core.domain.addMenuByAction
import jp.quasatro.util.TkConfig
import jp.quasatro.util.toCommaSeparatedString
import misskey4j.entity.User

class ShowMkyProfileUserOtherMenuPresenter(private val f: MkyProfileFragment) {

    private val viewModel = f.viewModel
    /**
     * This is read once at construction, so the menu reflects the user as it was when this
     * presenter was created.
     */
    private val user: User? = viewModel.user.value

    fun showOtherMenu() {
        // With no user loaded, no dialog is shown.
        val user = user ?: return
        val userScreenNameWIN = user.toScreenNameWIN(f.pagerFragmentViewModel.tabAccountInstanceName)

        val context = f.requireContext()
        val alertDialogBuilder = context.createIconAlertDialogBuilderFromIconProvider()
        alertDialogBuilder.setTitle(R.string.another_menu)

        // This counts accounts of both listed service types. For example, one Misskey account plus
        // one Mastodon account gives 2, which shows follow management.
        val misskeyAccountCount = f.accountRepository.getAccountCount(ServiceType.Misskey, ServiceType.Mastodon)
        if (misskeyAccountCount >= 2) {
            alertDialogBuilder.addMenu(MenuIcon(TPIcons.accountMutualFollow), R.string.follow_management) {
                FragmentUtil.showAccountRelationManagerDialog(f, userScreenNameWIN)
            }
        }

        // show image timeline
        alertDialogBuilder.addMenu(MenuIcon(TPIcons.picture), R.string.menu_show_image_timeline_misskey) {
            val activity = f.fennoRiaActivity
            // moveToTab looks for an existing user-notes tab of this account that is flagged as
            // the media tab. A new one is launched only when it returns false, and a null activity
            // makes the item do nothing.
            if (activity != null && !activity.mainUseCaseProvider.moveTabPresenter(activity)
                    .moveToTab(PaneType.MKY_USER_NOTES, f.tabAccountIdWIN) { it.param.isUserTweetMediaTab }
            ) {
                // タブがない場合は作成/追加して移動する
                LaunchMkyMainActivityPresenter(f.fennoRiaActivity!!, f.tabAccountIdWIN)
                        .showMediaUserTimeline(user.g(), userScreenNameWIN)
            }
        }

        // A null isMe counts as another user, so mute and block are offered.
        val isMe = viewModel.isMe.value == true
        val relation = viewModel.relation.value

        // Only an explicit false adds the list item, so null leaves it out.
        if (viewModel.isHomeProfileTab.value == false) {
            // ホームタブでなければリスト管理のメニューを追加する
            alertDialogBuilder.addMenu(MenuIcon(TPIcons.addToList), R.string.menu_add_list) {
                MkyListMemberPresenter(
                    f,
                    f.misskeyFragmentViewModel
                ).addListMember(user)
            }
        }

        // ユーザーミュート
        if (!isMe) {
            alertDialogBuilder.addMenuByAction(MenuActionType.Mute) {
                MuteUserPresenter(f).confirmMastodonOrMisskeyUserMute(userScreenNameWIN)
            }
        }

        // ブロック/ブロック解除
        if (!isMe) {
            // A null relation falls through to the block item, as does any value of f other than
            // true.
            if (relation?.f == true) {
                // Block中なのでBlock解除できるようにする
                alertDialogBuilder.addMenuByAction(MenuActionType.UnblockUserDots) {
                    MkyBlockUserPresenter(f).confirmUnblockUser(user) {
                        // Reload so that the relation, and with it this menu's block item,
                        // reflects the new state.
                        f.doReload()
                    }
                }
            } else {
                alertDialogBuilder.addMenuByAction(MenuActionType.BlockUserDots) {
                    MkyBlockUserPresenter(f).confirmBlockUser(user) {
                        f.doReload()
                    }
                }
            }
        }

        if (TkConfig.debugMode) {
            // Debug menu
            val spannable = SpannableStringBuilder()
            spannable.append(f.getString(R.string.menu_debug))
            val userId = user.g()
            // This shows the raw id next to its converted long form with separators.
            spannable.append("\nuserId: $userId=${
                MisskeyIdConverter(f.logger)
                    .misskeyIdToLongId(userId).toCommaSeparatedString
            }")
            alertDialogBuilder.addMenu(MenuIcon(TPIcons.debugInfo), spannable) {
                ShowMkyProfileDebugMenuPresenter(f).showDebugMenu(user)
            }
        }
        alertDialogBuilder.show()
    }
}
