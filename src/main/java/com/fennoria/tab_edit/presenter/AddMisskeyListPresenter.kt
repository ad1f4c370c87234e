/*
 * Lets the user pick one of an account's Misskey lists and append it to the edited deck as a list
 * pane. showListSelectMenuForAccount reuses a per-account cache when present. Otherwise it loads
 * the lists in the activity's lifecycle scope, caches a non-empty result and shows the picker
 * built by showListSelectAndAddMenu. Choosing an entry adds the pane and republishes mDeck.
 */
package com.fennoria.tab_edit.presenter

import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import com.fennoria.ui_core.PaneInfoImpl
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.PaneType
import com.fennoria.domain.TPIcons
import com.fennoria.icon_api.MenuIcon
import com.fennoria.icon_api.di.createIconAlertDialogBuilderFromIconProvider
import com.fennoria.public_resource.R
import com.fennoria.shared_core.util.orMainAccountIdWIN
import com.fennoria.tab_edit.TabEditActivity
import com.fennoria.tab_edit.usecase.LoadMkyListsUseCase
import kotlinx.coroutines.launch

class AddMisskeyListPresenter(private val activity: TabEditActivity) {
    private val logger = activity.logger
    private var mLastLoadedListMap = HashMap<AccountIdWIN, List<misskey4j.entity.List>>()

    private fun showListSelectAndAddMenu(list: List<misskey4j.entity.List>, accountId: AccountIdWIN) {
        val builder = activity.createIconAlertDialogBuilderFromIconProvider()
        builder.setTitle(R.string.add_list_tab)
        for (misskeyList in list) {
            val name = misskeyList.name
            builder.addMenu(MenuIcon(TPIcons.publicList), name) {
                val paneInfo = PaneInfoImpl(PaneType.MKY_LIST)
                // The Misskey list id is a string, so it is stored in listIdAsString rather than
                // in a numeric field.
                paneInfo.param.listIdAsString = misskeyList.id
                paneInfo.param.listName = misskeyList.name
                paneInfo.accountIdWIN = accountId.orMainAccountIdWIN()
                activity.mDeck.value?.add(paneInfo)
                activity.dumpDeck("list added")
                // Assigning the unchanged reference back publishes the in-place add above.
                activity.mDeck.value = activity.mDeck.value
            }
        }
        builder.create().show()
    }

    fun showListSelectMenuForAccount(accountIdWIN: AccountIdWIN) {
        val lastLoadedMap = mLastLoadedListMap[accountIdWIN]
        if (lastLoadedMap != null) {
            showListSelectAndAddMenu(lastLoadedMap, accountIdWIN)
            return
        }
        activity.lifecycleScope.launch {
            val listList = LoadMkyListsUseCase().getAsync(activity, accountIdWIN, logger)
            // An empty result shows a toast and stays uncached, so reopening the menu retries the
            // load.
            if (listList.isEmpty()) {
                Toast.makeText(activity, R.string.no_lists, Toast.LENGTH_SHORT).show()
                return@launch
            }
            mLastLoadedListMap[accountIdWIN] = listList
            showListSelectAndAddMenu(listList, accountIdWIN)
        }
    }
}
