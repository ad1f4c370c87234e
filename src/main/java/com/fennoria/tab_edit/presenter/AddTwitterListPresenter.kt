/*
 * Lets the user pick a Twitter user list available to an account and append it to the edited deck
 * as a list pane. showListSelectMenuForAccount shows a per-account cached result or loads the
 * lists in the activity's lifecycle scope, caching only non-empty results.
 * showListSelectAndAddMenu then sorts the lists and labels each one with its privacy, member count
 * and any foreign owner. The chosen list is added to mDeck, which is then republished.
 */
package com.fennoria.tab_edit.presenter

import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import com.fennoria.ui_core.PaneInfoImpl
import com.fennoria.domain.AccountId
import com.fennoria.domain.PaneType
import com.fennoria.domain.TPIcons
import com.fennoria.icon_api.MenuIcon
import com.fennoria.icon_api.di.createIconAlertDialogBuilderFromIconProvider
import com.fennoria.public_resource.R
import com.fennoria.tab_edit.TabEditActivity
import com.fennoria.tab_edit.usecase.LoadUserListsUseCase
import kotlinx.coroutines.launch
import twitter4j.UserList

class AddTwitterListPresenter(private val activity: TabEditActivity) {
    private var mLastLoadedListMap = HashMap<AccountId, List<UserList>>()
    private fun showListSelectAndAddMenu(list: List<UserList>, accountId: AccountId) {
        // メニュー選択時にリストのタブ追加
        val builder = activity.createIconAlertDialogBuilderFromIconProvider()
        builder.setTitle(R.string.add_list_tab)

        // リストをソートする
        // 自分のリストを上に、他人のリストを下に配置する
        // ID降順に並べる
        fun sortedList(list: List<UserList>): List<UserList> {
            // Lists owned by accountId get sort key 0 and all others 1, and ties are broken by
            // descending id. For example, own ids 5 and 9 and a foreign id 7 come out as 9, 5, 7.
            return list.sortedWith(
                compareBy(
                    { if (it.user.id == accountId.valueAsLong) 0 else 1 },
                    { -it.id }
                )
            )
        }

        for (userList in sortedList(list)) {
            // Private lists get a lock prefix, so a private list named Friends with 12 members
            // reads "🔒Friends (12)". A list owned by another user also gets that owner's screen
            // name appended in brackets.
            val name =
                (if (userList.isPublic) "" else "🔒") + userList.name + " (" + userList.memberCount + ")"
            var description = name
            if (userList.user.id != accountId.valueAsLong) {
                description += " [@" + userList.user.screenName + "]"
            }
            val iconWithColor = if (userList.isPublic) {
                TPIcons.publicList
            } else {
                TPIcons.hiddenList
            }
            builder.addMenu(MenuIcon(iconWithColor), description) {
                val paneInfo = PaneInfoImpl(PaneType.TW_LIST)
                // Twitter list ids are numeric, so the id goes in listIdAsLong.
                paneInfo.param.listIdAsLong = userList.id
                paneInfo.param.listName = userList.name
                if (accountId != activity.mainAccountId) {
                    // メインアカウント以外なのでアカウント指定する
                    paneInfo.accountId = accountId
                }
                activity.mDeck.value?.add(paneInfo)
                activity.dumpDeck("list added")
                // The add changed the list in place, so the same value is assigned back to publish
                // it.
                activity.mDeck.value = activity.mDeck.value
            }
        }
        builder.create().show()
    }

    fun showListSelectMenuForAccount(accountId: AccountId) {
        // あるなら前回のリスト再表示
        val lastLoadedMap = mLastLoadedListMap[accountId]
        if (lastLoadedMap != null) {
            showListSelectAndAddMenu(lastLoadedMap, accountId)
            return
        }

        // アカウントのユーザーリスト取得
        activity.lifecycleScope.launch {
            val listList = LoadUserListsUseCase().getAsync(activity, accountId)
            // An empty result is not cached, so the next call queries again.
            if (listList.isEmpty()) {
                Toast.makeText(activity, R.string.no_lists, Toast.LENGTH_SHORT).show()
                return@launch
            }
            mLastLoadedListMap[accountId] = listList
            showListSelectAndAddMenu(listList, accountId)
        }
    }
}
