/*
 * Builds the choices offered when adding a Twitter pane for an account: user lists for list panes,
 * saved searches for search panes, and an empty list for any other pane type. Fetched results are
 * cached per account in two maps, so a Twitter4J call on the IO dispatcher happens only when the
 * account has no entry yet. Every call, cached or not, converts the raw items again into
 * PaneSelectionResult objects, each holding a new PaneInfoImpl, an icon and a display label. Load
 * failures are logged and rethrown to the caller.
 */
package com.fennoria.core_tw

import com.fennoria.core.api.ServiceFunctionProvider
import com.fennoria.core.api.ServiceFunctionProvider.PaneSelectionResult
import com.fennoria.core.universal_post.IconResOrUrl
import com.fennoria.core_tw.util.TPTwitterAPIGate
import com.fennoria.core_tw.util.Twitter4JUtil
import com.fennoria.core_tw.util.v1
import com.fennoria.domain.AccountId
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.PaneType
import com.fennoria.domain.TPAccount
import com.fennoria.domain.TPIcons2
import com.fennoria.ui_core.PaneInfoImpl
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import twitter4j.SavedSearch
import twitter4j.UserList

class LoadTwitterAvailablePaneUseCase(private val logger: MyLogger) {
    // 最後に取得した一覧のキャッシュ
    private val mLastLoadedListMap = HashMap<AccountIdWIN, List<UserList>>()
    /**
     * An entry is stored only after a successful fetch, so a failed load leaves no entry and the
     * next call tries again. Nothing in this class removes entries.
     */
    private val mLastLoadedSavedSearchMap = HashMap<AccountIdWIN, List<SavedSearch>>()

    private suspend fun loadAvailableLists(accountIdWIN: AccountIdWIN): List<PaneSelectionResult> {
        // キャッシュがあればそれを返す
        val cachedLists = mLastLoadedListMap[accountIdWIN]
        // A cache hit still runs the conversion, so each caller gets new PaneInfoImpl objects
        // rather than shared ones.
        if (cachedLists != null) {
            return cachedLists.convertUserListsToPaneSelection(accountIdWIN.accountId)
        }

        try {
            val userLists = loadTwitterLists(accountIdWIN)
            mLastLoadedListMap[accountIdWIN] = userLists
            return userLists.convertUserListsToPaneSelection(accountIdWIN.accountId)
        } catch (e: Throwable) {
            logger.w("Failed to load Twitter lists for account: $accountIdWIN")
            // Rethrown unchanged, so the caller decides how to report the failure. Because the
            // catch is for Throwable, coroutine cancellation also passes through here.
            throw e
        }
    }

    private suspend fun loadSavedSearch(accountIdWIN: AccountIdWIN): List<PaneSelectionResult> {
        // キャッシュがあればそれを返す
        val cachedSavedSearch = mLastLoadedSavedSearchMap[accountIdWIN]
        if (cachedSavedSearch != null) {
            return cachedSavedSearch.convertSavedSearchToPaneSelection()
        }

        try {
            val savedSearch = loadTwitterSavedSearch(accountIdWIN)
            mLastLoadedSavedSearchMap[accountIdWIN] = savedSearch
            return savedSearch.convertSavedSearchToPaneSelection()
        } catch (e: Throwable) {
            logger.w("Failed to load Twitter lists for account: $accountIdWIN")
            throw e
        }
    }

    // Twitter: リストの一覧を取得
    private suspend fun loadTwitterLists(accountIdWIN: AccountIdWIN): List<UserList> {
        // Moves the blocking network call off the caller's dispatcher.
        return withContext(Dispatchers.IO) {
            val twitter = Twitter4JUtil.getTwitterInstance(accountIdWIN.accountId)
            TPTwitterAPIGate().call("v1.getUserLists") {
                // Asks for the lists of the account's own user id.
                twitter.v1.getUserLists(accountIdWIN.accountId.valueAsLong)
            }
        }
    }

    private suspend fun loadTwitterSavedSearch(accountIdWIN: AccountIdWIN): List<SavedSearch> {
        return withContext(Dispatchers.IO) {
            val twitter = Twitter4JUtil.getTwitterInstance(accountIdWIN.accountId)
            TPTwitterAPIGate(logger).call("v1.getSavedSearches") { twitter.v1.savedSearches }
        }
    }

    suspend fun loadAvailablePaneSelectionForAccount(paneType: PaneType, account: TPAccount):
            List<ServiceFunctionProvider.PaneSelectionResult> {
        // Only these two pane types have selectable items.
        return when (paneType) {
            PaneType.TW_LIST -> {
                loadAvailableLists(account.accountIdWIN)
            }
            PaneType.TW_SEARCH -> {
                loadSavedSearch(account.accountIdWIN)
            }
            else -> emptyList()
        }
    }

    //region PaneSelectionResult 向けの変換
    // List<UserList> → List<PaneSelectionResult> に変換
    private fun List<UserList>.convertUserListsToPaneSelection(accountId: AccountId): List<PaneSelectionResult> {
        // 自分のリストを先に、その中では新しい順に並べる
        return sortedWith(compareBy({ if (it.user.id == accountId.valueAsLong) 0 else 1 }, { -it.id }))
            .map { userList ->
                val tabInfo = PaneInfoImpl(PaneType.TW_LIST).apply {
                    // The local val points at the pane's own param object, so the assignments
                    // below configure that pane.
                    val param = param
                    param.listIdAsLong = userList.id
                    param.listName = userList.name
                    // List panes record the owning account; the saved-search panes below set no
                    // accountId.
                    this.accountId = accountId
                }
                // The label flags lists not owned by the account, using the same owner test as the
                // sort above. For example, own lists with ids 5 and 7 and another user's list with
                // id 9 come out in the order 7, 5, 9.
                PaneSelectionResult(
                    tabInfo,
                    IconResOrUrl.IconRes.from(TPIcons2.List),
                    userList.formatListName(accountId.valueAsLong == userList.user.id)
                )
            }
    }

    private fun List<SavedSearch>.convertSavedSearchToPaneSelection(): List<PaneSelectionResult> {
        return map { savedSearch ->
            val tabInfo = PaneInfoImpl(PaneType.TW_SEARCH).apply {
                val param = param
                // Id, name and query are copied so the search pane can run the saved query.
                param.searchId = savedSearch.id
                param.searchName = savedSearch.name
                param.searchQuery = savedSearch.query
            }
            PaneSelectionResult(
                tabInfo,
                IconResOrUrl.IconRes.from(TPIcons2.Search),
                savedSearch.name
            )
        }
    }

    private fun UserList.formatListName(ownerIsSelf: Boolean): String {
        return StringBuilder()
            .apply {
                if (!isPublic) {
                    append("🔒")
                }
                append(name)
                append(" ($memberCount)")
                if (!ownerIsSelf) {
                    append(" [@${user.screenName}]")
                }
            }
            .toString()
    }
    //endregion
}
