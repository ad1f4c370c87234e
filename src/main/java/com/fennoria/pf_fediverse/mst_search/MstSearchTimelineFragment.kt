/*
 * Runs a search tab on top of the Mastodon timeline fragment: it wires the search bar through
 * SearchFragmentDelegate, loads results with MstSearchFetcher, and shows a list of query-syntax
 * guide rows whenever there is no query. The search edit, the search button and doStartSearch all
 * call doReload; onRefresh then routes the tab to doLoadSearch, which either shows the guide or
 * starts a fetch. A tab pinned to a saved query keeps that query in paneInfo.param.searchName and
 * in the deck. A changed query there forces a full reload instead of extending the list. Tapping a
 * guide row appends its example syntax to the search edit.
 */
package com.fennoria.pf_fediverse.mst_search

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import com.fennoria.ui_core.domain.MenuActionType
import com.fennoria.ui_core.domain.addItemByAction
import com.fennoria.core.presenter.ShowHashtagListMenuPresenter
import com.fennoria.core.repository.RecentHashtagsRepository
import com.fennoria.core_fediverse.presenter.LaunchMstMainActivityPresenter
import com.fennoria.db_api.listdata.ListData
import com.fennoria.db_api.listdata.SimpleLabelListData
import com.fennoria.domain.BottomToolbarFunction
import com.fennoria.domain.DeckType
import com.fennoria.domain.IconSize
import com.fennoria.domain.PaneType
import com.fennoria.domain.SearchGuideItem
import com.fennoria.domain.TPIcons
import com.fennoria.icon_api.toDrawable
import com.fennoria.pf_api.SearchTimelineFragmentInterface
import com.fennoria.pf_fediverse.mst_search.usecase.MstSearchFetcher
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineFragment
import com.fennoria.pf_legacy_timeline.presenter.SearchFragmentDelegate
import com.fennoria.public_resource.R
import com.fennoria.shared_core.C
import com.fennoria.shared_core.TPConfig
import he.c
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import torvanix.api.Range

class MstSearchTimelineFragment
    : MstTimelineFragment()
    , SearchTimelineFragmentInterface
{
    // Lazy, so it is built on first use with this fragment as its host. It also holds the last
    // selected saved-search name and id, which doStartSearch resets.
    private val searchFragmentDelegate by lazy { SearchFragmentDelegate(this) }
    // Each label is inserted literally into the query when its guide row is tapped. resId supplies
    // the row's displayed text and is also the key that onRecyclerViewItemClickLogic uses to map a
    // tapped row back to its item.
    private val searchGuideItems = listOf(
        SearchGuideItem(
            label = "@user@mastodon.example",
            resId = R.string.label_mastodon_search_query_guide_account,
        ),
        SearchGuideItem(
            label = "https://mastodon.example/@user",
            resId = R.string.label_mastodon_search_query_guide_account_url,
        ),
        SearchGuideItem(
            label = "https://mastodon.example/@user/123456789012345678",
            resId = R.string.label_mastodon_search_query_guide_status_url,
        ),
        SearchGuideItem(
            label = "from:user@mastodon.example",
            resId = R.string.label_mastodon_search_query_guide_from,
        ),
        SearchGuideItem(
            label = "to:user@mastodon.example",
            resId = R.string.label_mastodon_search_query_guide_to,
        ),
        SearchGuideItem(
            label = "domain:mastodon.social",
            resId = R.string.label_mastodon_search_query_guide_domain,
        ),
        SearchGuideItem(
            label = "has:image",
            resId = R.string.label_mastodon_search_query_guide_has_image,
        ),
        SearchGuideItem(
            label = "after:2025-03-21",
            resId = R.string.label_mastodon_search_query_guide_after,
        ),
        SearchGuideItem(
            label = "before:2025-03-21",
            resId = R.string.label_mastodon_search_query_guide_before,
        ),
        SearchGuideItem(
            label = "during:2025-03-21",
            resId = R.string.label_mastodon_search_query_guide_during,
        ),
    )

    // Acts only on an MST_SEARCH pane with no job running; otherwise the request is dropped, not
    // queued. A non-null keyword replaces the edit text, while null means searching with whatever
    // is already typed.
    override fun doStartSearch(keyword: String?) {
        logger.dd { "[$keyword]" }
        val deckTabFragment = this
        if (deckTabFragment.paneType != PaneType.MST_SEARCH) {
            logger.ww("検索タブではないので終了")
            return
        }

        // このタブがロード中ではないことを前提とする
        if (deckTabFragment.pagerFragmentViewModel.isCurrentJobRunning()) {
            logger.ww("通信中なのでキャンセルする")
            return
        }

        // Inside the coroutine, an empty edit with a null keyword shows the guide instead of
        // reloading, because an empty query is never sent.
        launch {
            delay(100)
            val searchEdit = binding.searchEdit
            if (keyword != null) {
                searchEdit.setText(keyword)
            } else {
                if (searchEdit.text.toString().isEmpty()) {
                    logger.ii("キーワード未入力なのでロードしない")
                    showSearchGuide()
                    return@launch
                }
            }
            // Clears the saved-search selection so the reload counts as a free-text search.
            searchFragmentDelegate.mLastSelectedSavedSearchName = null
            searchFragmentDelegate.mLastSelectedSavedSearchId = null
            doReload()
        }
    }

    override fun changeSearchKeyword(keyword: String?) {
        searchFragmentDelegate.changeSearchKeyword(keyword)
    }

    // Reached through onRefresh. If the query is empty, it shows the guide after a 10 ms delay. If
    // a job is running, showShowToastIfCurrentJobRunning reports it and the method returns.
    // Otherwise it either redirects to a force reload or fetches one page of results.
    private fun doLoadSearch(context: Context) {
        logger.dd { "start" }

        val searchEdit = binding.searchEdit

        val queryString = searchEdit.text.toString()
        if (queryString.isEmpty()) {
            launch {
                delay(10)
                showSearchGuide()
            }
            return
        }

        // キャンセル対応
        if (pagerFragmentViewModel.showToastIfCurrentJobRunning()) return

        val searchName = paneInfo.param.searchName
        // A pinned tab with searchName "has:image" and edit text "has:image cats" differs, so the
        // tab text is updated and a force reload is fired instead of fetching here. Once the
        // stored name has been updated to match, the next refresh finds both equal and fetches,
        // adding to the list.
        if (isPinnedSearchTab()) {
            // タブ化されているときは、クエリーが変わっていればforceリロードする
            //  追加検索時の文字列が現在値と同じなら追加検索する
            if (queryString != searchName) {
                logger.dd { "クエリー変更のため、旧クエリー分のDBを削除するためforce発行" }

                // 最初に自タブのクエリー文字列を更新する
                updateSearchTabTextIfTabbedSearch(queryString)

                // Force Reload を即時実行する
                pagerFragmentViewModel.doForceReloadEvent.call()
                return
            }
            logger.dd { "前回と同じ検索クエリーなので追加検索する" }
        } else {
            logger.dd { "タブ化していないので検索するたびにクリアする" }
            // An unpinned tab starts from an empty list on every search, so results from an
            // earlier query never mix with new ones.
            viewModel.statusListOperator.clear()
            viewModel.notifyListDataChanged()
        }

        // Only a limit is set, taken from the configured fetch count, so the fetch starts from the
        // newest results.
        val paging = Range(limit = TPConfig(logger).tweetGetCount)
        launch(coroutineContext) {
            logger.dd { "query: [$queryString]" }
            // 非同期呼び出し
            val fetcher = MstSearchFetcher(
                deckTabFragment = this@MstSearchTimelineFragment,
                scrollPosType = TPConfig.scrollPosTypeForNewFetch.toScrollPosType(),
            )
            fetcher.fetchAsync(queryString, paging)
        }
    }


    // Adds menu items only for an MST_SEARCH pane shown in a HOME or MST_SEARCH deck. "Add search
    // tab to home" needs a non-null search text, and "open browser" needs a browse URL in the
    // intent data.
    override fun addMainOptionMenuItems(qa: c, deckType: DeckType) {
        if ((deckType == DeckType.HOME || deckType == DeckType.MST_SEARCH) && paneInfo.type == PaneType.MST_SEARCH) {
            val queryString = getSearchText()
            if (queryString != null) {
                val context = requireContext()
                addItemByAction(qa, context, MenuActionType.AddSearchTabToHome) {
                    mainUseCaseProvider.getAddHomeTabUseCase(requireActivity()).addMstSearchTabToHome(queryString)
                }
            }
            mainActivityViewModel.intentData.browseUrl?.let { url ->
                val context = requireContext()
                addItemByAction(qa, context, MenuActionType.OpenBrowser) {
                    fennoRiaActivity?.openExternalBrowser(url)
                }
            }
        }
    }

    // The binding and recycler view must be prepared first, because the delegate and
    // prepareSearchArea both read binding.
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        logger.dd("■") { "start" }

        val tabView = prepareBindingAndRecyclerView(inflater, container)

        searchFragmentDelegate.onCreateView(binding)
        prepareSearchArea()
        logger.iiWithElapsedTime("startupseq[{elapsed}ms] done", C.sStartedAt)

        return tabView
    }

    // Does nothing if the fragment is not attached to an activity. Submitting from the edit and
    // pressing the search button both reload and then store the query for a pinned home tab. The
    // saved-search and config buttons are hidden for this tab type.
    private fun prepareSearchArea() {
        logger.dd { "start" }
        val activity = activity ?: return

        binding.searchAreaOpened.visibility = View.VISIBLE

        searchFragmentDelegate.setupSearchEdit1 { searchText ->
            doReload()
            updateSearchTabTextIfTabbedSearch(searchText)
        }
        searchFragmentDelegate.setupSearchEdit2()
        searchFragmentDelegate.setupSearchButton { searchText ->
            doReload()
            updateSearchTabTextIfTabbedSearch(searchText)
        }

        // Twitterの「保存した検索」は無効にする
        binding.searchSaveDeleteButton.isVisible = false
        binding.searchSaveToTabButton.isVisible = false
        binding.searchSaveToTabButtonOnClosed.isVisible = false
        binding.searchConfigButton.isVisible = false

        searchFragmentDelegate.prepareDoubleQuoteButton()

        // カスタムボタン
        binding.hashtagButton.let {
            it.isVisible = false
            // The hashtag and user buttons appear only on an unpinned tab, where searchName is
            // null.
            if (paneInfo.param.searchName == null) {
                it.isVisible = true
                it.setImageDrawable(TPIcons.hashtag.toDrawable(activity, IconSize(20)))
                it.setOnClickListener {
                    showHashtagsMenu()
                }
            } else {
                it.isVisible = false
            }
        }

        binding.userMenuButton.let {
            if (paneInfo.param.searchName == null) {
                it.isVisible = true
                it.setImageDrawable(TPIcons.user.toDrawable(activity, IconSize(20)))
                it.setOnClickListener {
                    // Opens a user search with the current search text for this tab's account.
                    LaunchMstMainActivityPresenter(fennoRiaActivity!!, tabAccountIdWIN)
                        .showSearchUser(searchText)
                }
            } else {
                it.isVisible = false
            }
        }

        // 検索エリアの開閉ボタンを設定する
        searchFragmentDelegate.setupOpenCloseSearchAreaButton()

        searchFragmentDelegate.clearUndoButtonPresenter.setup(binding)

        // Only in the dedicated search-activity deck does the delegate show the keyboard or start
        // a search immediately.
        if (fennoRiaActivity!!.viewModel.intentData.deckType == DeckType.MST_SEARCH) {
            logger.dd { "検索アクティビティ用設定" }
            searchFragmentDelegate.showKeyboardOrStartSearchForSearchActivity()
        }
    }

    // The picked tag is opened as a new "#tag" search and recorded in the recent-hashtags list.
    private fun showHashtagsMenu() {
        val activity = activity ?: return
        ShowHashtagListMenuPresenter(activity).show { tag ->
            LaunchMstMainActivityPresenter(fennoRiaActivity!!, tabAccountIdWIN).showSearch("#$tag", null)
            RecentHashtagsRepository(logger).add(tag)
        }
    }

    override fun showSearchSelectMenuOrStartSearchLoadTask() {
        // Mastodonは無効
    }

    override fun onResume() {
        logger.ddWithElapsedTime({ "[{elapsed}ms]" }, C.sStartedAt)
        super.onResume()
        // Hides the soft keyboard when a keyword is already present, so existing results are not
        // covered.
        searchFragmentDelegate.hideSoftKeyboardIfKeywordPresents()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A search pane with no stored query starts on the guide instead of an empty list.
        if (paneInfo.type == PaneType.MST_SEARCH) {
            if (paneInfo.param.searchName.isNullOrEmpty()) {
                // 検索クエリーが未設定なのでガイドを表示する
                showSearchGuide()
            }
        }
    }

    // Builds a header row, one row per guide item using its localized string, and a closing notice
    // row; with the ten items above, that makes twelve rows. This replaces the list contents and
    // stops the refresh spinner that a pull-to-refresh may have started. The header and notice
    // resIds match no guide item, so tapping them does nothing.
    private fun showSearchGuide() {
        val listData = mutableListOf<ListData>()
        listData += SimpleLabelListData(
            label = "Search",
            resId = R.string.label_search_query,
        )
        searchGuideItems.forEach {
            listData += SimpleLabelListData(
                label = getString(it.resId),
                resId = it.resId,
            )
        }
        listData += SimpleLabelListData(
            label = getString(R.string.label_mastodon_search_query_guide_notice),
            resId = R.string.label_mastodon_search_query_guide_notice,
        )
        viewModel.statusListOperator.clear()
        viewModel.statusListOperator.addAll(listData)
        clearShowMoreTruncatedBodyText()
        viewModel.notifyListDataChanged()
        setSwipeRefreshLayoutRefreshing(false)
    }

    // super is not called. Only an MST_SEARCH pane is handled here, and for any other pane type a
    // refresh does nothing.
    override fun onRefresh() {
        logger.dd { "" }
        val activity = activity ?: return

        // 検索タブのときは自前で処理する
        if (paneType == PaneType.MST_SEARCH) {
            doLoadSearch(activity)
        }
    }

    // SEARCH is handled locally; every other function falls through to the parent.
    override fun onClickBottomToolbarButton(buttonFunction: BottomToolbarFunction): Boolean {
        return when (buttonFunction) {
            BottomToolbarFunction.SEARCH -> onClickToolbarSearchButton()
            else -> super.onClickBottomToolbarButton(buttonFunction)
        }
    }

    // The next-query pager row is ignored, so this tab never pages through it.
    override fun firePager(data: ListData, position: Int) {
        when (data.type) {
            ListData.Type.TW_SEARCH_NEXT_QUERY -> {
                // nop
            }
            else -> {
                super.firePager(data, position)
            }
        }
    }

    // Switches to the first unpinned search tab, meaning one with a null searchName, and returns
    // true. If no such tab exists, it returns false without delegating to the parent.
    private fun onClickToolbarSearchButton(): Boolean {
        // まず検索タブを開く
        val activeTab = mainActivityViewModel.currentTab
        val tabCount = mainActivityViewModel.tabCount
        for (tabIndex in 0 until tabCount) {
            val it = mainActivityViewModel.paneInfo(tabIndex)
            if (it.type == PaneType.MST_SEARCH && it.param.searchName == null) {
                if (activeTab != tabIndex) {
                    mainActivityViewModel.currentTab = tabIndex
                }
                return true
            }
        }
        // 検索タブがないので何もしない
        return false
    }

    // A guide row appends its label plus a trailing space, for example "cats" becomes "cats
    // has:image ". A label already present anywhere in the text is skipped, because the check is a
    // plain substring match. The cursor is then moved to the end so the user can keep typing.
    @SuppressLint("SetTextI18n")
    override fun onRecyclerViewItemClickLogic(data: ListData, view: View, position: Int) {
        logger.ii("▼リストタップ [${data.type}], [$position]")
        when (data.type) {
            ListData.Type.SIMPLE_LABEL -> {
                // 「検索ワードに追加」
                data as SimpleLabelListData
                val editText = binding.searchEdit
                val queryString = editText.text.toString()
                val item = searchGuideItems.firstOrNull {
                    it.resId == data.resId
                }
                if (item != null) {
                    val addQuery = item.label

                    if (queryString.contains(addQuery)) {
                        logger.dd { "同一クエリー[$addQuery]が含まれているのでskip" }
                        return
                    }

                    if (queryString.isNotEmpty()) {
                        // 末尾に追加
                        editText.setText("$queryString $addQuery ")
                    } else {
                        // 空なのでそのまま設定
                        editText.setText("$addQuery ")
                    }

                    // カーソルを末尾へ
                    editText.text?.let {
                        editText.setSelection(it.length)
                    }
                }
            }
            else -> {
                super.onRecyclerViewItemClickLogic(data, view, position)
            }
        }
    }

    // After the clear button empties the query, the guide is shown, because an empty query is
    // never searched.
    override fun searchAreaClearedByClearButton() {
        super.searchAreaClearedByClearButton()
        // Mastodon は検索クエリーなしは許容しない
        showSearchGuide()
    }

    /**
     * クエリー変更していたら、TabKey指定で各所のクエリーを更新
     * queryString: nullはクエリー無し
     */
    private fun updateSearchTabTextIfTabbedSearch(queryString: String?) {
        // ホーム以外(=カラム)は更新しない
        if (mainActivityViewModel.isHome().not()) {
            logger.d { "updateSearchTabText: ホームではないので更新しない" }
            return
        }
        // カスタムタイムライン設定していない検索タブの場合は更新しない
        if (paneInfo.param.searchName == null) {
            logger.d { "updateSearchTabText: 保存された検索タブではないので更新しない" }
            return
        }
        // 値が同じ場合はskip
        if (queryString == paneInfo.param.searchName) {
            logger.d { "updateSearchTabText: 検索文字列が同一なので更新しない" }
            return
        }
        logger.d { "updateSearchTabText: 更新[$queryString]" }
        // The tab key is read before the mutation and is used to find the matching deck entry. The
        // order of steps matters: first paneInfo and its JSON are updated, then the deck copy,
        // then the deck is saved, and finally every tab is refreshed from it.
        val tabKey = pagerFragmentViewModel.paneInfo.tabKey

        // 該当PaneInfoを更新
        paneInfo.param.searchName = queryString
        // Re-serializes the pane info so its stored JSON reflects the new searchName.
        pagerFragmentViewModel.recreatePaneInfoJson()

        // 該当Deckタブを更新
        mainActivityViewModel.deck.value.let { deck ->
            deck.firstOrNull { it.tabKey == tabKey }?.let { pairingTab ->
                pairingTab.param.searchName = paneInfo.param.searchName
            }
        }

        // Deckを保存
        mainActivityViewModel.saveDeckIfHome()

        // Deckの情報に基づいて、現在開いているタブ+再生成対象のタブのタイトルやJSONを更新する
        pagerFragmentViewModel.updateAllTabs()
    }
}
