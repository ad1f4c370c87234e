/*
 * Lets the user add a Misskey user to, or remove them from, the account's lists, keeping a shared
 * cache of lists and memberships in the fragment's view model in step with the server.
 * addListMember loads the lists once, works out which cached lists already contain the user and
 * opens a selection dialog. Tapping an unchecked list adds the user at once, and tapping a checked
 * one asks for confirmation before removing. Each successful add or remove updates the membership
 * cache and the cached list, then signals that unread counts changed. confirmRemoveListMember
 * removes the user from the list shown by the current pane instead.
 */
package com.fennoria.pf_fediverse.mky_timeline.presenter

import android.widget.Toast
import com.fennoria.domain.TPIcons
import com.fennoria.core_fediverse.ListInfoForMisskey
import com.fennoria.domain.ServiceType
import com.fennoria.domain.TPColor
import com.fennoria.domain_fediverse.screenNameWithHost
import com.fennoria.domain_fediverse.toScreenNameWIN
import com.fennoria.icon_api.MenuIcon
import com.fennoria.icon_api.di.createIconAlertDialogBuilderFromIconProvider
import com.fennoria.pf_core.FragmentUtil
import com.fennoria.pf_core.PagerFragmentImpl
import com.fennoria.pf_fediverse.mky_timeline.MisskeyFragmentViewModel
import com.fennoria.pf_fediverse.mky_timeline.usecase.MkyAddListMemberUseCase
import com.fennoria.pf_fediverse.mky_timeline.usecase.MkyListLoadUseCaseForAddToList
import com.fennoria.pf_fediverse.mky_timeline.usecase.MkyRemoveListMemberUseCase
import com.fennoria.public_resource.R
import com.fennoria.ui_core.util.safeGetContext
import misskey4j.entity.User
import jp.quasatro.util.MyLogger
import jp.quasatro.util.ProgressDialogSupport

class MkyListMemberPresenter(
    private val f: PagerFragmentImpl,
    private val misskeyFragmentViewModel: MisskeyFragmentViewModel,
) {

    private val logger: MyLogger = f.logger

    /**
     * Re-read on every access, so all methods work on whatever list info object the view model
     * holds at that moment.
     */
    private val mListInfo: ListInfoForMisskey
        get() = misskeyFragmentViewModel.misskeyListInfo

    /**
     * Expects lastLoadedList to be non-null because of the !! below; addListMember fills it before
     * calling here or returns early.
     */
    private fun showListSelectAndAddListMemberMenu(target: User, lastLoadedList: List<misskey4j.entity.List>?, ownedListIdArray: Array<String>) {
        val activity = f.activity ?: return
        logger.dd { "lists[${lastLoadedList!!.size}], user[${target.screenNameWithHost}][${target.id}], owned ids[${ownedListIdArray.size}]" }
        val builder = activity.createIconAlertDialogBuilderFromIconProvider()
        // The first row has an empty action and acts only as a title.
        builder.addMenu(MenuIcon(TPIcons.property.icon), R.string.select_list_to_add_the_member) {
        }

        for (listInfo in lastLoadedList!!) {
            val listId = listInfo.id ?: ""
            val imageProvider = MenuIcon(
                if (isAlreadyOwnedUser(ownedListIdArray, listId)) {
                    TPIcons.checkIcon
                } else {
                    TPIcons.listIcon
                },
                TPColor.ICON_DEFAULT_COLOR
            )
            builder.addMenu(imageProvider, listInfo.name ?: "") {
                // Checks the same array captured when the dialog was built, so membership changes
                // made after it opened don't affect which action runs.
                if (isAlreadyOwnedUser(ownedListIdArray, listId)) {
                    showRemoveListMemberConfirmDialog(listInfo, target)
                } else {
                    f.coroutineTarget.launch { addListMemberAsync(listId, target.id) }
                }
            }
        }
        builder.setNegativeButton(R.string.common_cancel)
        FragmentUtil.createDialogWithAccountColorAndIcon(
            builder,
            "@" + target.screenNameWithHost,
            target.toScreenNameWIN(f.tabAccountIdWIN.instanceName),
            ServiceType.Misskey,
            f
        )
    }

    /**
     * Exact match against the membership ids; an empty array means no list is treated as owned.
     */
    private fun isAlreadyOwnedUser(ownedListIdArray: Array<String>, listId: String): Boolean {
        return ownedListIdArray.any { it == listId }
    }

    /**
     * Removal goes through a yes/cancel dialog, while adding from the selection menu happens with
     * no confirmation.
     */
    private fun showRemoveListMemberConfirmDialog(listInfo: misskey4j.entity.List, target: User) {
        val activity = f.activity ?: return
        val builder = activity.createIconAlertDialogBuilderFromIconProvider()
        builder.setMessage(f.getString(R.string.remove_from_list_confirm, target.screenNameWithHost, listInfo.name ?: ""))
        builder.setPositiveButton(R.string.common_yes) {
            f.coroutineTarget.launch { removeListMemberAsync(listInfo.id ?: "", target.id) }
        }
        builder.setNegativeButton(R.string.common_cancel, null)
        FragmentUtil.createDialogWithAccountColorAndIcon(
            builder,
            "@" + target.screenNameWithHost,
            target.toScreenNameWIN(f.tabAccountIdWIN.instanceName),
            ServiceType.Misskey,
            f
        )
    }

    fun addListMember(target: User?) {
        logger.dd { "" }
        target ?: return

        f.coroutineTarget.launch {
            // リスト情報を取得
            val progressDialogSupport = ProgressDialogSupport()
            val context = f.safeGetContext() ?: return@launch
            try {
                logger.dd { "フォロー済みか確認する" }
                // Lists are fetched only while the cache is empty; later calls reuse it, and
                // add/remove keep it current through replaceLastLoadedList.
                if (mListInfo.lastLoadedList == null) {
                    logger.dd { "リスト一覧を取得する" }
                    progressDialogSupport.showOrSetMessage(context, "Loading lists...")

                    val listInfoList = MkyListLoadUseCaseForAddToList(f.pagerFragmentViewModel).loadAsync()
                    // On load failure the coroutine returns without a dialog, and the finally
                    // block still closes the progress dialog.
                    if (listInfoList == null) {
                        // 読み込み失敗
                        return@launch
                    }
                    mListInfo.lastLoadedList = ArrayList<misskey4j.entity.List>(listInfoList.size)
                    mListInfo.lastLoadedList!!.addAll(listInfoList)
                }

                logger.dd { "該当ユーザーが含まれているリスト一覧を取得する" }
                mListInfo.clearLastMembershipsLoadedTimeIfExpired()

                // 既存リストメンバーシップを取得し、フィルタ
                val membershipList = mListInfo.lastLoadedList.orEmpty().filter { it.userIds?.contains(target.id) == true }
                mListInfo.setLastLoadedMembershipsOf(target.id, membershipList.mapNotNull { it.id }.toTypedArray())
            } finally {
                // Runs on normal completion, the early return and exceptions alike, so the
                // progress dialog never stays open.
                progressDialogSupport.close()
            }

            logger.dd { "リスト一覧および該当ユーザーが含まれているリスト一覧があるので表示する" }
            // リスト選択ダイアログを表示
            showListSelectAndAddListMemberMenu(
                target,
                mListInfo.lastLoadedList,
                mListInfo.lastLoadedMembershipsOf[target.id] ?: emptyArray()
            )
        }
    }

    // リストにユーザを追加する
    suspend fun addListMemberAsync(listId: String, userId: String) {
        logger.dd { "listId[$listId], userId[$userId]" }

        // リスト追加
        val listInfo = MkyAddListMemberUseCase(f.pagerFragmentViewModel, listId, userId).startAsync() ?: return

        // リスト追加成功
        logger.dd { "[${listInfo.name}]" }
        // Without a context the method returns here, so the toast and the cache updates below
        // don't run.
        val context = f.safeGetContext() ?: return
        Toast.makeText(context, R.string.list_member_added, Toast.LENGTH_SHORT).show()

        // リストメンバーシップを更新する
        mListInfo.addLastLoadedMembershipsOf(userId, listId)

        // キャッシュを更新する
        mListInfo.replaceLastLoadedList(listInfo)

        // Called last, after both caches reflect the new member.
        f.mainActivityViewModel.unreadCountUpdated()
    }

    /**
     * Removes the user from the list this pane displays, not from a list picked in a dialog.
     */
    fun confirmRemoveListMember(target: User?) {
        target?.let { t ->
            f.activity?.let { activity ->
                val builder = activity.createIconAlertDialogBuilderFromIconProvider()
                builder.setMessage(R.string.destroy_from_list_confirm_message)
                builder.setPositiveButton(R.string.common_ok) {
                    // If a job is already running, a toast is shown and nothing is launched.
                    if (f.pagerFragmentViewModel.showToastIfCurrentJobRunning()) {
                        return@setPositiveButton
                    }
                    // A pane without a list id leaves the dialog without doing anything.
                    val listId = f.paneInfo.param.listIdAsString ?: return@setPositiveButton
                    f.coroutineTarget.launch { removeListMemberAsync(listId, t.id) }
                }
                builder.setNegativeButton(R.string.common_cancel, null)

                FragmentUtil.createDialogWithAccountColorAndIcon(
                    builder,
                    "@" + t.screenNameWithHost,
                    t.toScreenNameWIN(f.tabAccountIdWIN.instanceName),
                    ServiceType.Misskey,
                    f
                )
            }
        }
    }

    /**
     * Mirrors addListMemberAsync. A null result from the use case ends it with no toast or cache
     * change.
     */
    private suspend fun removeListMemberAsync(listId: String, userId: String) {
        logger.dd { "listId[$listId], userId[$userId]" }

        // リストメンバー削除
        val listInfo = MkyRemoveListMemberUseCase(f.pagerFragmentViewModel, listId, userId).startAsync() ?: return

        // リストメンバー削除成功
        logger.dd { "removed, list[$listInfo]" }
        val context = f.safeGetContext() ?: return
        Toast.makeText(context, R.string.list_member_destroyed, Toast.LENGTH_SHORT).show()

        // Observers are told which user left before the local caches are updated.
        f.mainActivityViewModel.emitListMemberRemoved(userId)

        mListInfo.removeLastLoadedMembershipsOf(userId, listId)

        // キャッシュを更新する
        mListInfo.replaceLastLoadedList(listInfo)

        f.mainActivityViewModel.unreadCountUpdated()
    }
}
