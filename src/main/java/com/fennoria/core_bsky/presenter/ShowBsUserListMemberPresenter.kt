/*
 * Loads every member of a Bluesky list behind a progress dialog, shows them in a user dialog, and
 * lets the user open a member's timeline or remove the member from the list. showListMember calls
 * getListMember, keeps the dialog it shows in mDialog, and sends sub-menu taps to showSubMenu,
 * which goes on to confirmToDeleteUserFromList and then deleteFromList. After a deletion,
 * deleteFromList closes mDialog and calls showListMember again, so the whole list is fetched again
 * rather than edited in place.
 */
package com.fennoria.core_bsky.presenter

import com.fennoria.android_core.LogHelper
import com.fennoria.domain.TPIcons
import com.fennoria.core.config.TPConfig2
import com.fennoria.core_bsky.repository.BsGetListRepository
import com.fennoria.core_bsky.toUserWrap
import com.fennoria.core_bsky.usecase.BsDeleteListMemberUseCase
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.IconWithColor
import com.fennoria.domain.InstanceName
import com.fennoria.domain.ScreenNameWIN
import com.fennoria.icon_api.MenuIcon
import com.fennoria.icon_api.di.createIconAlertDialogBuilderFromIconProvider
import com.fennoria.public_resource.R
import com.fennoria.ui_core.FennoRiaInterface
import com.fennoria.ui_core.dialog.ScreenNameSelectDialogAdapter
import com.fennoria.ui_core.presenter.ShowUserWrapsDialogPresenter
import com.fennoria.ui_core.util.CoroutineUtil
import jp.quasatro.ui.MyAlertDialog
import kotlinx.coroutines.launch
import work.socialhub.kbsky.model.app.bsky.actor.ActorDefsProfileView
import work.socialhub.kbsky.model.app.bsky.graph.GraphDefsListItemView
import work.socialhub.kbsky.model.app.bsky.graph.GraphDefsListView

class ShowBsUserListMemberPresenter(
    private val tp: FennoRiaInterface,
    private val tabAccountIdWIN: AccountIdWIN,
) {
    private val logger = tp.logger
    /**
     * Set each time showListMember shows a dialog; deleteFromList dismisses it, and deleteFromList
     * can only be reached from that dialog's sub-menu, so the field is assigned by then.
     */
    lateinit var mDialog: MyAlertDialog

    fun showListMember(listUri: String) {
        tp.launch {
            val pair = CoroutineUtil.progressDialog(tp, "Loading...") { getListMember(listUri) }
            val list = pair.first
            val items = pair.second
            // A null list means getListMember failed before collecting any item; a list that
            // failed partway still arrives here with its list and is shown.
            if (list == null) {
                tp.showSnackbarWithLauncherIcon("Failed to get list")
                return@launch
            }

            mDialog = ShowUserWrapsDialogPresenter(tp).showDialog(
                items.map { item ->
                    item.subject!!.toUserWrap
                },
                list.name,
                IconWithColor(TPIcons.listIcon),
                ScreenNameSelectDialogAdapter.RightSubMenuIconOption(TPIcons.subMenuIcon) { userInfo ->
                    val user = items.find { it.subject!!.did == userInfo.userId }
                    if (user != null) {
                        showSubMenu(user, list)
                    } else {
                        LogHelper.logError("member not found: ", userInfo.userId, logger)
                    }
                },
            ) { user ->
                LaunchBsMainActivityPresenter(tp, tabAccountIdWIN).showUserTimeline(
                    user.id,
                    ScreenNameWIN.of(user.screenName, InstanceName.bsky_social.rawValue),
                    true
                )
            }
        }
    }

    private fun showSubMenu(item: GraphDefsListItemView, list: GraphDefsListView) {
        val dialogBuilder = tp.createIconAlertDialogBuilderFromIconProvider()

        val subject = item.subject!!
        dialogBuilder.setTitle(subject.displayName ?: subject.handle)

        // Members without an avatar get the generic user icon instead of a thumbnail.
        val icon = if (subject.avatar != null) {
            MenuIcon(subject.avatar!!, TPConfig2.useRoundedThumbnail.value)
        } else {
            MenuIcon(TPIcons.user)
        }
        dialogBuilder.addMenu(
            icon,
            R.string.browser_long_click_menu_open
        ) {
            LaunchBsMainActivityPresenter(tp, tabAccountIdWIN).showUserTimeline(
                subject.did,
                subject.toUserWrap.toScreenNameWIN(InstanceName.bsky_social),
                true
            )
        }
        dialogBuilder.addMenu(
            MenuIcon(TPIcons.delete),
            R.string.menu_delete_list_member,
        ) {
            // Removal is addressed by the list item's own URI, not the member's DID; the list URI
            // is passed along only so the list can be reloaded afterwards.
            confirmToDeleteUserFromList(list.uri!!, subject, item.uri!!)
        }
        dialogBuilder.setPositiveButton(R.string.common_cancel, null)
        dialogBuilder.show()
    }

    private fun confirmToDeleteUserFromList(listUri: String, user: ActorDefsProfileView, listItemUri: String) {
        val dialogBuilder = tp.createIconAlertDialogBuilderFromIconProvider()
        dialogBuilder.setTitle(user.displayName ?: user.handle)
        dialogBuilder.setMessage(R.string.destroy_from_list_confirm_message)
        dialogBuilder.setPositiveButton(R.string.common_delete) {
            deleteFromList(listUri, user, listItemUri)
        }
        dialogBuilder.setNegativeButton(R.string.common_cancel, null)
        dialogBuilder.show()
    }

    private fun deleteFromList(listUri: String, user: ActorDefsProfileView, listItemUri: String) {
        tp.launch {

            // 指定したユーザーをリストから削除
            logger.dd { "start" }
            CoroutineUtil.progressDialog(
                tp,
                "Deleting...",
            ) {
                BsDeleteListMemberUseCase(tabAccountIdWIN, logger, listItemUri).startAsync()
            }

            // 完了
            logger.dd { "end" }
            tp.showSnackbarWithLauncherIcon("Deleted from list")
            // The old dialog is closed before showListMember builds a new one and reassigns
            // mDialog, so only one member dialog stays open.
            mDialog.dismiss()

            // リストメンバーの再表示
            showListMember(listUri)
        }
    }

    /**
     * Requests pages of 100 members, passing each response's cursor to the next request, and stops
     * when a response has no cursor or after 11 requests, so at most 1,100 members are returned.
     */
    suspend fun getListMember(listUri: String): Pair<GraphDefsListView?, List<GraphDefsListItemView>> {
        val items = mutableListOf<GraphDefsListItemView>()
        var cursor: String? = null
        var list: GraphDefsListView? = null
        try {
            var tryCount = 0
            do {
                logger.dd { "getListMember: try[$tryCount]" }
                val repository = BsGetListRepository(tabAccountIdWIN, logger)
                val result = repository.loadAsync(listUri, 100, cursor)
                logger.dd { "getListMember: try[${tryCount}] -> result[${result.items.size}], nextCursor[${result.cursor}]" }
                // Only the first successful response supplies the list metadata; later pages only
                // add items.
                if (list == null) {
                    list = result.list
                }
                items.addAll(result.items)
                if (result.cursor == null) {
                    break
                }
                cursor = result.cursor
            } while (++tryCount < 11)
        } catch (e: Exception) {
            // If an exception occurs after at least one page has loaded, the collected items are
            // kept and returned with the list, so the caller shows a partial member list.
            logger.ee(e.message.toString())
            // 途中で失敗して何も取れていなければ失敗扱い
            if (items.isEmpty()) {
                // Here the list is always null, which showListMember reports as a failure.
                return Pair(null, items)
            }
        }
        return Pair(list, items)
    }

}
