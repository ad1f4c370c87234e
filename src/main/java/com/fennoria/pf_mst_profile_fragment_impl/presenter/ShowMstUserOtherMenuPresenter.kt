/*
 * Builds the profile's other-menu dialog: for someone else's account it offers block or unblock
 * based on the relationship, plus a show or hide boosts item when that account is followed. The
 * user is captured when the presenter is built, so a presenter created before the account loads
 * shows nothing. On OK, the boost confirmation launches BoostTurnOnOffUseCase on the fragment's
 * coroutine target, and the block actions pass f.doReload as their callback.
 */
package com.fennoria.pf_mst_profile_fragment_impl.presenter

import com.fennoria.domain.TPIcons
import com.fennoria.icon_api.di.createIconAlertDialogBuilderFromIconProvider
import com.fennoria.pf_mst_profile_fragment_impl.MstProfileFragment
import com.fennoria.pf_mst_profile_fragment_impl.R
import com.fennoria.pf_mst_profile_fragment_impl.usecase.BoostTurnOnOffUseCase
import com.fennoria.pf_timeline_fragment_impl.presenter.MstBlockUserPresenter
import jp.quasatro.ui.MyAlertDialog

/** その他メニュー表示プレゼンター */
class ShowMstUserOtherMenuPresenter(val f: MstProfileFragment) {
    private val viewModel = f.viewModel

    /**
     * Snapshot taken at construction; later changes to viewModel.user are not seen by this
     * presenter.
     */
    private val user = viewModel.user.value

    private fun showHideBoostConfirmDialog() {
        val userEntity = user ?: return
        // Both the account and the relationship must be loaded, otherwise no dialog appears.
        val relationship = viewModel.relationship.value ?: return
        val activity = f.activity

        val builder = MyAlertDialog.Builder(activity)
        // Formats the account for the message as name(@acct).
        val screenName = userEntity.displayName + "(@" + userEntity.acct + ")"

        // When boosts are currently shown, the dialog offers turning them off; otherwise it offers
        // turning them on.
        val showing = relationship.isShowingReblogs
        val message: String
        if (showing) {
            builder.setTitle(f.replaceTootsBoostFavorites(R.string.turn_off_retweet_confirm_title))
            message = f.getString(R.string.turn_off_retweet_confirm_message, screenName)
        } else {
            builder.setTitle(f.replaceTootsBoostFavorites(R.string.turn_on_retweet_confirm_title))
            message = f.getString(R.string.turn_on_retweet_confirm_message, screenName)
        }
        builder.setMessage(f.replaceTootsBoostFavorites(message))
        builder.setPositiveButton(R.string.common_ok) { _, _ ->
            f.coroutineTarget.launch {
                // Boost表示の切り替え
                BoostTurnOnOffUseCase(f).startAsync()
            }
        }
        builder.setNegativeButton(R.string.common_cancel, null)
        builder.create().show()
    }

    fun showOtherMenu() {
        val userEntity = user ?: return

        val context = f.requireContext()

        val builder = context.createIconAlertDialogBuilderFromIconProvider()
        builder.setTitle(R.string.another_menu)

        // A null isMe counts as not me.
        val isMe = viewModel.isMe.value == true

        // フォロー中のユーザの場合、ブーストの表示ON/OFFのメニューを追加
        val relationship = viewModel.relationship.value
        if (!isMe && relationship != null && relationship.isFollowing) {
            builder.addMenu(
                f.replaceTootsBoostFavorites(
                    if (relationship.isShowingReblogs) {
                        R.string.hide_retweet
                    } else {
                        R.string.show_retweet
                    }
                ),
                TPIcons.viewRetweet
            ) { showHideBoostConfirmDialog() }
        }

        // ブロック(解除)
        if (!isMe) {
            // A null relationship falls into the block branch, so an unloaded relationship still
            // offers blocking.
            if (relationship != null && relationship.isBlocking) {
                builder.addMenu(R.string.menu_delete_from_block_list, TPIcons.block) {
                    MstBlockUserPresenter(
                        f
                    ).confirmUnblockUser(userEntity) { f.doReload() }
                }
            } else {
                builder.addMenu(R.string.menu_block, TPIcons.block) {
                    MstBlockUserPresenter(f).confirmBlockUser(userEntity) { f.doReload() }
                }
            }
        }

        builder.show()
    }
}
