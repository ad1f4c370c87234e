/*
 * Builds the tap menu for one list as an icon dialog with five entries: open the list, show its
 * members, edit it, delete it and add it to the home tab. Every entry reads its context from the
 * MstListsFragment given to the constructor. Deleting takes two steps: a yes/no confirmation
 * dialog, then a coroutine on the fragment's coroutineTarget. That coroutine runs
 * MstListsDeleteUseCase, shows a toast and reloads the fragment.
 */
package com.fennoria.pf_fediverse.mst_lists.presenter

import android.widget.Toast

import com.fennoria.ui_core.domain.MenuActionType
import com.fennoria.ui_core.domain.addMenuByAction
import com.fennoria.core_fediverse.presenter.LaunchMstMainActivityPresenter
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.TPIcons
import com.fennoria.icon_api.MenuIcon
import com.fennoria.icon_api.di.createIconAlertDialogBuilderFromIconProvider
import com.fennoria.pf_fediverse.mst_list_edit_dialog.MstListEditDialogFragment
import com.fennoria.pf_fediverse.mst_lists.MstListsFragment
import com.fennoria.pf_fediverse.mst_lists.usecase.MstListsDeleteUseCase
import com.fennoria.public_resource.R
import com.fennoria.shared_core.util.safeGetContext

import com.fennoria.common.R as CommonR

import torvanix.api.entity.MstList

class ShowMstUserListClickMenuPresenter(
    private val f: MstListsFragment
) {
    private val logger = f.logger

    /**
     * Shows a yes/no confirmation dialog first; if the fragment has no activity, nothing is shown
     * and nothing is deleted.
     */
    private fun doDeleteMstList(list: MstList) {
        val activity = f.activity ?: return
        activity.createIconAlertDialogBuilderFromIconProvider().apply {
            setAppTitleWithIcon()
            setMessage(R.string.delete_list_confirm_message)
            setPositiveButton(CommonR.string.common_yes) {
                // A true result ends the click handler before any coroutine is launched, so no
                // delete is started.
                if (f.pagerFragmentViewModel.showToastIfCurrentJobRunning()) return@setPositiveButton
                f.coroutineTarget.launch {
                    val mdduc = MstListsDeleteUseCase(f.pagerFragmentViewModel, list)
                    mdduc.deleteAsync()

                    // The context is looked up again after the delete finishes, because the
                    // fragment may have lost its context while deleteAsync ran; in that case the
                    // toast and reload are skipped.
                    val context = f.safeGetContext() ?: return@launch
                    Toast.makeText(context, R.string.deleted_list, Toast.LENGTH_SHORT).show()
                    // Runs only after deleteAsync has returned, so the reload comes after the
                    // delete request.
                    f.doReload()
                }
            }
            setNegativeButton(CommonR.string.common_no)
        }.show()
    }

    /**
     * Opens the members screen for the list, identified by its id and title, under the fragment's
     * tab account.
     */
    private fun doShowListMembers(list: MstList) {
        val launcher = LaunchMstMainActivityPresenter(f.fennoRiaActivity!!, f.tabAccountIdWIN)
        launcher.showListMember(list.id, list.title)
    }

    /**
     * Builds the menu with the list title as its heading; the entries appear in the order they are
     * added below.
     */
    fun onUserListClickLogic(list: MstList) {
        logger.dd { "[${list.title}]" }

        val activity = f.activity ?: return
        val builder = activity.createIconAlertDialogBuilderFromIconProvider()
        builder.setTitle(list.title)
        builder.addMenu(MenuIcon(TPIcons.listsView), list.title) {
            val launcher = LaunchMstMainActivityPresenter(f.fennoRiaActivity!!, f.tabAccountIdWIN)
            launcher.showUserList(list)
        }
        builder.addMenu(MenuIcon(TPIcons.users), R.string.menu_show_list_member) { doShowListMembers(list) }
        builder.addMenu(MenuIcon(TPIcons.editList), R.string.menu_list_edit) {
            // リスト編集ダイアログを開く
            MstListEditDialogFragment.show(f, list.id.toString(), f.tabAccountIdWIN) { title, description ->
                f.onListEdited(title, description)
            }
        }
        builder.addMenu(MenuIcon(TPIcons.delete), R.string.menu_list_delete) {
            doDeleteMstList(list)
        }
        // Passes the list id and title with AccountIdWIN.DEFAULT and the activity view model's
        // current tab account; does nothing if fennoRiaActivity is null when tapped.
        builder.addMenuByAction(MenuActionType.AddListToHomeTab) {
            val fennoRiaActivity = f.fennoRiaActivity ?: return@addMenuByAction

            fennoRiaActivity.mainUseCaseProvider.getAddHomeTabUseCase(fennoRiaActivity).addMstListToHome(
                list.id, list.title,
                AccountIdWIN.DEFAULT,
                fennoRiaActivity.viewModel.currentTabAccountIdWIN,
            )
        }

        builder.create().show()
    }
}
