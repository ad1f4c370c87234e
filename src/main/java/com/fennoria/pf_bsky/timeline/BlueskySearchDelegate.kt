/*
 * Runs search for a Bluesky tab: a debounced typeahead user lookup while the user types, a full
 * post search when a query is submitted, a paged actor search, and a guide list of query operators
 * when there is no query. searchText is the shared source of truth, and each path checks it again
 * after its delay and its network call so that it drops results for stale text. The typeahead and
 * the full search each live in one Job launched in the view model's scope, and starting a new
 * search cancels the earlier one first. Results reach the screen only through the tab view model's
 * replaceItems and clearItems. executeSearch stores a changed query in the pane info before it
 * launches loadDBOrFetchAPIForSearch, which either hands off to the DB loader or starts
 * BlueskySearchFetcher.
 */
package com.fennoria.pf_bsky.timeline

import androidx.lifecycle.viewModelScope
import com.fennoria.core.api.DBLoader
import com.fennoria.core.config.TPConfig2
import com.fennoria.core.config.getTweetGetCount
import com.fennoria.core.util.BsSearchUtil
import com.fennoria.core_bsky.BsPagerListData
import com.fennoria.core_bsky.BsUserListData
import com.fennoria.core_bsky.Bsky4JUtil2
import com.fennoria.db_api.listdata.FunctionButtonListData
import com.fennoria.db_api.listdata.ListData
import com.fennoria.db_api.listdata.SimpleLabelListData
import com.fennoria.domain.ScrollPosType
import com.fennoria.domain.SearchGuideItem
import com.fennoria.domain.UnitEvent
import com.fennoria.domain_bsky.BsPager
import com.fennoria.pf_bsky.timeline.fetcher.BlueskySearchFetcher
import com.fennoria.pf_core.SearchGuideDelegate
import com.fennoria.pf_core.TabContentViewModel
import com.fennoria.ui_core.util.CoroutineUtil2
import java.util.regex.Pattern
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import org.jetbrains.compose.resources.getString
import res.Res.string as MessageStrings
import res.emptySearchText
import res.Res.string as SearchStrings
import res.Res.string as UserStrings
import res.searchHeader
import res.searchGuideFromMe
import res.searchGuideFromUser
import res.searchGuideToMe
import res.searchGuideToUser
import res.searchGuideDomain
import res.searchGuideLang
import res.searchGuideSince
import res.searchGuideUntil
import res.usersHeader
import work.socialhub.kbsky.api.entity.app.bsky.actor.ActorSearchActorsRequest
import work.socialhub.kbsky.api.entity.app.bsky.actor.ActorSearchActorsTypeaheadRequest
import work.socialhub.kbsky.model.app.bsky.actor.ActorDefsProfileView

/**
 * Keeps no list of its own: every displayed item is read from and written to tabContentViewModel.
 */
class BlueskySearchDelegate(
    private val tabContentViewModel: TabContentViewModel,
) {

    /**
     * Seeded lazily from the pane's saved searchName, so a restored pane starts with its earlier
     * query; a null name becomes an empty string, which the search paths treat as having no query.
     */
    val searchText by lazy {
        val tp = tabContentViewModel.pagerFragmentViewModel
        val pi = tp.paneInfo
        MutableStateFlow(pi.param.searchName ?: "")
    }

    /**
     * Handed to the search guide delegate in onClickSearchGuide; with no replay or buffer, an
     * emission reaches only collectors that are active at that moment.
     */
    val requestFocusToSearchAreaEvent by lazy { MutableSharedFlow<UnitEvent>() }

    private val logger by lazy { tabContentViewModel.logger }

    /**
     * Called before a submitted search so that neither a pending typeahead nor an earlier full
     * search can overwrite the new results.
     */
    private fun cancelAllSearches() {
        cancelQuickSearch()
        cancelNormalSearch()
    }

    /**
     * Setting the field to null as well as cancelling it means a later check finds no running full
     * search.
     */
    private fun cancelNormalSearch() {
        normalSearchJob?.cancel()
        normalSearchJob = null
    }

    /**
     * Job of the full search launched by executeSearch, kept so the next submit can cancel it.
     */
    private var normalSearchJob: Job? = null

    /**
     * Nulling the field matters: quickSearch treats a null field as a sign that it was cancelled.
     */
    private fun cancelQuickSearch() {
        quickSearchJob?.cancel()
        quickSearchJob = null
    }

    /**
     * Job of the latest typeahead; quickSearch reads this field, not its own coroutine, when it
     * decides whether to show results.
     */
    private var quickSearchJob: Job? = null

    /**
     * Typeahead path: an empty text shows the guide, and otherwise up to 8 matching profiles
     * replace the list, unless the text changed or the job was cancelled first.
     */
    private suspend fun quickSearch(
        text: String
    ) {
        logger.dd { "start: $text" }

        if (text.isEmpty()) {
            showSearchGuide()
            return
        }

        // A space or a colon marks a multi-word or operator query such as from:me, so the
        // typeahead is skipped and the list stays as it is.
        val chars = "[ :]"
        if (Pattern.compile(chars).matcher(text).find()) {
            logger.dd { "\"\" \" \u3084 \":\" \u3092\u542b\u3080\u306e\u3067\u9ad8\u5ea6\u306a\u30af\u30a8\u30ea\u30fc\u306e\u691c\u7d22\u3092\u884c\u3063\u3066\u3044\u308b\u3068\u307f\u306a\u3057\u3066\u691c\u7d22\u3057\u306a\u3044\"" }
            return
        }

        // Because executeQuickSearch cancels the previous job, each keystroke restarts this 300 ms
        // wait, so only text that has held still for that long goes to the network.
        delay(300) // キーボード操作が落ち着くまで待つ

        if (text != searchText.value) {
            logger.dd { "\u9045\u5ef6\u4e2d\u306b\u66f8\u304d\u63db\u308f\u3063\u305f\u306e\u3067\u30ad\u30e3\u30f3\u30bb\u30eb($text)" }
            return
        }

        // The request runs under the profile rate-limit key for the typeahead; any exception is
        // logged and the current list is left untouched.
        val actors: List<ActorDefsProfileView> = try {
            CoroutineUtil2.withNetworkContext {
                tabContentViewModel.lastRequestDelegate.withProfileRateLimit(
                    "/b/userSearchTypeahead",
                    "searchUserTypeahead"
                ) {
                    Bsky4JUtil2.executeWithAutoRefresh(
                        tabContentViewModel.pagerFragmentViewModel.tabAccountIdWIN,
                        logger
                    ) { client ->
                        client.bluesky.actor().searchActorsTypeahead(
                            ActorSearchActorsTypeaheadRequest(client.authProvider).also {
                                it.q = text
                                it.limit = 8
                            }
                        )
                    }.data.actors
                }
            }
        } catch (e: Exception) {
            logger.ee("\u691c\u7d22\u5931\u6557", e)
            return
        }

        // Checked a second time because the network call itself can take long enough for the user
        // to change the text.
        if (text != searchText.value) {
            logger.dd { "\u691c\u7d22\u4e2d\u306b\u66f8\u304d\u63db\u308f\u3063\u305f\u306e\u3067\u30ad\u30e3\u30f3\u30bb\u30eb($text)" }
            return
        }

        // Items are a header, one row per user, then a search-more button; for example, 3 actors
        // give 5 items, and 0 actors give an empty list, so the next replaceItems clears the
        // screen.
        val listItems = mutableListOf<ListData>()
        val users = actors
        if (users.isNotEmpty()) {
            listItems.add(SimpleLabelListData("Users", stringResource = UserStrings.usersHeader))
            for (user in users) {
                listItems.add(BsUserListData(user))
            }
            listItems.add(FunctionButtonListData(FunctionButtonListData.FunctionButtonType.BS_SEARCH_MORE))
        }

        // キャンセルされていた場合は、終了とみなして表示しない
        val quickSearchJob = quickSearchJob
        // executeSearch nulls this field through cancelAllSearches, so a typeahead that finishes
        // after a submit cannot replace the full search results.
        if (quickSearchJob == null || quickSearchJob.isCancelled) {
            logger.dd { "\u30af\u30a4\u30c3\u30af\u691c\u7d22\u304c\u30ad\u30e3\u30f3\u30bb\u30eb\u3055\u308c\u305f\u306e\u3067\u8868\u793a\u3057\u306a\u3044" }
            return
        }

        tabContentViewModel.replaceItems(listItems)
    }

    /**
     * Called on text changes; cancelling before launching keeps at most one typeahead job alive.
     */
    fun executeQuickSearch(
        query: String
    ) {
        logger.dd { "executeQuickSearch: $query" }
        cancelQuickSearch()
        quickSearchJob = tabContentViewModel.viewModelScope.launch {
            quickSearch(query)
        }
    }

    /**
     * Validation errors go to a snackbar or toast. The fetch that gets launched reads
     * searchText.value, not the searchQuery argument, so the two are expected to match.
     */
    suspend fun executeSearch(searchQuery: String, blueskyDBLoader: DBLoader) {
        logger.dd { "executeSearch: $searchQuery" }
        // 検索文字列のチェックを行う
        validateSearchText(searchQuery)?.let {
            // エラーがあるときは Snackbar で提示して抜ける
            tabContentViewModel.pagerFragmentViewModel.showSnackbarOrToast(it)
            return
        }

        val paneInfo = tabContentViewModel.pagerFragmentViewModel.paneInfo

        // If the saved query was "cats" and the new one is "dogs", the items are cleared and the
        // new query is written to the pane, its JSON and the deck. If it is "cats" again, the
        // items are kept and only the fetch runs again.
        if (paneInfo.param.searchName != null) {
            if (paneInfo.param.searchName != searchQuery) {
                tabContentViewModel.clearItems()
                logger.dd { "paneInfo \u3082\u5909\u66f4\u3059\u308b [${paneInfo.param.searchName}] => [$searchQuery]" }
                paneInfo.param.searchName = searchQuery
                tabContentViewModel.pagerFragmentViewModel.recreatePaneInfoJson()
                tabContentViewModel.mainActivityViewModel.updateDeckPaneInfo {
                    it.param.searchName = searchQuery
                }
            }
        } else {
            // With no saved query, the list is cleared but the new query is not stored in
            // paneInfo.
            tabContentViewModel.clearItems()
        }

        // 現在実行中の検索があれば全てキャンセル
        cancelAllSearches()
        // Launched instead of awaited, so executeSearch returns as soon as the work is queued;
        // isLoadingOldItems = true sends it down the API fetch branch.
        normalSearchJob = tabContentViewModel.viewModelScope.launch {
            loadDBOrFetchAPIForSearch(
                isLoadingOldItems = true,
                blueskyDBLoader = blueskyDBLoader
            )
        }
    }

    /**
     * With isLoadingOldItems false, this is the first load or a refresh: it does nothing if items
     * already exist, and otherwise shows the guide or asks the DB loader. With true, it fetches
     * from the API using searchText.
     */
    suspend fun loadDBOrFetchAPIForSearch(
        isLoadingOldItems: Boolean,
        blueskyDBLoader: DBLoader
    ) {
        // Keeps an existing result list from being replaced by a refresh or the first load.
        if (!isLoadingOldItems && tabContentViewModel.listItems.isNotEmpty()) {
            logger.dd { "\u65e2\u306b\u691c\u7d22\u7d50\u679c\u304c\u3042\u308b\u306e\u3067\u30b9\u30ad\u30c3\u30d7: ${tabContentViewModel.listItems.size} items" }
            return
        }

        if (isLoadingOldItems.not()) {
            // 初回ロード or リフレッシュ
            val queryText =
                tabContentViewModel.pagerFragmentViewModel.paneInfo.param.searchName
            if (queryText.isNullOrEmpty()) {
                // 検索条件がない場合
                showSearchGuide()
            } else {
                // 検索文字列あり → DB表示たのむ
                blueskyDBLoader.loadDbAsync()
            }
        } else {
            // This branch reads the live search text, not the name saved in paneInfo.
            val queryText = searchText.value
            logger.dd { "search: $queryText" }
            if (queryText.isEmpty()) {
                logger.dd { "\u691c\u7d22\u6587\u5b57\u5217\u304c\u7a7a\u306a\u306e\u3067\u4f55\u3082\u3057\u306a\u3044" }
                return
            }
            // The page size comes from config, and a null cursor asks for the first page.
            val it = TPConfig2.getTweetGetCount()
            startSearchFetcher(
                rawSearchQuery = queryText,
                pager = BsPager(it, null),
                scrollPosType = TPConfig2.getScrollPosTypeForNewFetch().toScrollPosType
            )
        }
    }

    /**
     * Launched because appending guide text is a suspend call.
     */
    fun onClickSearchGuide(
        listData: SimpleLabelListData
    ) {
        tabContentViewModel.viewModelScope.launch {
            searchGuideDelegate.appendSearchGuideText(listData, searchText, requestFocusToSearchAreaEvent)
        }
    }

    /**
     * Full actor search with paging. A null pagerListData starts a new search and clears the list;
     * a non-null one is the load-more row that was tapped. Unlike quickSearch, network exceptions
     * are not caught here.
     */
    suspend fun searchUser(
        text: String,
        pagerListData: BsPagerListData?,
        isQuickSearch: Boolean
    ) {
        if (text.isEmpty()) {
            return
        }

        // Only the quick variant waits and re-checks the text, as typeahead does; paging and
        // submitted searches run at once.
        if (isQuickSearch) {
            delay(300) // キーボード操作が落ち着くまで待つ

            if (text != searchText.value) {
                logger.dd { "\u9045\u5ef6\u4e2d\u306b\u66f8\u304d\u63db\u308f\u3063\u305f\u306e\u3067\u30ad\u30e3\u30f3\u30bb\u30eb($text)" }
                return
            }
        }

        if (pagerListData == null) {
            tabContentViewModel.clearItems()
        }

        val resultData = CoroutineUtil2.withNetworkContext {
            tabContentViewModel.lastRequestDelegate.withProfileRateLimit(
                "/b/userSearch",
                "searchActors"
            ) {
                val response = Bsky4JUtil2.executeWithAutoRefresh(
                    tabContentViewModel.pagerFragmentViewModel.tabAccountIdWIN,
                    logger
                ) { client ->
                    client.bluesky.actor().searchActors(
                        ActorSearchActorsRequest(client.authProvider).apply {
                            q = text
                            // A null pager or cursor asks for the first page.
                            cursor = pagerListData?.pager?.cursor
                        }
                    )
                }
                response.data
            }
        }
        val users = resultData.actors

        if (isQuickSearch && text != searchText.value) {
            logger.dd { "\u691c\u7d22\u4e2d\u306b\u66f8\u304d\u63db\u308f\u3063\u305f\u306e\u3067\u30ad\u30e3\u30f3\u30bb\u30eb($text)" }
            return
        }

        // For example, [u1, u2, pager] with 2 new users and a cursor becomes [u1, u2, u3, u4,
        // newPager]; the tapped row is removed by identity or equality.
        val listItems: MutableList<ListData> = if (pagerListData != null) {
            tabContentViewModel.listItems.toMutableList().also {
                it.remove(pagerListData)
            }
        } else {
            mutableListOf()
        }

        if (users.isNotEmpty()) {
            for (user in users) {
                listItems.add(BsUserListData(user))
            }
        }
        // No cursor means no load-more row, which marks the end of the results.
        if (resultData.cursor != null) {
            val paging = BsPagerListData(BsPager(cursor = resultData.cursor))
            listItems.add(paging)
        }

        tabContentViewModel.replaceItems(listItems)
    }

    /**
     * A header followed by one label per guide item; tapping a label goes through
     * onClickSearchGuide.
     */
    fun showSearchGuide() {
        val searchStatements = mutableListOf(
            SimpleLabelListData("Search", stringResource = SearchStrings.searchHeader),
        )
        val items = searchGuideDelegate.searchGuideItems.map {
            SimpleLabelListData(it.label, stringResource = it.stringResource)
        }
        searchStatements.addAll(items)
        tabContentViewModel.replaceItems(searchStatements)
    }

    /**
     * 検索を実行する
     *   検索結果を取得して表示する
     */
    suspend fun startSearchFetcher(rawSearchQuery: String, pager: BsPager, scrollPosType: ScrollPosType) {
        // api に渡す前に検索文字列を変換する
        val realQuery = BsSearchUtil.makeRealQueryText(rawSearchQuery)

        // Both forms are logged when the conversion changed the query, so a mismatch can be
        // traced.
        if (rawSearchQuery != realQuery) {
            logger.dd { "\u691c\u7d22\u30af\u30a8\u30ea\u30fc[$realQuery] <- [$rawSearchQuery]" }
        } else {
            logger.dd { "\u691c\u7d22\u30af\u30a8\u30ea\u30fc[$realQuery]" }
        }
        // A new fetcher is created on each call and receives the current list items together with
        // the converted query.
        BlueskySearchFetcher(tabContentViewModel)
            .fetchAsync(realQuery, pager, scrollPosType, tabContentViewModel.listItems)
    }

    /**
     * 検索文字列のエラーチェックを行う
     *
     * エラーがあればそのメッセージを、なければ null を返す
     */
    suspend fun validateSearchText(searchQuery: String): String? {
        // Only an empty string is rejected; text made only of spaces passes.
        if (searchQuery.isEmpty()) {
            return getString(MessageStrings.emptySearchText)
        }
        return null
    }

    /**
     * Built lazily on first use. Each item's first argument becomes the row label in
     * showSearchGuide, and its resource becomes the label text.
     */
    private val searchGuideDelegate by lazy {
        SearchGuideDelegate(
            logger, listOf(
                SearchGuideItem("from:me", SearchStrings.searchGuideFromMe),
                SearchGuideItem("from:alice.example", SearchStrings.searchGuideFromUser),
                SearchGuideItem("to:me", SearchStrings.searchGuideToMe),
                SearchGuideItem("to:alice.example", SearchStrings.searchGuideToUser),
                SearchGuideItem("domain:example.com", SearchStrings.searchGuideDomain),
                SearchGuideItem("lang:ja", SearchStrings.searchGuideLang),
                SearchGuideItem("since:2023-12-17", SearchStrings.searchGuideSince),
                SearchGuideItem("until:2024-11-01", SearchStrings.searchGuideUntil),
            )
        )
    }
}
