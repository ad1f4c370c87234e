/*
 * Lets the user choose one of an account's Mastodon lists and appends it to the activity's deck as
 * a list pane. showListSelectMenuForAccount looks in a per-account cache first; on a miss it loads
 * the lists in the activity's lifecycle scope. An empty result only shows a toast and is not
 * cached, so the next call loads again. A non-empty result is stored, and from then on it is
 * reused for as long as this presenter lives.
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
import com.fennoria.shared_core.util.orMainAccountIdWIN
import com.fennoria.tab_edit.TabEditActivity
import com.fennoria.tab_edit.usecase.LoadMstListsUseCase
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.launch
import torvanix.api.entity.MstList

class AddMastodonListPresenter(private val activity: TabEditActivity) {

    /**
     * Only non-empty results are stored here, and there is no path that removes or refreshes an
     * entry.
     */
    private var mLastLoadedListMap = HashMap<AccountIdWIN, List<MstList>>()

    private val logger: MyLogger = activity.logger

    private fun showListSelectAndAddMenu(list: List<MstList>, win: AccountIdWIN) {
        val builder = activity.createIconAlertDialogBuilderFromIconProvider().apply {
            setTitle(com.fennoria.public_resource.R.string.add_list_tab)
        }

        // Negating the id sorts the menu by descending id; for example, ids 3, 7 and 5 are listed
        // as 7, 5, 3.
        list.sortedBy { -it.id }.forEach { e ->
            val title = e.title
            builder.addMenu(MenuIcon(TPIcons.publicList), title) {
                val paneInfo = PaneInfoImpl(PaneType.MST_LIST).also {
                    it.param.listIdAsLong = e.id
                    it.param.listName = e.title

                    // アカウントを指定する（メインアカウント以外の場合のみ指定）
                    if (win != activity.mainAccountIdWIN) {
                        it.accountIdWIN = win.orMainAccountIdWIN()
                    }
                }
                // add changes the deck in place, and assigning the value back to mDeck is the step
                // that publishes the change to whatever watches mDeck.
                activity.mDeck.value?.add(paneInfo)
                activity.dumpDeck("list added")
                activity.mDeck.value = activity.mDeck.value
            }
        }
        builder.create().show()
    }

    fun showListSelectMenuForAccount(accountIdWIN: AccountIdWIN) {
        val accountListCache = mLastLoadedListMap[accountIdWIN]
        if (accountListCache != null) {
            showListSelectAndAddMenu(accountListCache, accountIdWIN)
        } else {
            // The menu is shown from inside the coroutine once loading returns, so it opens only
            // after the load has finished.
            activity.lifecycleScope.launch {
                val list = LoadMstListsUseCase().getAsync(activity, accountIdWIN, logger)
                if (list.isEmpty()) {
                    Toast.makeText(activity, com.fennoria.public_resource.R.string.no_lists, Toast.LENGTH_SHORT).show()
                } else {
                    mLastLoadedListMap[accountIdWIN] = list
                    showListSelectAndAddMenu(list, accountIdWIN)
                }
            }
        }
    }

}
