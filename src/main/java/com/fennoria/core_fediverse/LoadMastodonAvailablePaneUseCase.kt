/*
 * Builds the selectable Mastodon list panes for an account. It fetches the account's lists through
 * the Mastodon client and caches them per account in this instance. Only the MST_LIST pane type
 * yields entries. Each list becomes a pane info carrying the list's id and title, paired with the
 * user-list icon.
 */
package com.fennoria.core_fediverse

import com.fennoria.core.api.ServiceFunctionProvider
import com.fennoria.core.universal_post.IconResOrUrl
import com.fennoria.core.util.orMainAccountIdWIN
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.PaneType
import com.fennoria.domain.TPAccount
import com.fennoria.domain.TPIcons2
import com.fennoria.ui_core.PaneInfoImpl
import jp.quasatro.util.MyLogger
import torvanix.api.entity.MstList

class LoadMastodonAvailablePaneUseCase(
    private val logger: MyLogger,
) {
    private var mLastLoadedListMap = HashMap<AccountIdWIN, List<MstList>>()

    suspend fun loadAvailablePaneSelectionForAccount(
        paneType: PaneType,
        account: TPAccount
    ): List<ServiceFunctionProvider.PaneSelectionResult> {
        return when(paneType) {
            PaneType.MST_LIST -> loadAvailableLists(account.accountIdWIN)
            else -> emptyList()
        }
    }

    private suspend fun loadAvailableLists(accountIdWIN: AccountIdWIN): List<ServiceFunctionProvider.PaneSelectionResult> {
        // A cache hit skips the network. Nothing here removes entries, so list changes made later
        // are not seen by this instance.
        val mstLists = mLastLoadedListMap[accountIdWIN] ?: run {
            val list = try {
                loadMstLists(accountIdWIN)
            } catch (e: Exception) {
                logger.ee(e)
                throw e
            }
            // An empty result returns at once without being cached, so the next call fetches
            // again.
            list.ifEmpty { return emptyList() }.also {
                mLastLoadedListMap[accountIdWIN] = it
            }
        }
        return mstLists.map { mstList ->
            val paneInfo = PaneInfoImpl(PaneType.MST_LIST).also {
                it.param.listIdAsLong = mstList.id
                it.param.listName = mstList.title
                it.accountIdWIN = accountIdWIN.orMainAccountIdWIN()
            }
            ServiceFunctionProvider.PaneSelectionResult(
                paneInfo,
                IconResOrUrl.IconRes(TPIcons2.UserList.icon),
                mstList.title
            )
        }
    }

    private suspend fun loadMstLists(accountIdWIN: AccountIdWIN): List<MstList> {
        val client = TorvanixUtil2.getMastodonClient(accountIdWIN, logger)
        return client.getLists().getLists().executeAndGetValue()
    }

}
