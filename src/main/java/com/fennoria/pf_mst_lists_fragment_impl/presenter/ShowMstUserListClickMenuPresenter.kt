/*
 * Shows an icon menu dialog when a user list row is clicked, offering to open the list, show its
 * members, or add it as a home tab. Every action reads its context from the hosting
 * MstListsFragment. After the dialog is shown, it is stored on that fragment as currentDialog.
 */
package com.fennoria.pf_mst_lists_fragment_impl.presenter

import android.view.View
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.TPIcons
import com.fennoria.icon_api.IconAlertDialogBuilder
import com.fennoria.icon_api.di.createIconAlertDialogBuilderFromIconProvider
import com.fennoria.pf_mst_lists_fragment_impl.MstListsFragment
import com.fennoria.pf_mst_lists_fragment_impl.R
import torvanix.api.entity.MstList

internal class ShowMstUserListClickMenuPresenter(
    private val f: MstListsFragment
) {
    private val logger = f.logger

    fun onUserListClickLogic(list: MstList, view: View, position: Int) {
        logger.dd("[$position]")

        // If the fragment is no longer attached to an activity, nothing is built or shown.
        val activity = f.activity ?: return

        val iconAlertDialogBuilder: IconAlertDialogBuilder = activity.createIconAlertDialogBuilderFromIconProvider()
        iconAlertDialogBuilder.setTitle(list.title)
        // The first item is labeled with the list's own title rather than a string resource, and
        // opens the list timeline.
        iconAlertDialogBuilder.addMenu(list.title, TPIcons.listsView) { doOpenUserList(list) }
        iconAlertDialogBuilder.addMenu(R.string.menu_show_list_member, TPIcons.users) { doShowListMembers(list) }
        iconAlertDialogBuilder.addMenu(R.string.menu_add_user_list_to_home, TPIcons.addToHomeTab) {
            // This lambda runs later, on click, so the fragment's activity is fetched again then;
            // if it is gone, the click does nothing.
            val fennoRiaActivity = f.fennoRiaActivity ?: return@addMenu

            // The list is added with AccountIdWIN.DEFAULT together with the account of the pane
            // currently shown by the activity's view model.
            fennoRiaActivity.mainUseCaseProvider.addHomeTabUseCase.target(fennoRiaActivity)
                .addMstListToHome(
                    list,
                    AccountIdWIN.DEFAULT,
                    fennoRiaActivity.viewModel.currentPaneAccountIdWIN
                )
        }
        val dialog = iconAlertDialogBuilder.create()
        dialog.show()
        f.currentDialog = dialog
    }

    /**
     * Both menu actions build their intent from activityProvider with the fragment's
     * tabAccountIdWIN; requireActivity throws if the fragment has been detached by the time of the
     * click.
     */
    private fun doShowListMembers(userList: MstList) {
        f.startActivity(
            f.activityProvider.createMainActivityIntentForMstListMember(
                f.requireActivity(),
                f.tabAccountIdWIN,
                userList
            )
        )
    }

    private fun doOpenUserList(userList: MstList) {
        f.startActivity(
            f.activityProvider.createMainActivityIntentForMstList(
                f.requireActivity(),
                f.tabAccountIdWIN,
                userList
            )
        )
    }
}
