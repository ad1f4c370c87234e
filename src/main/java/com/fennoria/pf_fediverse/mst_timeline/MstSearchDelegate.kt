/*
 * Runs searching for a Mastodon tab pane. executeSearch validates the query, saves it into the
 * pane info when it has changed, cancels any earlier search job and launches a new API fetch in
 * the view model's scope. With no stored query, loadDBOrFetchAPIForSearch shows a list of search
 * syntax examples, and tapping one appends its text to searchText. User search is separate: it
 * fetches one page of accounts at a time and rebuilds the list with a pager row at its end.
 * searchText, normalSearchJob and the view model's list items are the state these methods share.
 */
package com.fennoria.pf_fediverse.mst_timeline

import androidx.lifecycle.viewModelScope
import com.fennoria.core.api.DBLoader
import com.fennoria.core.config.TPConfig2
import com.fennoria.core.config.tweetGetCount
import com.fennoria.core_fediverse.TorvanixUtil2
import com.fennoria.core_fediverse.listdata.MstPagerListData
import com.fennoria.core_fediverse.listdata.MstUserListData
import com.fennoria.db_api.listdata.ListData
import com.fennoria.db_api.listdata.SimpleLabelListData
import com.fennoria.domain.ScrollPosType
import com.fennoria.domain.SearchGuideItem
import com.fennoria.domain.UnitEvent
import com.fennoria.domain_fediverse.MstPager
import com.fennoria.pf_core.SearchGuideDelegate
import com.fennoria.pf_core.TabContentViewModel
import com.fennoria.pf_fediverse.mst_timeline.fetcher.MastodonSearchFetcher
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import torvanix.api.Range
import org.jetbrains.compose.resources.getString
import resources.Res.string as PaneProviders
import resources.searchGuideUserAccount
import resources.searchGuideUserUrl
import resources.searchGuideStatusUrl
import resources.searchGuideFromUser
import resources.searchGuideFromMe
import resources.searchGuideToUser
import resources.searchGuideDomain
import resources.searchGuideHasImage
import resources.searchGuideAfter
import resources.searchGuideBefore
import resources.searchGuideDuring
import resources.searchGuideHeader
import resources.Res
import resources.hashtagProvider

class MstSearchDelegate(
    internal val tabContentViewModel: TabContentViewModel,
) {
    /**
     * Built lazily on first use. showSearchGuide reads these items back and filters them by their
     * fedibirdOnly flag.
     */
    private val searchGuideDelegate: SearchGuideDelegate by lazy {
        SearchGuideDelegate(
            logger,
            listOf(
                SearchGuideItem("@alice@social.example", PaneProviders.searchGuideUserAccount),
                SearchGuideItem("https://social.example/@alice", PaneProviders.searchGuideUserUrl),
                SearchGuideItem(
                    "https://social.example/@alice/110000000000000000",
                    PaneProviders.searchGuideStatusUrl
                ),
                SearchGuideItem("from:alice@social.example", PaneProviders.searchGuideFromUser),
                SearchGuideItem("from:me", PaneProviders.searchGuideFromMe, true),
                SearchGuideItem("to:alice@social.example", PaneProviders.searchGuideToUser),
                SearchGuideItem("domain:mastodon.social", PaneProviders.searchGuideDomain),
                SearchGuideItem("has:image", PaneProviders.searchGuideHasImage),
                SearchGuideItem("after:2025-03-21", PaneProviders.searchGuideAfter),
                SearchGuideItem("before:2025-03-21", PaneProviders.searchGuideBefore),
                SearchGuideItem("during:2025-03-21", PaneProviders.searchGuideDuring),
            ),
        )
    }

    /**
     * All cancellation goes through here, though only the normal search job exists.
     */
    private fun cancelAllSearches() {
        cancelNormalSearch()
    }

    /**
     * Holds the coroutine started by executeSearch, so a later call can cancel it. It is null when
     * no job has been started or after a cancel.
     */
    private var normalSearchJob: Job? = null

    private fun cancelNormalSearch() {
        normalSearchJob?.cancel()
        normalSearchJob = null
    }

    /**
     * On a validation error the snackbar message is shown and nothing else changes: the list, the
     * pane info and the running job are left as they are. Otherwise the list is cleared and the
     * pane info saved before the old job is cancelled and a new one launched with allowApiRequest
     * true, so a new search always reaches the API.
     */
    suspend fun executeSearch(queryArg: String, mastodonDBLoader: DBLoader) {
        var query = queryArg
        logger.dd { "executeSearch: query=[$query]" }

        // 入力チェック
        val errorMessage = validateSearchText(query)
        if (errorMessage != null) {
            tabContentViewModel.pagerFragmentViewModel.showSnackbarOrToast(errorMessage)
            return
        }

        // query が paneInfo.searchName と異なる場合は変更する
        val paneInfo = tabContentViewModel.pagerFragmentViewModel.paneInfo
        // With a saved searchName, the items are cleared and the query written to both the
        // pane-info JSON and the deck's pane info only when the query differs. Repeating the same
        // query keeps the current items and still fetches again. With no saved name the list is
        // always cleared, and the query is not stored.
        if (paneInfo.param.searchName != null) {
            if (paneInfo.param.searchName != query) {
                tabContentViewModel.clearItems()

                logger.dd { "paneInfo も変更する [${paneInfo.param.searchName}] => [$query]" }
                paneInfo.param.searchName = query

                // 保存済みの pane-info の更新
                tabContentViewModel.pagerFragmentViewModel.recreatePaneInfoJson()
                tabContentViewModel.mainActivityViewModel.updateDeckPaneInfo { newPaneInfo ->
                    newPaneInfo.param.searchName = query
                }
            }
        } else {
            tabContentViewModel.clearItems()
        }

        // 進行中の Job があればキャンセルする
        cancelAllSearches()

        // 実際の検索実行
        normalSearchJob = tabContentViewModel.viewModelScope.launch {
            loadDBOrFetchAPIForSearch(true, mastodonDBLoader)
        }
    }

    fun onClickSearchGuide(listData: SimpleLabelListData) {
        tabContentViewModel.viewModelScope.launch {
            // Appends the tapped example to searchText and asks the search field for focus through
            // requestFocusToSearchAreaEvent.
            searchGuideDelegate.appendSearchGuideText(listData, searchText, requestFocusToSearchAreaEvent)
        }
    }

    val searchText: MutableStateFlow<String> by lazy {
        val param = tabContentViewModel.pagerFragmentViewModel.paneInfo.param
        // Uses the saved searchName first, then initialSearchText, then an empty string. The pane
        // info is read once, on first access.
        val searchName =
            (param.searchName ?: param.initialSearchText) ?: ""
        MutableStateFlow(searchName)
    }

    val requestFocusToSearchAreaEvent: MutableSharedFlow<UnitEvent> by lazy { MutableSharedFlow() }

    suspend fun searchUser(text: String, currentPager: MstPagerListData?, first: Boolean) {
        // Any Throwable from the user search goes to handleException instead of reaching the
        // caller.
        try {
            searchUserIn(text, currentPager, first)
        } catch (e: Throwable) {
            tabContentViewModel.pagerFragmentViewModel.handleException(e)
        }
    }

    suspend fun searchUserIn(text: String, pagerListData: MstPagerListData?, first: Boolean) {
        logger.dd { "start: $text" }

        // Empty text does nothing: no clear and no request. A null pagerListData marks a new
        // search, so the old rows are cleared.
        if (text.isEmpty()) return

        if (pagerListData == null) {
            tabContentViewModel.clearItems()
        }

        val result = tabContentViewModel.networkLoadingWithPagerClearOrThrow {
            tabContentViewModel.lastRequestDelegate.withProfileRateLimit("/mst/userSearch", "searchUsers") {
                withContext(Dispatchers.IO) {
                    val mastodonClient = TorvanixUtil2.getMastodonClient(
                        tabContentViewModel.pagerFragmentViewModel.tabAccountIdWIN, logger
                    )
                    // On later pages this is the item count stored in the pager row when that row
                    // was built. It is null on the first page.
                    val maxId = pagerListData?.pager?.range?.maxId?.toInt()
                    mastodonClient.search.getSearch2(
                        text, true, null, "accounts", maxId
                    ).executeAndGetValue()
                }
            }
        }

        val accounts = result.accounts
        logger.dd { "accounts.size=${accounts.size}, first=[${accounts.firstOrNull()?.id}], max=[${accounts.lastOrNull()?.id}]" }

        // 検索中に検索文字列が書き換わった場合はキャンセル
        if (first && text != searchText.value) {
            logger.dd { "検索中に書き換わったのでキャンセル($text)" }
            return
        }

        // 既存のアイテムのリストを再構築
        val items = if (pagerListData != null) {
            // For a next page, the list starts from the rows on screen without the tapped pager
            // row, so new accounts follow the old ones.
            val oldItems = tabContentViewModel.listItems
            // 追加する前にラストページ除去
            oldItems.toMutableList().apply { remove(pagerListData) }
        } else {
            mutableListOf()
        }

        var newItems = 0
        if (accounts.isNotEmpty()) {
            // Accounts already listed are skipped by id and not counted, so overlapping pages add
            // no duplicates.
            val oldIds = items.mapNotNull {
                (it as? MstUserListData)?.user?.id
            }.toSet()
            accounts.forEach { account ->
                if (!oldIds.contains(account.id)) {
                    items.add(MstUserListData(account))
                    newItems++
                }
            }
        }
        logger.dd { "newItems=$newItems" }

        // 行追加できた場合はページャーを追加する
        if (newItems >= 1) {
            items.add(MstPagerListData(
                MstPager(Range(items.size.toLong())) // items.size を次ページの maxId とする
            ))
        }

        // The whole list is replaced in one step.
        tabContentViewModel.replaceItems(items)
    }

    fun showSearchGuide() {
        logger.dd { "showSearchGuide" }
        val items = mutableListOf<ListData>()

        // show header
        items.add(SimpleLabelListData("Search", stringResource = PaneProviders.searchGuideHeader))

        // Items flagged fedibirdOnly appear only when the tab account's instance name contains
        // "fedibird.com".
        searchGuideDelegate.searchGuideItems.forEach { item ->
            if (!item.fedibirdOnly || tabContentViewModel.pagerFragmentViewModel.tabAccountIdWIN.instanceName.rawValue.contains("fedibird.com")) {
                items.add(SimpleLabelListData(item.label, stringResource = item.stringResource))
            }
        }
        tabContentViewModel.replaceItems(items)
    }

    suspend fun startSearchFetcher(
        query: String, pager: MstPager?,
        scrollPosType: ScrollPosType
    ) {
        logger.dd { "startSearchFetcher: query=[$query]" }
        MastodonSearchFetcher(tabContentViewModel).fetchAsync(
            queryText = query,
            pager = pager ?: MstPager(Range(null, null, TPConfig2.tweetGetCount, null)),
            scrollPosType,
            tabContentViewModel.listItems
        )
    }

    internal val logger: MyLogger by lazy { tabContentViewModel.logger }

    /**
     * With allowApiRequest false, existing items are kept as they are. Failing that, a non-empty
     * saved searchName loads cached results from the DB, and otherwise the search guide is shown.
     * With true it always fetches from the API.
     */
    suspend fun loadDBOrFetchAPIForSearch(allowApiRequest: Boolean, loader: DBLoader) {
        logger.dd { "allowApiRequest[$allowApiRequest]" }

        if (!allowApiRequest && tabContentViewModel.listItems.isNotEmpty()) {
            logger.dd { "既に検索結果があるのでスキップ: ${tabContentViewModel.listItems.size} items" }
            return
        }

        // キャッシュから読み出し
        if (!allowApiRequest) {
            val searchName = tabContentViewModel.pagerFragmentViewModel.paneInfo.param.searchName
            if (searchName?.isNotEmpty() == true) {
                // DB からキャッシュを読み出す
                loader.loadDbAsync()
                return
            }

            // 検索文字列が無い場合は検索ガイドを表示
            showSearchGuide()
            return
        }

        // 検索実行
        val query = searchText.value
        logger.dd { "search: $query" }
        startSearchFetcher(query, null, TPConfig2.getScrollPosTypeForNewFetch().toScrollPosType)
    }

    suspend fun validateSearchText(query: String): String? {
        // An empty query returns the hashtagProvider string resource as its message. Any other
        // query returns null, which executeSearch reads as valid.
        if (query.isEmpty()) {
            return query.ifEmpty { getString(Res.string.hashtagProvider) }
        }
        return null
    }
}
