/*
 * Builds the "other" menu for a Mastodon profile and the boost on/off confirm dialog that the menu
 * can open. The user is read from the view model once, when the presenter is created, while the
 * relationship, isMe and home-tab values are read each time the menu opens. Entries are added by
 * condition: follow management when two or more accounts exist, the boost toggle only for followed
 * users other than oneself, list add off the home profile tab, mute and block or unblock for other
 * users, and a debug entry in debug mode.
 */
package com.fennoria.pf_fediverse.mst_profile.presenter

import android.text.SpannableStringBuilder
import com.fennoria.core.domain.MenuActionType
import com.fennoria.core.domain.addMenuByAction
import com.fennoria.core_fediverse.presenter.LaunchMstMainActivityPresenter
import com.fennoria.domain.PaneType
import com.fennoria.domain.ServiceType
import com.fennoria.domain.TPIcons
import com.fennoria.domain_fediverse.toScreenNameWIN
import com.fennoria.icon_api.MenuIcon
import com.fennoria.icon_api.di.createIconAlertDialogBuilderFromIconProvider
import com.fennoria.pf_core.FragmentUtil
import com.fennoria.pf_core.presenter.MuteUserPresenter
import com.fennoria.pf_fediverse.mst_profile.MstProfileFragment
import com.fennoria.pf_fediverse.mst_profile.usecase.BoostTurnOnOffUseCase
import com.fennoria.pf_fediverse.mst_timeline.MastodonFragmentViewModel
import com.fennoria.pf_fediverse.mst_timeline.presenter.MstBlockUserPresenter
import com.fennoria.pf_fediverse.mst_timeline.presenter.MstListMemberPresenter
import com.fennoria.public_resource.R_2
import jp.quasatro.ui.MyAlertDialog
import jp.quasatro.util.TkConfig
import jp.quasatro.util.toCommaSeparatedStringIfLong

class ShowMstProfileUserOtherMenuPresenter(
    val f: MstProfileFragment,
    private val mastodonFragmentViewModel: MastodonFragmentViewModel,
) {
    private val viewModel = f.viewModel
    /**
     * Captured at construction, so later changes to viewModel.user are not seen here; when it is
     * null both dialogs return early.
     */
    private val user = viewModel.user.value

    // ブーストのOn/Offダイアログ表示
    private fun showHideBoostConfirmDialog() {
        val user = user ?: return
        val relation = viewModel.relationship.value ?: return
        val activity = f.activity
        val builder = MyAlertDialog.Builder(activity)
        // For display name "Ann" and acct "ann" this gives "Ann(@ann)".
        val userIdWithAtAndDomain = user.displayName + "(@" + user.acct + ")"
        // If boosts are shown now, the dialog offers to hide them; otherwise it offers to show
        // them.
        if (relation.isShowBoost) {
            builder.setTitle(R_2.string.turn_off_retweet_confirm_title_mst)
            builder.setMessage(
                f.getString(
                    R_2.string.turn_off_retweet_confirm_message_mst,
                    userIdWithAtAndDomain
                )
            )
        } else {
            builder.setTitle(R_2.string.turn_on_retweet_confirm_title_mst)
            builder.setMessage(
                f.getString(
                    R_2.string.turn_on_retweet_confirm_message_mst,
                    userIdWithAtAndDomain
                )
            )
        }
        // positive button
        builder.setPositiveButton(com.fennoria.common.R_2.string.common_ok) { _, _ ->
            f.coroutineTarget.launch {
                // The toggle itself is left to BoostTurnOnOffUseCase, run in the fragment's
                // coroutine scope after OK.
                val useCase = BoostTurnOnOffUseCase(f)
                useCase.startAsync()
            }
        }
        builder.setNegativeButton(com.fennoria.common.R_2.string.common_cancel, null) // negative button
        builder.create().show()
    }

    // その他メニュー
    fun showOtherMenu() {
        if (user == null) return
        val userId = user.id
        // Combines the user with the tab account's instance name; follow management, the media
        // timeline and mute all use this value.
        val userIdWIN = toScreenNameWIN(user, f.pagerFragmentViewModel.tabAccountInstanceName)
        val context = f.requireContext()
        val builder = createIconAlertDialogBuilderFromIconProvider(context)
        builder.setTitle(R_2.string.another_menu)


        // フォロー管理

        if (f.accountRepository.getAccountCount(ServiceType.Misskey, ServiceType.Mastodon) >= 2) {
            // Shown only when two or more Misskey or Mastodon accounts are registered in total.
            builder.addMenu(MenuIcon(TPIcons.accountMutualFollow), R_2.string.follow_management) {
                FragmentUtil.showAccountRelationManagerDialog(f, userIdWIN)
            }
        }

        // 画像付きのトゥートを見る
        builder.addMenu(
            MenuIcon(TPIcons.picture),
            R_2.string.menu_show_image_timeline_mastodon
        ) {
            // moveToTab first tries an existing user toots tab marked as a media tab. A new
            // activity is opened only when it returns exactly false, so if any link in the chain
            // is null, nothing happens.
            if (f.fennoRiaActivity?.mainUseCaseProvider?.moveTabPresenter(
                    f.fennoRiaActivity!!
                )
                    ?.moveToTab(
                        PaneType.MST_USER_TOOTS,
                        f.tabAccountIdWIN
                    ) { it.param.isUserTweetMediaTab } == false
            ) {
                LaunchMstMainActivityPresenter(f.fennoRiaActivity!!, f.tabAccountIdWIN)
                    .showMediaUserTimeline(userId, userIdWIN)
            }
        }

        // An unknown isMe counts as another user, so the entries for others still appear.
        val my = viewModel.isMe.value ?: false
        val relation = viewModel.relationship.value

        // retweet表示オプション
        if (!my) {
            // Needs a loaded relationship in which the user is followed; otherwise there is no
            // boost entry.
            if (relation != null && relation.isFollowing) {
                val title = if (relation.isShowBoost) {
                    R_2.string.hide_retweet_mastodon
                } else {
                    R_2.string.show_retweet_mastodon
                }
                builder.addMenu(MenuIcon(TPIcons.viewRetweet), title) {
                    showHideBoostConfirmDialog()
                }
            }
        }

        // リストに追加
        if (viewModel.isHomeProfileTab.value == false) {
            // Added only when isHomeProfileTab is exactly false; null hides the entry.
            builder.addMenu(
                MenuIcon(TPIcons.addToList),
                R_2.string.menu_add_list
            ) { MstListMemberPresenter(f, mastodonFragmentViewModel).addListMember(user) }
        }

        // ミュート
        if (!my) {
            builder.addMenuByAction(MenuActionType.Mute) {
                MuteUserPresenter(f).confirmMastodonOrMisskeyUserMute(userIdWIN)
            }
        }

        // ブロック
        if (!my) {
            // A relationship that has not loaded falls into the block branch, not unblock.
            if (relation != null && relation.isBlocking) {
                // ブロック解除
                builder.addMenuByAction(MenuActionType.UnblockUserDots) {
                    // After a confirmed unblock or block, doReload refreshes the fragment.
                    MstBlockUserPresenter(
                        f.pagerFragmentViewModel,
                        f.mainActivityViewModel
                    ).confirmUnblockUser(user) { f.doReload() }
                }
            } else {
                // ブロック
                builder.addMenuByAction(MenuActionType.BlockUserDots) {
                    MstBlockUserPresenter(
                        f.pagerFragmentViewModel,
                        f.mainActivityViewModel
                    ).confirmBlockUser(user) { f.doReload() }
                }
            }
        }

        // デバッグ情報
        if (TkConfig.debugMode) {
            // The debug label has two lines, the menu title and then the user id.
            val sb = SpannableStringBuilder()
            sb.append(f.getString(R_2.string.menu_debug))
            sb.append("\nuserId: " + userId.toCommaSeparatedStringIfLong)
            builder.addMenu(MenuIcon(TPIcons.debugInfo), sb) {
                ShowMstProfileDebugMenuPresenter(f).showDebugMenu(user)
            }
        }
        builder.show()
    }
}
