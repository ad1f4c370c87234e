/*
 * Lets the user pick one of an account's Twitter lists from an icon dialog and adds it to the deck
 * as a list pane. Lists load once per account in a coroutine and stay cached in memory for later
 * calls.
 */
package com.fennoria.tab_edit

import com.fennoria.ui_core.PaneInfoImpl
import com.fennoria.domain.AccountId
import com.fennoria.domain.PaneType
import com.fennoria.domain.TPIcons
import com.fennoria.icon_api.IconAlertDialogBuilder
import com.fennoria.icon_api.di.createIconAlertDialogBuilderFromIconProvider
import kotlinx.coroutines.launch
import twitter4j.UserList

class AddListPresenter(private val activity: TabEditActivity) {
    private var mLastLoadedListMap = hashMapOf<AccountId, List<UserList>>()

    private fun showListSelectAndAddMenu(list: List<UserList>, id: AccountId) {
        // Lists owned by the account sort before subscribed ones, and each group sorts by
        // descending list ID. For example, owned IDs 5 and 9 plus subscribed 7 come out as 9, 5,
        // 7.
        val sortedList = list.sortedWith(Comparator<UserList> { listL: UserList, listR: UserList ->
            // 所有listか購読listかのグループ化
            val groupCompare =
                (if (listL.user.id == id.value) 0 else 1)
                    .compareTo(if (listR.user.id == id.value) 0 else 1)
            // グループ化結果をもとに、同じグループ内ではIDの降順で並び替え
            if (groupCompare != 0)
                groupCompare
            else
                -listL.id.compareTo(listR.id)
        })

        val alertDialogBuilder = createIconAlertDialogBuilderFromIconProvider(activity)
        alertDialogBuilder.setTitle(R.string.add_list_tab)

        for (userList in sortedList) {
            // Private lists get a lock prefix, and lists owned by someone else get the owner's
            // handle, e.g. 🔒Friends (12) [@name].
            var item = (if (userList.isPublic) "" else "🔒") + userList.name + " (" + userList.memberCount + ")"
            if (userList.user.id != id.value) {
                item += " [@${userList.user.screenName}]"
            }
            alertDialogBuilder.addMenu(item, if (userList.isPublic) TPIcons.publicList else TPIcons.hiddenList) {
                val p = PaneInfoImpl(PaneType.TW_LIST)
                p.param.listId = userList.id
                p.param.listName = userList.name
                // The account ID is only set for non-main accounts; a pane for the main account
                // leaves it at its default.
                if (id != activity.mainAccountId) {
                    p.accountId = id
                }
                activity.mDeck.value?.add(p)
                activity.dumpDeck("list added")
                // add changes the list in place, so the value is assigned to itself to notify deck
                // observers.
                activity.mDeck.value = activity.mDeck.value
            }
        }
        alertDialogBuilder.create().show()
    }

    fun showListSelectMenuForAccount(accountId: AccountId) {
        val list = mLastLoadedListMap[accountId]
        if (list != null) {
            // 前回結果があるなら再取得しない
            showListSelectAndAddMenu(list, accountId)
            return
        }

        activity.launch(activity.coroutineContext) {
            val loadUserListsUseCase = LoadUserListsUseCase()
            val result = loadUserListsUseCase.getAsync(activity, accountId)
            // Empty results are not cached, so the next call loads again.
            if (result.isEmpty()) {
                return@launch
            }
            mLastLoadedListMap[accountId] = result // キャッシュして次回以降はオンメモリで再表示
            showListSelectAndAddMenu(result, accountId)
        }
    }
}
