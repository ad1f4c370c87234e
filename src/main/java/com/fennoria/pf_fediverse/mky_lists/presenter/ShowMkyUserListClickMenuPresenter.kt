/*
 * Builds the tap menu for a user list, with entries to open the list, show its members, edit it,
 * delete it, or add it as a home tab. Each entry hands off to LaunchMkyMainActivityPresenter,
 * MkyListEditDialogFragment, MkyListsDeleteUseCase or the add-home-tab use case. Most entries use
 * the fragment's tabAccountIdWIN, while the home-tab entry takes the activity's current tab
 * account. Deletion is guarded by a yes/no dialog and by a running-job check, then runs in a
 * coroutine that shows a toast and reloads the fragment.
 */
package com.fennoria.pf_fediverse.mky_lists.presenter

import android.widget.Toast
import com.fennoria.domain.TPIcons
import com.fennoria.core_fediverse.presenter.LaunchMkyMainActivityPresenter
import com.fennoria.domain.AccountIdWIN
import com.fennoria.icon_api.MenuIcon
import com.fennoria.icon_api.di.createIconAlertDialogBuilderFromIconProvider
import com.fennoria.pf_fediverse.mky_list_edit_dialog.MkyListEditDialogFragment
import com.fennoria.pf_fediverse.mky_lists.MkyListsFragment
import com.fennoria.pf_fediverse.mky_lists.usecase.MkyListsDeleteUseCase
import com.fennoria.public_resource.R
import com.fennoria.ui_core.domain.MenuActionType
import com.fennoria.ui_core.domain.addMenuByAction
import com.fennoria.ui_core.util.safeGetContext
import nx.v_2

class ShowMkyUserListClickMenuPresenter(
    private val f: MkyListsFragment
) {
    private val logger = f.logger
    fun onUserListClickLogic(list: v_2) {
        logger.dd { "[${list.c}]" }
        // With no attached activity, no menu is built.
        val activity = f.activity ?: return
        val builder = activity.createIconAlertDialogBuilderFromIconProvider()
        // When list.c is null, the title and first menu label fall back to an empty string.
        builder.setTitle(list.c ?: "")
        builder.addMenu(MenuIcon(TPIcons.listsView), list.c ?: "") {
            LaunchMkyMainActivityPresenter(f.fennoRiaActivity!!, f.tabAccountIdWIN).showUserList(list)
        }
        builder.addMenu(MenuIcon(TPIcons.users), R.string.menu_show_list_member) {
            doShowListMembers(list)
        }
        builder.addMenu(MenuIcon(TPIcons.editList), R.string.menu_list_edit) {
            // list.a is passed as it is, even if null. The callback forwards the returned listId
            // and label to onListEdited.
            MkyListEditDialogFragment.show(f, list.a, f.tabAccountIdWIN) { listId, label ->
                f.onListEdited(listId, label)
            }
        }
        builder.addMenu(MenuIcon(TPIcons.delete), R.string.menu_list_delete) {
            doDeleteMkyList(list)
        }
        builder.addMenuByAction(MenuActionType.AddListToHomeTab) {
            val fennoRiaActivity = f.fennoRiaActivity ?: return@addMenuByAction
            val addHomeTabUseCase =
                fennoRiaActivity.mainUseCaseProvider2.getAddHomeTabUseCase(fennoRiaActivity.viewModel)
            // Null list.a or list.c become empty strings here. The target account is DEFAULT, and
            // the tab account comes from the activity view model rather than f.tabAccountIdWIN.
            addHomeTabUseCase.addMkyListToHome(
                list.a ?: "",
                list.c ?: "",
                AccountIdWIN.DEFAULT,
                fennoRiaActivity.viewModel.getCurrentTabAccountIdWIN()
            )
        }
        // Each addMenu lambda runs only when its entry is chosen from this dialog.
        builder.create().show()
    }

    private fun doShowListMembers(list: v_2) {
        val fennoRiaActivity = f.fennoRiaActivity!!
        val tabAccountIdWIN = f.tabAccountIdWIN
        LaunchMkyMainActivityPresenter(fennoRiaActivity, tabAccountIdWIN)
            .showListMember(list.a ?: "", list.c)
    }

    private fun doDeleteMkyList(list: v_2) {
        val activity = f.activity ?: return
        val builder = activity.createIconAlertDialogBuilderFromIconProvider()
        builder.setAppTitleWithIcon()
        builder.setMessage(R.string.delete_list_confirm_message)
        builder.setPositiveButton(R.string.common_yes) {
            // When this returns true, the Yes press ends without starting a delete.
            if (f.pagerFragmentViewModel.showToastIfCurrentJobRunning()) {
                return@setPositiveButton
            }
            f.coroutineTarget.launch {
                MkyListsDeleteUseCase(f.pagerFragmentViewModel, list).deleteAsync()
                // The fragment may be detached once deleteAsync finishes. A null context then ends
                // the coroutine with no toast and no reload.
                val context = safeGetContext(f) ?: return@launch // ここから下はContextが必要
                Toast.makeText(context, R.string.deleted_list, Toast.LENGTH_SHORT).show()
                // The reload runs only after the delete has completed, so the list is fetched
                // without the removed entry.
                f.doReload()
            }
        }
        // No only closes the dialog, and nothing is deleted.
        builder.setNegativeButton(R.string.common_no)
        builder.show()
    }

}
