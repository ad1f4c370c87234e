/*
 * Adds a user to, or removes them from, the account's lists through dialogs. addListMember first
 * makes sure the account's lists and the user's list memberships are cached in
 * mainActivityViewModel.listInfo, loading whatever is missing, and then shows a menu of lists.
 * Tapping a list that already holds the user asks to confirm removal; tapping any other list adds
 * the user. After an add or remove succeeds, the cached memberships and list are updated and
 * unreadCountUpdated is called. confirmRemoveListMember removes the user from the list shown in
 * the current pane.
 */
package com.fennoria.pf_timeline_fragment_impl.timeline.presenter

import android.widget.Toast
import com.fennoria.domain.TPColor
import com.fennoria.domain.TPIcons
import com.fennoria.icon_api.di.createIconAlertDialogBuilderFromIconProvider
import com.fennoria.pf_timeline_fragment_impl.PagerFragmentImpl
import com.fennoria.pf_timeline_fragment_impl.R
import com.fennoria.pf_timeline_fragment_impl.timeline.usecase.AddListMemberUseCase
import com.fennoria.pf_timeline_fragment_impl.timeline.usecase.ListLoadUseCaseForAddToList
import com.fennoria.pf_timeline_fragment_impl.timeline.usecase.RemoveListMemberUseCase
import com.fennoria.pf_timeline_fragment_impl.timeline.usecase.UserListOwnershipsLoadUseCase
import com.fennoria.shared_core.util.CoroutineUtil
import com.fennoria.shared_core.util.safeGetContext
import twitter4j.User
import twitter4j.UserList

/** List member management presenter
 *
 */
class ListMemberPresenter(
    private val f: PagerFragmentImpl
) {
    private val logger = f.logger

    /**
     * Linear scan that returns true as soon as targetListId appears in alreadyOwnerships; an empty
     * array gives false.
     */
    private fun isAlreadyOwnedUser(alreadyOwnerships: LongArray, targetListId: Long): Boolean {
        for (id in alreadyOwnerships) {
            if (id == targetListId) {
                return true
            }
        }
        return false
    }

    /**
     * ユーザーの所属リスト一覧を取得して選択メニュー表示する
     */
    private suspend fun loadUserListOwnerships(
        user: User
    ) {
        val uloluc = UserListOwnershipsLoadUseCase(f, user)
        val listIdArray = uloluc.loadAsync()
        // The context is checked after the await, so if the fragment has detached, the result is
        // dropped: nothing is cached and no error is shown.
        val lifecycleOwner = f.safeGetContext() ?: return
        if (listIdArray == null) {
            CoroutineUtil.showCommonErrorMessageToastOrDialog(lifecycleOwner, null)
            return
        }

        // 最後に取得したリスト所属情報を保持する
        f.mainActivityViewModel.listInfo.setLastLoadedMembershipsOf(user.id, listIdArray)

        // The one-argument overload reads the memberships back from the cache that was just
        // filled, so this call must stay after the store.
        showListSelectAndAddListMemberMenu(user)
    }

    private suspend fun removeListMemberAsync(
        listId: Long,
        userId: Long
    ) {
        logger.dd("listId[$listId], userId[$userId]")
        val rlmuc = RemoveListMemberUseCase(f, listId, userId)
        // A null result means the removal failed; it is logged as "[null]" just below.
        val updatedList = rlmuc.startAsync()
        logger.dd("[${updatedList?.memberCount}]")
        // Returning here when the context is gone also skips unreadCountUpdated at the end.
        val context = f.safeGetContext() ?: return
        if (updatedList == null) {
            CoroutineUtil.showCommonErrorMessageToastOrDialog(context, null)
        } else {
            Toast.makeText(context, R.string.list_member_destroyed, Toast.LENGTH_SHORT).show()

            // リストメンバーの削除を通知する
            f.mainActivityViewModel.listMemberRemoved.call(userId)

            // 最後に取得したリスト所属情報を更新しておく
            f.mainActivityViewModel.listInfo.removeLastLoadedMembershipsOf(userId, listId)
            // The cached list entry is replaced with updatedList, the list returned by the
            // removal.
            f.mainActivityViewModel.listInfo.replaceLastLoadedList(updatedList)
        }

        // 未読数の更新を通知する
        f.mainActivityViewModel.unreadCountUpdated()
    }

    /**
     * リスト選択とリスト追加ダイアログフロー
     */
    private fun showListSelectAndAddListMemberMenu(
        lists: List<UserList>?,
        user: User,
        alreadyOwnedListIdArray: LongArray?
    ) {
        val activity = f.activity ?: return
        logger.dd("lists[" + lists!!.size + "], user[" + user.screenName + "][" + user.id + "], owned ids[" + alreadyOwnedListIdArray?.size + "]")

        // 所属しているリスト一覧IDがnullなら終了
        if (alreadyOwnedListIdArray == null) {
            return
        }

        // 選択メニュー表示
        val builder1 = activity.createIconAlertDialogBuilderFromIconProvider()
        builder1.setTitle("@" + user.screenName)
        // The first row is a caption with an empty click handler, so tapping it does nothing.
        builder1.addMenu(
            R.string.select_list_to_add_the_member,
            TPIcons.property.icon
        ) { }
        for (list in lists) {
            // Private lists get a red icon and, in the label below, a lock prefix.
            val listColor = if (list.isPublic) {
                TPColor.ICON_DEFAULT_COLOR
            } else {
                TPColor.COLOR_RED1
            }
            // A check icon marks lists that already contain the user; other lists get the plain
            // list icon.
            val icon = if (isAlreadyOwnedUser(alreadyOwnedListIdArray, list.id)) {
                TPIcons.checkIcon
            } else {
                TPIcons.listIcon
            }
            // Label example: a private list "friends" with 12 members reads "🔒friends (12)".
            builder1.addMenu(
                (if (list.isPublic) "" else "🔒") + list.name + " (" + list.memberCount + ")",
                icon,
                listColor
            ) {
                // Checks the same array that was captured when the menu was built. An owned list
                // leads to the removal confirmation, and any other list launches an add.
                if (isAlreadyOwnedUser(alreadyOwnedListIdArray, list.id)) {
                    showRemoveListMemberConfirmDialog(list, user)
                } else {
                    f.coroutineTarget.launch {
                        addListMemberAsync(list.id, user.id)
                    }
                }
            }
        }
        // Opens the list editor through listCreateForAddUserLauncher and keeps user.id in
        // listInfo.userIdForAddList for use once the new list exists.
        builder1.setPositiveButton(R.string.menu_create_list) {
            // リストを新規作成したい
            val intent = f.activityProvider.createListEditActivityIntent(activity, -1L)
            intent.putExtra("ACCOUNT_ID", f.tabAccountId.valueAsLong)
            f.listCreateForAddUserLauncher.launch(intent)

            // リスト作成後に追加するユーザーを保持しておく
            f.mainActivityViewModel.listInfo.userIdForAddList = user.id
        }
        builder1.setNegativeButton(R.string.common_cancel)
        builder1.create().show()
    }

    /**
     * If no memberships are cached for this user, the three-argument version gets null and returns
     * without showing a menu.
     */
    private fun showListSelectAndAddListMemberMenu(user: User) {
        showListSelectAndAddListMemberMenu(
            f.mainActivityViewModel.listInfo.lastLoadedList,
            user,
            f.mainActivityViewModel.listInfo.lastLoadedMembershipsOf[user.id])
    }

    private fun showRemoveListMemberConfirmDialog(
        list: UserList,
        user: User
    ) {
        val activity = f.activity ?: return
        val builder = activity.createIconAlertDialogBuilderFromIconProvider()
        // The message is formatted with the user's screen name and the list name.
        val message = f.getString(R.string.remove_from_list_confirm, user.screenName, list.name)
        builder.setMessage(message)
        builder.setPositiveButton(R.string.common_yes) {
            f.coroutineTarget.launch {
                removeListMemberAsync(list.id, user.id)
            }
        }
        // A null listener means cancel only closes the dialog.
        builder.setNegativeButton(R.string.common_cancel, null)
        builder.show()
    }

    /**
     * Chooses one of three paths: a full cache hit shows the menu at once; cached lists without
     * this user's memberships fetch only the memberships; no cached lists fetch the lists first
     * and then the memberships.
     */
    fun addListMember(user: User?) {
        logger.dd("")
        if (user == null) {
            return
        }

        if (f.mainActivityViewModel.listInfo.lastLoadedList != null) {
            // リストメンバーの保持する所属リスト一覧が取得以後一定時間経過しているかを調べて必要なら削除する
            f.mainActivityViewModel.listInfo.clearLastMembershipsLoadedTimeIfExpired()

            // リスト一覧を保持しているかをチェック
            val listIdArray = f.mainActivityViewModel.listInfo.lastLoadedMembershipsOf[user.id]

            // A cache hit shows the menu with no network call.
            if (listIdArray != null) {
                // 同じユーザーかつ最近のとってたらそれを表示
                logger.dd("リスト一覧および該当ユーザーが含まれているリスト一覧があるので表示する")
                showListSelectAndAddListMemberMenu(
                    f.mainActivityViewModel.listInfo.lastLoadedList,
                    user,
                    listIdArray
                )
            } else {
                logger.dd("該当ユーザーが含まれているリスト一覧を取得する")
                // loadUserListOwnerships suspends, so it runs in a coroutine on coroutineTarget.
                f.coroutineTarget.launch {
                    loadUserListOwnerships(user)
                }
            }
        } else {
            // リスト一覧をまだ取得していない
            logger.dd("リスト一覧を取得する")
            f.coroutineTarget.launch {
                val list = ListLoadUseCaseForAddToList(f).loadAsync()
                val lifecycleOwner = f.safeGetContext() ?: return@launch
                if (list == null) {
                    CoroutineUtil.showCommonErrorMessageToastOrDialog(lifecycleOwner, null)
                } else {
                    // The lambda's parameters are named in swapped order, so it returns
                    // second.compareTo(first). That reverses UserList's natural order: if a < b
                    // naturally, the comparator puts b first.
                    list.sortWith { list2: UserList, list1: UserList ->
                        list1.compareTo(
                            list2
                        )
                    }
                    // The sorted result is copied into a fresh ArrayList that becomes the cache.
                    f.mainActivityViewModel.listInfo.lastLoadedList = ArrayList(list.size)
                    f.mainActivityViewModel.listInfo.lastLoadedList!!.addAll(list)

                    logger.dd("該当ユーザーが含まれているリスト一覧を取得する")
                    // Memberships are fetched only while the fragment is alive; otherwise the
                    // lists stay cached and no menu appears.
                    if (f.pagerFragmentViewModel.isFragmentAlive()) {
                        loadUserListOwnerships(user)
                    } else {
                        logger.ww("fragment dead")
                    }
                }
            }
        }
    }

    /**
     * リストメンバーを追加する
     */
    suspend fun addListMemberAsync(
        listId: Long,
        userId: Long
    ) {
        // Called from a menu tap in a coroutine. It mirrors removeListMemberAsync, except that it
        // sends no listMemberRemoved notification.
        logger.dd("listId[$listId], userId[$userId]")
        val almuc = AddListMemberUseCase(f, listId, userId)
        val updatedList = almuc.startAsync()
        logger.dd("[${updatedList?.memberCount}]")
        // If the context is gone, this returns before the cache update and before
        // unreadCountUpdated.
        val lifecycleOwner = f.safeGetContext() ?: return
        if (updatedList == null) {
            CoroutineUtil.showCommonErrorMessageToastOrDialog(lifecycleOwner, null)
        } else {
            Toast.makeText(lifecycleOwner, R.string.list_member_added, Toast.LENGTH_SHORT).show()

            // 最後に取得したリスト所属情報を更新しておく
            f.mainActivityViewModel.listInfo.addLastLoadedMembershipsOf(userId, listId)
            f.mainActivityViewModel.listInfo.replaceLastLoadedList(updatedList)
        }

        // 未読数の更新を通知する
        f.mainActivityViewModel.unreadCountUpdated()
    }

    /**
     * Removes the user from the list open in the current pane (paneInfo.param.listId), not from a
     * list picked in a menu.
     */
    fun confirmRemoveListMember(user: User?) {
        if (user == null) return
        val activity = f.activity ?: return
        val builder = activity.createIconAlertDialogBuilderFromIconProvider()
        builder.setTitle("@" + user.screenName)
        builder.setMessage(R.string.destroy_from_list_confirm_message)
        builder.setPositiveButton(R.string.common_ok) {
            // While another job is running, only a toast is shown and no removal starts.
            if (f.pagerFragmentViewModel.isCurrentJobRunning()) {
                Toast.makeText(f.activity, R.string.already_task_running, Toast.LENGTH_SHORT).show()
                return@setPositiveButton
            }
            val listId = f.paneInfo.param.listId
            f.coroutineTarget.launch {
                removeListMemberAsync(listId, user.id)
            }
        }
        builder.setNegativeButton(R.string.common_cancel, null)
        builder.show()
    }
}
