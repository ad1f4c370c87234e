/*
 * Lets the user add a Bluesky account to one of the tab account's lists. addListMember loads the
 * account's lists once and keeps them in the shared ListInfoForBluesky. It then builds a picker
 * dialog from them. Picking an entry calls addListMemberAsync, which runs the add use case, passes
 * failures to the view model and shows a toast on success. Both steps run on
 * fragment.coroutineTarget.
 */
package com.fennoria.pf_bsky.timeline.presenter

import android.widget.Toast
import com.fennoria.domain.TPIcons
import com.fennoria.core_bsky.handleWithoutDefaultDomain
import com.fennoria.core_bsky.screenNameWIN
import com.fennoria.core_bsky.repository.BsFileListsRepository
import com.fennoria.core_bsky.usecase.BsAddListMemberUseCase
import com.fennoria.domain.ServiceType
import com.fennoria.domain.TPColor
import com.fennoria.icon_api.MenuIcon
import com.fennoria.icon_api.di.createIconAlertDialogBuilderFromIconProvider
import com.fennoria.pf_bsky.timeline.usecase.ListInfoForBluesky
import com.fennoria.pf_core.FragmentUtil
import com.fennoria.pf_core.PagerFragmentImpl
import com.fennoria.public_resource.R
import com.fennoria.ui_core.util.safeGetContext
import jp.quasatro.util.ProgressDialogSupport
import work.socialhub.kbsky.model.app.bsky.actor.ActorDefsProfileViewBasic
import work.socialhub.kbsky.model.app.bsky.graph.GraphDefsListView

class BsListMemberPresenter(
    private val fragment: PagerFragmentImpl,
    private val mListInfo: ListInfoForBluesky
) {
    private val logger = fragment.logger

    /**
     * Adds userId to listUri through the tab account's use case. Any exception is logged and
     * handed to the view model, and the call then ends with no toast and no unread refresh.
     */
    private suspend fun addListMemberAsync(listUri: String, userId: String) {
        logger.dd { "listId[$listUri], userId[$userId]" }
        val response = try {
            BsAddListMemberUseCase(fragment.pagerFragmentViewModel.tabAccountIdWIN, logger, listUri, userId)
                .startAsync()
        } catch (e: Exception) {
            logger.ee(e)
            fragment.pagerFragmentViewModel.handleException(e)
            return
        }
        logger.dd { "[${response.uri}]" }
        // By this point the member has already been added, so a missing context only skips the
        // toast and the unread-count update.
        val context = fragment.safeGetContext() ?: return
        Toast.makeText(context, R.string.list_member_added, Toast.LENGTH_SHORT).show()
        fragment.mainActivityViewModel.unreadCountUpdated()
    }

    /**
     * A null user is ignored. The lists are fetched only while mListInfo holds none, so later
     * calls on the same ListInfoForBluesky reuse the stored lists without a request.
     */
    fun addListMember(user: ActorDefsProfileViewBasic?) {
        logger.dd { "" }
        user ?: return
        fragment.coroutineTarget.launch {
            val progressDialog = ProgressDialogSupport()

            // This return comes before the progress dialog is shown, so there is nothing to close
            // yet.
            val context = fragment.safeGetContext() ?: return@launch
            try {
                if (mListInfo.lastLoadedList == null) {
                    logger.dd { "リスト一覧を取得する" }
                    progressDialog.showOrSetMessage(context, "Loading lists...")

                    val response = try {
                        BsFileListsRepository(
                            fragment.tabAccountIdWIN,
                            fragment.tabAccountIdWIN.accountId.rawValue,
                            logger
                        ).loadAsync(false)
                    } catch (e: Exception) {
                        logger.ee(e)
                        fragment.pagerFragmentViewModel.handleException(e)
                        return@launch
                    }
                    // Copies the response into a new list of exactly that size, and this copy
                    // becomes the stored list.
                    mListInfo.lastLoadedList = ArrayList<GraphDefsListView>(response.lists.size)
                    mListInfo.lastLoadedList!!.addAll(response.lists)
                }
            } finally {
                // Runs on every exit from the try, including the return after a failed load, so
                // the progress dialog is never left open.
                progressDialog.close()
            }

            logger.dd { "リスト一覧および該当ユーザーが含まれているリスト一覧があるので表示する" }
            showListSelectAndAddListMemberMenu(user, mListInfo.lastLoadedList!!, listOf())
        }
    }

    /**
     * Scans for an exact URI match and returns true on the first one. An empty URI list gives
     * false.
     */
    private fun isAlreadyOwnedUser(alreadyOwnedListUris: List<String>, listUri: String): Boolean {
        alreadyOwnedListUris.forEach { id ->
            if (id == listUri) {
                return true
            }
        }
        return false
    }

    private fun showListSelectAndAddListMemberMenu(
        user: ActorDefsProfileViewBasic,
        allListItem: List<GraphDefsListView>,
        alreadyOwnedListUris: List<String>
    ) {
        val activity = fragment.activity ?: return
        logger.dd { "lists[${allListItem.size}], user[${user.handle}][${user.did}], owned ids[${alreadyOwnedListUris.size}]" }
        val builder = createIconAlertDialogBuilderFromIconProvider(activity)

        // Header row with an empty action; it only shows the prompt text.
        builder.addMenu(
            MenuIcon(TPIcons.property.icon),
            R.string.select_list_to_add_the_member,
            { }
        )

        allListItem.forEach { list ->
            // moderation lists are not offered here
            if (list.purpose == "app.bsky.graph.defs#modlist") {
                return@forEach
            }
            // The uri and name are asserted non-null, so a list missing either one throws while
            // the menu is being built.
            builder.addMenu(
                MenuIcon(
                    if (isAlreadyOwnedUser(alreadyOwnedListUris, list.uri!!)) {
                        TPIcons.checkIcon
                    } else {
                        TPIcons.listIcon
                    },
                    TPColor.ICON_DEFAULT_COLOR
                ),
                list.name!!,
                {
                    // Each row starts its own coroutine, so the dialog does not wait for the
                    // network call.
                    fragment.coroutineTarget.launch {
                        addListMemberAsync(list.uri!!, user.did)
                    }
                }
            )
        }

        builder.setNegativeButton(R.string.common_cancel)
        val screenNameWIN = user.screenNameWIN
        FragmentUtil.createDialogWithAccountColorAndIcon(
            builder,
            "@" + user.handleWithoutDefaultDomain,
            screenNameWIN,
            ServiceType.Bluesky,
            fragment
        )
    }
}
