/*
 * Manages adding a Mastodon account to the user's lists and removing it from them, through dialogs
 * shown over a pager fragment. addListMember is the main entry: it checks that the tab account
 * follows the target, loads and caches the owned lists and the target's memberships, then shows a
 * list menu. In that menu, tapping a list the account already belongs to asks to remove it, and
 * tapping any other list adds it. Every successful add or remove updates the shared
 * ListInfoForMastodon cache and tells the activity view model that unread counts changed. Dialog
 * callbacks route through companion functions that take the presenter explicitly.
 */
package com.fennoria.pf_fediverse.mst_timeline.presenter

import android.content.Context
import android.widget.Toast
import com.fennoria.domain.TPIcons
import com.fennoria.core_fediverse.ListInfoForMastodon
import com.fennoria.domain.ServiceType
import com.fennoria.domain.TPColor
import com.fennoria.domain_fediverse.toScreenNameWIN
import com.fennoria.icon_api.MenuIcon
import com.fennoria.icon_api.di.createIconAlertDialogBuilderFromIconProvider
import com.fennoria.pf_core.AndroidPagerFragmentViewModel
import com.fennoria.pf_core.FragmentUtil
import com.fennoria.pf_core.PagerFragmentImpl
import com.fennoria.pf_core.util.FragmentCoroutineRunner
import com.fennoria.pf_fediverse.mst_list_edit_dialog.MstListEditDialogFragment
import com.fennoria.pf_fediverse.mst_timeline.MastodonFragmentViewModel
import com.fennoria.pf_fediverse.mst_timeline.usecase.MstAddListMemberUseCase
import com.fennoria.pf_fediverse.mst_timeline.usecase.MstListLoadUseCaseForAddToList
import com.fennoria.pf_fediverse.mst_timeline.usecase.MstListsContainingThisUserLoadUseCase
import com.fennoria.pf_fediverse.mst_timeline.usecase.MstRelationshipLoader
import com.fennoria.pf_fediverse.mst_timeline.usecase.MstRemoveListMemberUseCase
import com.fennoria.pf_fediverse.runWithMastodonInstance
import com.fennoria.ui_core.util.safeGetContext
import jp.quasatro.util.MyLogger
import jp.quasatro.util.ProgressDialogSupport
import kotlinx.coroutines.delay
import torvanix.api.Pageable
import torvanix.api.entity.Account
import torvanix.api.entity.MstList
import com.fennoria.public_resource.R

/**
 * Holds no list state of its own; all cached lists and memberships live in the view model's
 * ListInfoForMastodon, so they outlive this presenter.
 */
class MstListMemberPresenter(
    private val fragment: PagerFragmentImpl,
    private val mastodonFragmentViewModel: MastodonFragmentViewModel) {

    /**
     * Exposed so callers share the same view model that the use cases and coroutine runner
     * receive.
     */
    val pagerFragmentViewModel: AndroidPagerFragmentViewModel = fragment.pagerFragmentViewModel
    private val logger: MyLogger = pagerFragmentViewModel.logger

    /**
     * A getter, not a stored field, so every access reads whatever list info the view model holds
     * at that moment.
     */
    private val mListInfo: ListInfoForMastodon get() = mastodonFragmentViewModel.mastodonListInfo

    /**
     * Shown when the tab account does not follow the target; choosing follow runs
     * followThenAddListMember, which retries addListMember after following.
     */
    private fun cannotAddListMemberBecauseNotFollowingDialog(context: Context, account: Account) {
        val builder = createIconAlertDialogBuilderFromIconProvider(context)
        builder.setMessage(R.string.cannot_add_list_member_because_not_following_follow_confirm)

        // Here `this` is the enclosing presenter, handed to the companion helper.
        builder.setPositiveButton(R.string.follow) {
            followThenAddListMemberAction(this, account)
        }
        builder.setNegativeButton(R.string.common_cancel, null)
        FragmentUtil.createDialogWithAccountColorAndIcon(builder, "@" + account.acct, account.toScreenNameWIN(fragment.tabAccountIdWIN.instanceName), ServiceType.Mastodon, fragment)
    }

    /**
     * Follows the account and, only if the runner's block finishes with a non-null result, starts
     * addListMember again; that second pass reloads the relationship, so it should now pass the
     * follow check.
     */
    private fun followThenAddListMember(account: Account) {
        fragment.coroutineTarget.launch {
            // The progress label is shown by the runner while the block runs on a Mastodon client
            // for this tab.
            FragmentCoroutineRunner(pagerFragmentViewModel).runWithMastodonInstance(
                "Following..."
            ) { client ->
                pagerFragmentViewModel.lastMastodonRequestDelegate.withProfile("/m/follow", "follow") {
                    client.accounts.postFollow(account.id).executeAndGetValue()
                }
                logger.dd {
                    getFollowDelayMessage()
                }
                // Pauses one second after the follow request before the block returns.
                delay(1000)
            } ?: return@launch
            // Reached only when the follow block produced a result; on null the launch returns
            // above and no add is attempted.
            addListMember(account)
        }
    }

    /**
     * Removes the user from the list on the server, then shows a toast, notifies the activity and
     * updates the cache. If the use case yields null, nothing after it runs. If the fragment has
     * no context, the cache updates are skipped as well.
     */
    private suspend fun removeListMemberAsync(listId: Long, userId: String) {
        logger.dd {
            formatListMemberIdMessage(listId, userId)
        }
        // The use case returns the updated list, which replaces the cached copy below.
        val deletedList = MstRemoveListMemberUseCase(pagerFragmentViewModel, listId, userId).startAsync() ?: return
        logger.dd {
            formatRemovedListMessage(deletedList)
        }
        val context = safeGetContext(fragment) ?: return
        Toast.makeText(context, R.string.list_member_destroyed, Toast.LENGTH_SHORT).show()
        // Sent before the cache edits, so listeners run while the cached memberships still include
        // this list.
        fragment.mainActivityViewModel.emitListMemberRemoved(userId)

        // 内部キャッシュからも削除
        mListInfo.removeLastLoadedMembershipsOf(userId, listId)
        // Replaces the cached entry with the list the server returned, keeping title and counts
        // current.
        mListInfo.replaceLastLoadedList(deletedList)
        fragment.mainActivityViewModel.unreadCountUpdated()
    }

    /**
     * Linear search; for ownedListIds [3, 7] and listId 7 it returns true, for listId 5 false.
     */
    private fun isAlreadyOwnedUser(ownedListIds: LongArray, listId: Long): Boolean {
        return ownedListIds.contains(listId)
    }

    /**
     * Builds the list picker: a header item, one item per cached list, a create-list button and
     * cancel. Returns silently when there is no activity or no membership array, so a null
     * membership entry means no menu appears.
     */
    private fun showListSelectAndAddListMemberMenu(account: Account, lists: List<MstList>?, ownedListIds: LongArray?) {
        val activity = fragment.activity ?: return
        logger.dd {
            "lists[${lists!!.size}], user[${account.acct}][${account.id}], owned ids[${ownedListIds?.size}]"
        }
        if (ownedListIds == null) return
        val builder = activity.createIconAlertDialogBuilderFromIconProvider()
        builder.addMenu(
            MenuIcon(TPIcons.property.icon),
            R.string.select_list_to_add_the_member) {
        }

        // Each list gets a check icon if the account is already a member, else a list icon. With
        // memberships [3, 7], list 7 shows a check and tapping it asks to remove, while list 5
        // shows a list icon and tapping it adds.
        for (listIt in lists!!) {
            builder.addMenu(
                MenuIcon(
                    if (isAlreadyOwnedUser(ownedListIds, listIt.id)) TPIcons.checkIcon else TPIcons.listIcon,
                    TPColor.ICON_DEFAULT_COLOR
                ),
                listIt.title) {
                // ownedListIds is captured at menu build time, so a tap uses the memberships as
                // they were when the menu opened.
                addOrConfirmListMemberAction(this, ownedListIds, listIt, account)
            }
        }

        // Opens the list editor to create a new list, recording this account so the new list can
        // receive it.
        builder.setPositiveButton(R.string.menu_create_list) {
            openListCreateDialog(this, account)
        }
        builder.setNegativeButton(R.string.common_cancel)
        FragmentUtil.createDialogWithAccountColorAndIcon(builder, "@" + account.acct, account.toScreenNameWIN(fragment.tabAccountIdWIN.instanceName), ServiceType.Mastodon, fragment)
    }

    /**
     * Confirms removal from one chosen list; the message is formatted with the account's acct and
     * the list title.
     */
    private fun showRemoveListMemberConfirmDialog(list: MstList, account: Account) {
        val activity = fragment.activity ?: return
        val builder = activity.createIconAlertDialogBuilderFromIconProvider()
        val message = fragment.getString(R.string.remove_from_list_confirm, account.acct, list.title)
        builder.setMessage(message)
        // Removal runs in the fragment's coroutine scope, so it needs no job-running check, unlike
        // confirmRemoveListMemberAction.
        builder.setPositiveButton(R.string.common_yes) {
            fragment.coroutineTarget.launch {
                removeListMemberAsync(
                    list.id,
                    account.id
                )
            }
        }
        builder.setNegativeButton(R.string.common_cancel, null)
        FragmentUtil.createDialogWithAccountColorAndIcon(builder, "@" + account.acct, account.toScreenNameWIN(fragment.tabAccountIdWIN.instanceName), ServiceType.Mastodon, fragment)
    }

    // アカウントをリストに追加する
    fun addListMember(account: Account?) {
        // Null accounts are ignored. For anyone but the tab account itself, the relationship is
        // loaded and a non-follower gets the follow prompt instead. The list cache and the
        // account's membership cache are filled if empty, and then the picker opens.
        logger.dd {
            emptyAddListMemberMessage()
        }
        if (account == null) return
        // A new ProgressDialogSupport is created for each call, and its message is replaced as
        // each loading step starts.
        fragment.coroutineTarget.launch {
            val progressDialog = ProgressDialogSupport()
            val context = safeGetContext(fragment) ?: return@launch
            try {
                // The tab account adding itself skips the relationship lookup and the follow
                // check.
                if (account.id == fragment.tabAccountIdWIN.accountId.rawValue) {
                    logger.dd {
                        getAddMemberMessage1()
                    }
                } else {
                    logger.dd {
                        getAddMemberMessage4()
                    }
                    progressDialog.showOrSetMessage(
                        context,
                        "Loading user..."
                    )
                    // A null relationship ends the launch; the finally block below still closes
                    // the progress dialog.
                    val relationship = MstRelationshipLoader(fragment).loadRelationshipAsync(
                        account.toScreenNameWIN(fragment.tabAccountIdWIN.instanceName).toAcct,
                        account.id,
                        true
                    ) ?: return@launch
                    // フォローしていなければリストメンバーには追加できないので、その旨を表示して終わり
                    if (!relationship.isFollowing) {
                        // フォロー確認ダイアログを表示して、フォロー後にリストメンバーに追加
                        progressDialog.close()     // ダイアログを閉じる
                        // フォローしていないことの通知ダイアログを出す
                        cannotAddListMemberBecauseNotFollowingDialog(context, account)
                        return@launch
                    }
                }

                // リスト一覧を取得
                if (mListInfo.lastLoadedList == null) {
                    logger.dd {
                        getAddMemberMessage5()
                    }

                    progressDialog.showOrSetMessage(
                        context,
                        "Loading lists..."
                    )
                    // Only the items in this page's `part` are copied into a fresh ArrayList;
                    // later calls reuse it until something resets lastLoadedList to null.
                    val list: Pageable<MstList> =
                        MstListLoadUseCaseForAddToList(pagerFragmentViewModel).loadAsync()
                            ?: return@launch
                    val listItems = list.part
                    mListInfo.lastLoadedList = ArrayList(listItems.size)
                    mListInfo.lastLoadedList!!.addAll(listItems)
                }
                logger.dd {
                    getAddMemberMessage2()
                }

                // 指定ユーザーがメンバーになっているリスト一覧を取得
                mListInfo.clearLastMembershipsLoadedTimeIfExpired()
                // Called right after the expiry check, so anything that check clears is fetched
                // again in this same call; membership arrays are cached per account id.
                if (mListInfo.lastLoadedMembershipsOf[account.id] == null) {
                    // 存在しない場合は非同期取得
                    logger.dd {
                        getAddMemberMessage6()
                    }
                    progressDialog.showOrSetMessage(
                        context,
                        "Loading ownerships..."
                    )
                    val lists =
                        MstListsContainingThisUserLoadUseCase(pagerFragmentViewModel, account).loadAsync()
                            ?: return@launch
                    // Stores the fetched memberships under account.id so the picker and later add
                    // or remove calls can read and edit them.
                    mListInfo.setLastLoadedMembershipsOf(account.id, lists)
                }
            } finally {
                // Runs on every exit from the try, including the early returns, so no loading
                // dialog is left open.
                progressDialog.close()     // ダイアログを閉じる
            }

            // メニュー表示
            logger.dd {
                getAddMemberMessage3()
            }
            // Reached only when no early return fired, so both caches have been read or loaded for
            // this account.
            showListSelectAndAddListMemberMenu(
                account,
                mListInfo.lastLoadedList,
                mListInfo.lastLoadedMembershipsOf[account.id]
            )
        }
    }

    // リストにアカウントを追加する
    suspend fun addListMemberAsync(listId: Long, userId: String) {
        logger.dd {
            formatListMemberIdMessage(listId, userId)
        }
        // A null result from the add use case ends the call with no toast and no cache change.
        val addedList: MstList = MstAddListMemberUseCase(pagerFragmentViewModel, listId, userId).startAsync() ?: return
        logger.dd {
            formatListTitle(addedList)
        }
        // A missing context also skips the membership and list cache updates that follow.
        val context = safeGetContext(fragment) ?: return
        Toast.makeText(context, R.string.list_member_added, Toast.LENGTH_SHORT).show()

        // ユーザーのリスト参照状態と、リスト要素自体を更新
        mListInfo.addLastLoadedMembershipsOf(userId, listId)
        // Records the new membership first and then swaps in the server's copy of the list,
        // mirroring removeListMemberAsync.
        mListInfo.replaceLastLoadedList(addedList)

        fragment.mainActivityViewModel.unreadCountUpdated()
    }

    /**
     * Removes the account from the list this pane shows, after an OK/cancel prompt; null accounts
     * and a missing activity return without a dialog.
     */
    fun confirmRemoveListMember(account: Account?) {
        if (account == null) return
        val activity = fragment.activity ?: return
        val builder = activity.createIconAlertDialogBuilderFromIconProvider()
        builder.setMessage(R.string.destroy_from_list_confirm_message)
        builder.setPositiveButton(R.string.common_ok) {
            confirmRemoveListMemberAction(this, account)
        }
        builder.setNegativeButton(R.string.common_cancel, null)
        FragmentUtil.createDialogWithAccountColorAndIcon(builder, "@" + account.acct, account.toScreenNameWIN(fragment.tabAccountIdWIN.instanceName), ServiceType.Mastodon, fragment)
    }

    /**
     * Decides per tap: a list id found in ownedListIds leads to the remove confirmation, and any
     * other list is added directly.
     */
    private fun addOrConfirmListMemberAction(
        presenter: MstListMemberPresenter,
        ownedListIds: LongArray,
        list: MstList,
        account: Account
    ) {
        // 既に追加済みの場合
        if (presenter.isAlreadyOwnedUser(ownedListIds, list.id)) {
            // その場合は確認して削除する
            presenter.showRemoveListMemberConfirmDialog(list, account)
            return
        }
        presenter.fragment.coroutineTarget.launch {
            presenter.addListMemberAsync(
                list.id,
                account.id
            )
        }
    }

    companion object {
        /**
         * Passes the created list's id and title, which may be null, to the view model along with
         * the fragment.
         */
        private fun onListCreatedForAddMember(presenter: MstListMemberPresenter, id: String?, title: String?) {
            presenter.mastodonFragmentViewModel.onMastodonListCreatedForAddMember(
                id,
                title,
                presenter.fragment
            )
        }

        private fun followThenAddListMemberAction(
            presenter: MstListMemberPresenter,
            account: Account
        ) {
            presenter.followThenAddListMember(account)
        }

        /**
         * Does nothing if the view model reports a running job, which also shows a toast.
         * Otherwise it removes the account from the list id stored in this pane's parameters
         * rather than from a chosen list.
         */
        private fun confirmRemoveListMemberAction(
            presenter: MstListMemberPresenter,
            account: Account
        ) {
            if (presenter.fragment.pagerFragmentViewModel.showToastIfCurrentJobRunning()) return
            // Read before launching, so the removal uses the pane's list id at tap time.
            val listId: Long = presenter.fragment.paneInfo.param.listIdAsLong
            presenter.fragment.coroutineTarget.launch {
                presenter.removeListMemberAsync(
                    listId,
                    account.id
                )
            }
        }

        /**
         * The member's id is stored in the list info right after the editor is shown.
         */
        private fun openListCreateDialog(presenter: MstListMemberPresenter, account: Account) {
            MstListEditDialogFragment.show(
                presenter.fragment,
                null,
                presenter.fragment.tabAccountIdWIN
            ) { id, title ->
                onListCreatedForAddMember(presenter, id, title)
            }
            presenter.mListInfo.userIdForAddList = account.id
        }

        /**
         * These helpers only build debug log text passed lazily to logger.dd; they have no effect
         * on behaviour.
         */
        private fun formatRemovedListMessage(removedList: MstList): String = "removed, list[${removedList}]"

        private fun formatListMemberIdMessage(listId: Long, userId: String): String =
            "listId[$listId], userId[$userId]"

        private fun formatListTitle(listItem: MstList): String = "[" + listItem.title + "]"

        private fun emptyAddListMemberMessage(): String = ""
        private fun getAddMemberMessage1(): String = "\u81ea\u5206\u306a\u306e\u3067\u30d5\u30a9\u30ed\u30fc\u6e08\u307f\u3068\u307f\u306a\u3059"
        private fun getAddMemberMessage2(): String = "\u8a72\u5f53\u30e6\u30fc\u30b6\u30fc\u304c\u542b\u307e\u308c\u3066\u3044\u308b\u30ea\u30b9\u30c8\u4e00\u89a7\u3092\u53d6\u5f97\u3059\u308b"
        private fun getAddMemberMessage3(): String = "\u30ea\u30b9\u30c8\u4e00\u89a7\u304a\u3088\u3073\u8a72\u5f53\u30e6\u30fc\u30b6\u30fc\u304c\u542b\u307e\u308c\u3066\u3044\u308b\u30ea\u30b9\u30c8\u4e00\u89a7\u304c\u3042\u308b\u306e\u3067\u8868\u793a\u3059\u308b"
        private fun getAddMemberMessage4(): String = "\u30d5\u30a9\u30ed\u30fc\u6e08\u307f\u304b\u78ba\u8a8d\u3059\u308b"
        private fun getAddMemberMessage5(): String = "\u30ea\u30b9\u30c8\u4e00\u89a7\u3092\u53d6\u5f97\u3059\u308b"
        private fun getAddMemberMessage6(): String = "\u8a72\u5f53\u30e6\u30fc\u30b6\u30fc\u304c\u542b\u307e\u308c\u3066\u3044\u308b\u30ea\u30b9\u30c8\u4e00\u89a7\u3092\u53d6\u5f97\u3059\u308b"
        private fun getFollowDelayMessage(): String = "\u30d5\u30a9\u30ed\u30fc\u306e\u5b8c\u4e86\u3092\u9045\u5ef6\u3059\u308b"
    }
}
