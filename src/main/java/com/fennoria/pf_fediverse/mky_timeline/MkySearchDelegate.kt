/*
 * Runs the search tab of a Misskey timeline pane. It checks the typed query, resets the pane's
 * item list, then launches either a note search through a fetcher or a user search through the
 * users search API, keeping only one search job at a time. The query lives in a state flow seeded
 * from the pane's saved parameters. A changed note query is written back into the pane info and
 * the deck. When no API request is allowed and no search name is stored, the list shows a search
 * guide whose entries append example text to the search field.
 */
package com.fennoria.pf_fediverse.mky_timeline

import androidx.lifecycle.viewModelScope

import com.fennoria.core.api.DBLoader
import com.fennoria.core.config.TPConfig2
import com.fennoria.core.config.tweetGetCount
import com.fennoria.core_fediverse.listdata.MkyUserListData
import com.fennoria.core_fediverse.util.MisskeyUtil2
import com.fennoria.db_api.listdata.SimpleLabelListData
import com.fennoria.domain.ScrollPosType
import com.fennoria.domain.SearchGuideItem
import com.fennoria.domain.UnitEvent
import com.fennoria.domain_fediverse.MkyPager
import com.fennoria.pf_core.SearchGuideDelegate
import com.fennoria.pf_core.TabContentViewModel
import com.fennoria.pf_fediverse.mky_timeline.fetcher.MisskeySearchFetcher2
import com.fennoria.ui_core.util.CoroutineUtil2

import jp.quasatro.util.MyLogger

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

import misskey4j.entity.User

import misskey4j.api.request.users.UsersSearchRequest

import org.jetbrains.compose.resources.getString

import res.Res.string as MessageStrings
import res.emptySearchText
import resources.Res.string as SearchStrings
import resources.hashtagProvider
import resources.searchGuideUserUrl
import resources.searchGuideStatusUrl
import resources.searchGuideHeader

class MkySearchDelegate(
    private val tabContentViewModel: TabContentViewModel
) {
    /**
     * Seeded once, on first access, from searchName, then initialSearchText, then an empty string;
     * for example, a null searchName with initialSearchText "abc" yields "abc".
     */
    val searchText: MutableStateFlow<String> by lazy {
        val param = tabContentViewModel.pagerFragmentViewModel.paneInfo.param
        MutableStateFlow(param.searchName ?: param.initialSearchText ?: "")
    }
    /**
     * Handed to the guide delegate when a guide row is clicked, so it can signal the UI to focus
     * the search field.
     */
    val requestFocusToSearchAreaEvent: MutableSharedFlow<UnitEvent> by lazy {
        MutableSharedFlow<UnitEvent>()
    }

    private val logger: MyLogger by lazy { tabContentViewModel.logger }
    /**
     * These three entries become the guide rows, each pairing example text with a string resource.
     */
    private val searchGuideDelegate: SearchGuideDelegate by lazy {
        SearchGuideDelegate(
            logger,
            listOf(
                SearchGuideItem("#misskey", SearchStrings.hashtagProvider),
                SearchGuideItem("https://misskey.io/@example", SearchStrings.searchGuideUserUrl),
                SearchGuideItem("https://misskey.io/notes/xxx", SearchStrings.searchGuideStatusUrl),
            )
        )
    }


    /**
     * Only the normal search job exists, so cancelling all searches means cancelling that one job.
     */
    private fun cancelAllSearches() {
        cancelNormalSearch()
    }
    /**
     * Both note and user searches store their launched job here, so starting either one cancels
     * whichever search was still running.
     */
    private var normalSearchJob: Job? = null

    private fun cancelNormalSearch() {
        normalSearchJob?.cancel()
        normalSearchJob = null
    }

    /**
     * An empty query shows the validation message and returns before anything is cleared or
     * cancelled. The launched search reads searchText.value, not this parameter.
     */
    suspend fun executeSearch(searchText: String, loader: DBLoader) {
        logger.dd { "executeSearch: query=[$searchText]" }
        val validateErrorMessage = validateSearchText(searchText)
        if (validateErrorMessage != null) {
            tabContentViewModel.pagerFragmentViewModel.showSnackbarOrToast(validateErrorMessage)
            return
        }

        val paneInfo = tabContentViewModel.pagerFragmentViewModel.paneInfo
        // A stored search name that differs from the query is replaced in paneInfo, its JSON and
        // the deck pane info, and the items are cleared. An equal query keeps the current items. A
        // pane with no stored name always clears.
        if (paneInfo.param.searchName != null) {
            if (paneInfo.param.searchName != searchText) {
                tabContentViewModel.clearItems()

                logger.dd { "paneInfo も変更する [${paneInfo.param.searchName}] => [$searchText]" }
                paneInfo.param.searchName = searchText
                tabContentViewModel.pagerFragmentViewModel.recreatePaneInfoJson()
                tabContentViewModel.mainActivityViewModel.updateDeckPaneInfo {
                    it.param.searchName = searchText
                }
            }
        } else {
            tabContentViewModel.clearItems()
        }
        cancelAllSearches()
        normalSearchJob = tabContentViewModel.viewModelScope.launch {
            // tweet検索
            loadDBOrFetchAPIForSearch(true, loader)
        }
    }

    /**
     * Validation matches executeSearch, but the items are always cleared and the pane info is
     * never updated.
     */
    suspend fun executeUserSearch(searchText: String) {
        logger.dd { "executeUserSearch: query=[$searchText]" }
        val validateErrorMessage = validateSearchText(searchText)
        if (validateErrorMessage != null) {
            tabContentViewModel.pagerFragmentViewModel.showSnackbarOrToast(validateErrorMessage)
            return
        }
        tabContentViewModel.clearItems()
        cancelAllSearches()
        normalSearchJob = tabContentViewModel.viewModelScope.launch {
            // ユーザ検索
            searchUsers(searchText)
        }
    }

    private suspend fun searchUsers(query: String) {
        logger.dd { "searchUsers: query=[$query]" }

        // This cast requires the owning view model to be an MkyTimelineViewModel; any other type
        // throws ClassCastException here.
        val accountIdWIN = (tabContentViewModel as MkyTimelineViewModel).accountIdWIN
        tabContentViewModel.networkLoadingWithPagerClearOrError {
            val result = CoroutineUtil2.withNetworkContext {
                val misskey = MisskeyUtil2.getMisskeyInstance(accountIdWIN, logger)
                val request = UsersSearchRequest().apply {
                    this.query = query
                    // The limit is the configured fetch count capped at 100: 150 becomes 100, and
                    // 40 stays 40.
                    limit = TPConfig2.tweetGetCount.let {
                        when {
                            it > 100 -> 100
                            else -> it
                        }
                    }
                    detail = true
                    localOnly = false
                }
                misskey.users().search(request)
            }

            // The returned array is converted to list rows that replace the pane's items.
            val baseMisskeyUsers = result.get().toList() // Array<User> to List
            reflectUserSearchResult(baseMisskeyUsers)
        }
    }

    private fun reflectUserSearchResult(misskeyUsers: List<User>?) {
        logger.dd { "reflectUserSearchResult: users.size=${misskeyUsers?.size}" }
        // A null list leaves the current items untouched, while an empty list replaces them with
        // nothing.
        if (misskeyUsers == null) return

        // List<User> to List<MkyUserListData>
        val data = misskeyUsers.map {
            MkyUserListData(it)
        }

        tabContentViewModel.replaceItems(data)
    }

    /**
     * @return エラーメッセージ
     */
    suspend fun validateSearchText(searchText: String): String? {
        // 入力チェック
        if (searchText.isEmpty()) {
            return getString(MessageStrings.emptySearchText)
        }
        return null
    }

    /**
     * Without an API request, existing items are kept as they are. With an empty list, a stored
     * search name loads from the DB, and otherwise the guide is shown. With an API request, the
     * current field text is fetched using a new pager.
     */
    suspend fun loadDBOrFetchAPIForSearch(allowApiRequest: Boolean, loader: DBLoader) {
        logger.dd { "allowApiRequest[$allowApiRequest]" }
        if (!allowApiRequest && tabContentViewModel.listItems.isNotEmpty()) {
            // API取得を伴わないロード時に、すでにリストにデータがあれば何もしない
            logger.dd { "既に検索結果があるのでスキップ: ${tabContentViewModel.listItems.size} items" }
            return
        }

        if (!allowApiRequest) {
            val searchName = tabContentViewModel.pagerFragmentViewModel.paneInfo.param.searchName
            if (searchName.isNullOrEmpty().not()) {
                // ローカルを読み込む
                loader.loadDbAsync()
            } else {
                // ガイドメッセージを表示する
                showSearchGuide()
            }
        } else {
            // 検索APIを呼び出す
            val query = searchText.value
            logger.dd { "search: $query" }
            startSearchFetcher(query, null, TPConfig2.getScrollPosTypeForNewFetch().toScrollPosType)
        }
    }

    suspend fun loadDBOrFetchAPIForUserSearch(allowApiRequest: Boolean) {
        logger.dd { "loadDBOrFetchAPIForUserSearch: allowApiRequest[$allowApiRequest]" }

        // This runs only when an initial search text exists and API requests are allowed, and it
        // first copies that text into the search field. The search runs in the caller's coroutine,
        // not in normalSearchJob, so a later search does not cancel it.
        val searchText = tabContentViewModel.pagerFragmentViewModel.paneInfo.param.initialSearchText
        if (!searchText.isNullOrEmpty() && allowApiRequest) {
            // ユーザ検索APIを呼び出す
            this@MkySearchDelegate.searchText.value = searchText
            searchUsers(searchText)
        }
    }

    // -------------------------------------------------------------------------------------------
    // 検索ガイド
    // -------------------------------------------------------------------------------------------

    fun showSearchGuide() {
        logger.dd { "showSearchGuide" }

        // The header row comes first, then one row per guide item, and the whole list replaces the
        // current items.
        val items = mutableListOf<SimpleLabelListData>()
        items.add(SimpleLabelListData("Search", stringResource = SearchStrings.searchGuideHeader))
        searchGuideDelegate.searchGuideItems.forEach {
            items.add(SimpleLabelListData(it.label, stringResource = it.stringResource))
        }
        tabContentViewModel.replaceItems(items)
    }

    fun onClickSearchGuide(listData: SimpleLabelListData) {
        // This is launched in viewModelScope because appending suspends. It is not stored in
        // normalSearchJob, so a new search does not cancel it.
        tabContentViewModel.viewModelScope.launch {
            searchGuideDelegate.appendSearchGuideText(listData, searchText, requestFocusToSearchAreaEvent)
        }
    }

    suspend fun startSearchFetcher(query: String, myMkyPager: MkyPager?, scrollPosType: ScrollPosType) {
        logger.dd { "startSearchFetcher: query=[$query]" }
        val fetcher = MisskeySearchFetcher2(tabContentViewModel)
        // A null pager is replaced by a new MkyPager sized to the configured fetch count.
        fetcher.fetchAsync(query, myMkyPager ?: MkyPager(TPConfig2.tweetGetCount.toLong()), scrollPosType, tabContentViewModel.listItems)
    }
}
