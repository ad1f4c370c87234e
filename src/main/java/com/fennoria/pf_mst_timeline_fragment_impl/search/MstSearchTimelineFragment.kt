/*
 * Runs a search timeline pane: it reads the query from the search edit box and fetches results
 * asynchronously, while a lazily built SearchPresenterDelegate wires up the search-area widgets.
 * onCreateView prepares the binding first, then the delegate, then the search area. Edit-box,
 * search-button and keyword actions go through doReload. Refresh goes through onRefresh, which
 * calls doLoadSearch only for MST_SEARCH panes. In a saved search tab, a changed query rewrites
 * the stored search name in this pane, in the matching deck entry and in the tab titles. A load is
 * refused while the pager's current job is still running.
 */
package com.fennoria.pf_mst_timeline_fragment_impl.search

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.widget.AppCompatEditText
import androidx.lifecycle.lifecycleScope
import com.fennoria.core.C
import com.fennoria.db_api.listdata.ListData
import com.fennoria.domain.BottomToolbarFunction
import com.fennoria.domain.DeckType
import com.fennoria.domain.PaneType
import com.fennoria.pf_mst_timeline_fragment_impl.MstTimelineFragment
import com.fennoria.pf_mst_timeline_fragment_impl.search.usecase.MstSearchFetcher
import com.fennoria.pf_timeline_fragment_api.SearchTimelineFragmentInterface
import com.fennoria.pf_timeline_fragment_impl.R
import com.fennoria.pf_timeline_fragment_impl.SearchPresenterDelegate
import com.fennoria.shared_core.TPConfig
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import torvanix.api.Range

class MstSearchTimelineFragment : MstTimelineFragment(), SearchTimelineFragmentInterface {

    /**
     * Built with this fragment on first access, so every call below shares one delegate instance.
     */
    private val searchPresenterDelegate: SearchPresenterDelegate by lazy {
        SearchPresenterDelegate(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        logger.dd("■", "start")
        // The binding must exist before anything below, because the delegate and prepareSearchArea
        // both read views from it.
        val view = prepareBindingAndRecyclerView(inflater, container)

        /**
         * 検索エリアセットアップ
         */
        searchPresenterDelegate.onCreateView(binding)
        prepareSearchArea()

        logger.iiWithElapsedTime("startupseq[{elapsed}ms] done", C.sStartedAt)
        return view
    }

    /**
     * Either just stops the refresh spinner for an empty query, or starts a fetch after deciding
     * whether to append to the list, clear it, or force a reload.
     */
    private fun doLoadSearch(context: Context) {
        logger.dd("start")

        // 検索処理
        val searchEdit: AppCompatEditText = binding.searchEdit
        val query = searchEdit.text.toString()
        if (query.isEmpty()) {
            // アニメーションを消す
            viewLifecycleOwner.lifecycleScope.launch {
                // 少し遅延させてから止める
                delay(10)

                // Runs in the view lifecycle scope after a 10 ms delay, so it is cancelled if the
                // view goes away before it fires.
                setSwipeRefreshLayoutRefreshing(false)
            }
        } else {
            // 既に他のロード処理中なら中断する
            if (pagerFragmentViewModel.isCurrentJobRunning()) {
                // The new load is dropped rather than queued, so the user has to refresh again
                // once the running job ends.
                logger.dd("current job is running")
                Toast.makeText(context, R.string.already_task_running, Toast.LENGTH_SHORT).show()
                return
            }

            // 保存された検索タブでなければ一旦リストをクリアする
            val lastSearchQuery = paneInfo.param.searchName
            // In a saved tab, if the saved name is "cats" and the user types "dogs", the tab text
            // is updated and a forced reload replaces this fetch. If the query is "cats" again,
            // execution falls through without clearing, so new results are added to the existing
            // list.
            if (isPinnedSearchTab()) {
                if (query != lastSearchQuery) {
                    logger.dd("クエリー変更のため、旧クエリー分のDBを削除するためにforce発行")

                    // ステータスページのタブ文字列を変更する
                    updateSearchTabTextIfTabbedSearch(query)

                    doForceReload()
                    return
                }
                logger.dd("前回と同じ検索クエリーなので追加検索する")
            } else {
                // Other tabs clear the list and notify before fetching, so results from an earlier
                // query do not mix with the new ones.
                viewModel.statusListOperator.clear()
                viewModel.notifyListDataChanged()
            }

            val config = TPConfig(logger)
            // Both bound arguments are null; only the count from TPConfig is set.
            val paging = Range(null, null, config.tweetGetCount)

            // The fetcher receives this fragment as its context, along with the configured scroll
            // position to use after results arrive.
            launch(coroutineContext) {
                logger.dd("query: [$query]")

                // 非同期で検索結果を取得する
                MstSearchFetcher(
                    context = this@MstSearchTimelineFragment,
                    scrollPosition = TPConfig.scrollPosAfterAcquiredNewTweets,
                ).fetchAsync(query, paging)
            }
        }
    }

    override fun onResume() {
        logger.ddWithElapsedTime("[{elapsed}ms]", C.sStartedAt)
        super.onResume()

        searchPresenterDelegate.hideSoftKeyboardIfKeywordPresents()
    }

    // 検索エリアの準備
    private fun prepareSearchArea() {
        logger.dd("start")

        // 初期状態は検索エリアを開いておく
        binding.searchAreaOpened.visibility = View.VISIBLE

        // クエリ変更の準備
        searchPresenterDelegate.setupSearchEdit1 {
            // Both the query-change callback and the search button reload first and then pass the
            // entered query string to the tab-text update.
            doReload()
            updateSearchTabTextIfTabbedSearch(it)
        }

        // 検索欄の追加設定
        searchPresenterDelegate.setupSearchEdit2()

        // 検索ボタン
        searchPresenterDelegate.setupSearchButton {
            doReload()
            updateSearchTabTextIfTabbedSearch(it)
        }

        // 使わないボタンは隠しておく
        binding.searchSaveDeleteButton.visibility = View.GONE
        binding.searchSaveToTabButton.visibility = View.GONE
        binding.searchSaveToTabButtonOnClosed.visibility = View.GONE
        binding.searchConfigButton.visibility = View.GONE
        binding.hashtagButton.visibility = View.GONE
        binding.userMenuButton.visibility = View.GONE

        // 検索エリア開閉ボタンのセットアップ
        searchPresenterDelegate.setupOpenCloseSearchAreaButton()

        // 検索クエリクリアボタンのセットアップ
        searchPresenterDelegate.clearUndoButtonPresenter.setup(binding)

        // 検索アクティビティの場合は初期動作をする
        if (fennoRiaActivity!!.viewModel.intentData.deckType == DeckType.MST_SEARCH) {
            // Runs only when the activity's intent data has deck type MST_SEARCH; it needs
            // fennoRiaActivity to be non-null at this point.
            logger.dd("検索アクティビティ用設定")
            searchPresenterDelegate.showKeyboardOrStartSearchForSearchActivity()
        }
    }

    private fun updateSearchTabTextIfTabbedSearch(newQueryString: String) {
        // Three guards must all pass before anything changes: the activity is on home, this pane
        // has a saved search name, and the new string differs from it.
        if (!mainActivityViewModel.isHome()) {
            logger.d("updateSearchTabText: ホームではないので更新しない")
            return
        }
        val oldQueryString = paneInfo.param.searchName
        if (oldQueryString == null) {
            logger.d("updateSearchTabText: 保存された検索タブではないので更新しない")
            return
        }
        if (newQueryString == oldQueryString) {
            logger.d("updateSearchTabText: 検索文字列が同一なので更新しない")
            return
        }
        logger.d("updateSearchTabText: 更新[$newQueryString]")

        // タブ情報を更新する
        val targetTabKey = pagerFragmentViewModel.paneInfo.tabKey

        // 自身の情報を更新する
        paneInfo.param.searchName = newQueryString
        // Regenerated after searchName is written, so the pane's JSON form carries the new name.
        pagerFragmentViewModel.recreatePaneInfoJson()

        // デッキ中から自身のタブ情報を取得する
        val targetTabInitialParam = mainActivityViewModel.deck.value.find { paneInfo ->
            paneInfo.tabKey == targetTabKey
        }?.param

        // 上書きして保存する
        targetTabInitialParam?.searchName = paneInfo.param.searchName
        // If no deck entry has this tab key, only this pane's own info changes, but saving is
        // still requested.
        mainActivityViewModel.saveDeckIfHome()

        // ページタイトルを更新する
        fennoRiaActivity?.updateAllTabs()
    }

    /**
     * [検索]ボタンを押した時の処理
     */
    private fun onClickToolbarSearchButton(): Boolean {
        // 先頭の保存されていない検索ページを表示する
        val currentPageIndex = mainActivityViewModel.currentPage.value!!
        // Pages are scanned in order and the first MST_SEARCH pane with no saved name wins.
        // Example: with tabs [home, search "cats", unsaved search] and page 0 current, the current
        // page becomes 2.
        for (targetPageIndex in 0 until mainActivityViewModel.getTabCount()) {
            val pane = mainActivityViewModel.paneInfo(targetPageIndex)
            val tabType = pane.type
            val savedQueryString = pane.param.searchName
            if (tabType == PaneType.MST_SEARCH && savedQueryString == null) {
                // 保存されていない検索タブを見つけたので表示する
                if (currentPageIndex != targetPageIndex) {
                    // 別ページなので切り替える
                    mainActivityViewModel.currentPage.value = targetPageIndex
                }
                // Returns true even when the matching page is already shown.
                return true
            }
        }
        // No unsaved search tab exists; this false is returned to the caller as is.
        return false
    }

    override fun onClickBottomToolbarButton(buttonFunction: BottomToolbarFunction): Boolean {
        return when (buttonFunction) {
            // SEARCH is handled only here; its result is never passed on to the superclass
            // handler.
            BottomToolbarFunction.SEARCH -> return onClickToolbarSearchButton()
            else -> super.onClickBottomToolbarButton(buttonFunction)
        }
    }

    override fun onRefresh() {
        logger.dd("")
        // Without an attached activity there is no context for the toast, so nothing loads.
        val context = activity ?: return

        // 検索タブの場合のみロードする
        if (paneType == PaneType.MST_SEARCH) {
            doLoadSearch(context)
        }
    }

    // 検索の次クエリー項目では何もしない
    override fun firePager(data: ListData, position: Int) {
        when (data.type) {
            // Next-query items from search results start no paging here; all other item types go
            // to the superclass.
            ListData.Type.TW_SEARCH_NEXT_QUERY -> {}
            else -> super.firePager(data, position)
        }
    }

    override fun showSearchSelectMenuOrStartSearchLoadTask() {
    }

    override fun changeSearchKeyword(keyword: String?) {
        searchPresenterDelegate.changeSearchKeyword(keyword)
    }

    override fun doStartSearch(keyword: String?) {
        logger.dd("[$keyword]")
        if (paneType != PaneType.MST_SEARCH) {
            logger.ww("検索タブではないので終了")
            return
        }

        // The running-job check happens before the 100 ms delay, so it is not checked again when
        // the reload actually starts.
        if (pagerFragmentViewModel.isCurrentJobRunning()) {
            logger.ww("通信中なのでキャンセルする")
            return
        }

        launch {
            // 少し待つ
            delay(100)

            val searchEdit = binding.searchEdit
            if (keyword != null) {
                searchEdit.setText(keyword)

                // 保存検索選択解除して検索開始
                searchPresenterDelegate.setMLastSelectedSavedSearch(null)
                // An explicit keyword replaces the edit text and clears the saved-search selection
                // before the reload reads the text.
                doReload()
            } else {
                // With a null keyword, the text already in the edit box is used, and nothing loads
                // when it is empty.
                if (searchEdit.text.toString().isEmpty()) {
                    logger.ii("キーワード未入力なのでロードしない")
                } else {
                    // 保存検索選択解除
                    searchPresenterDelegate.setMLastSelectedSavedSearch(null)

                    // 検索開始
                    doReload()
                }
            }
        }
    }
}
