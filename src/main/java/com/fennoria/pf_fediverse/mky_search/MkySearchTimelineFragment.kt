/*
 * Adds search to the Mky timeline pane: the text in the search field drives note fetching through
 * MkySearchFetcher, and the pane also gets toolbar, menu, hashtag and user buttons. onCreateView
 * builds the binding, then prepareSearchArea wires the field and buttons through
 * SearchFragmentDelegate. A refresh reaches doLoadSearch only for MKY_SEARCH panes. Taps on pager
 * rows go through startMkyPager, which picks a scroll position and then calls
 * doLoadSearchWithPager. Every fetch path returns early while the pager view model reports a
 * running job; for a saved tab, the stored search name and the deck copy are kept equal by
 * updateSearchTabTextIfTabbedSearch.
 */
package com.fennoria.pf_fediverse.mky_search

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import bx.d_2
import com.fennoria.domain.TPIcons
import com.fennoria.core.C
import com.fennoria.core.config.TPConfig2
import com.fennoria.core.config.tweetGetCount
import com.fennoria.core.util.PagerType
import com.fennoria.core_fediverse.listdata.MkyPagerListData
import com.fennoria.core_fediverse.presenter.LaunchMkyMainActivityPresenter
import com.fennoria.core_fediverse.util.guessPagerType
import com.fennoria.db_api.listdata.ListData
import com.fennoria.domain.BottomToolbarFunction
import com.fennoria.domain.DeckType
import com.fennoria.domain.IconSize
import com.fennoria.domain.PaneType
import com.fennoria.domain.ScrollPosType
import com.fennoria.domain_fediverse.MkyPager
import com.fennoria.icon_api.toDrawable
import com.fennoria.pf_api.SearchTimelineFragmentInterface
import com.fennoria.pf_fediverse.mky_search.usecase.MkySearchFetcher
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineFragment
import com.fennoria.pf_legacy_timeline.presenter.SearchFragmentDelegate
import com.fennoria.ui_core.domain.MenuActionType
import com.fennoria.ui_core.domain.addItemByAction
import com.fennoria.ui_core.presenter.ScrollPosChooser
import com.fennoria.ui_core.presenter.ShowHashtagListMenuPresenter
import com.fennoria.ui_core.repository.RecentHashtagsRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class MkySearchTimelineFragment :
    MkyTimelineFragment(),
    SearchTimelineFragmentInterface {
    /**
     * Built lazily on first use so that it receives this fragment once the fragment exists; all
     * field, button and keyboard behaviour is delegated to it.
     */
    private val searchFragmentDelegate by lazy {
        // このFragmentに、検索機能・ボタンの振る舞いを追加する
        SearchFragmentDelegate(this)
    }

    /**
     * Loads notes for the current field text with a fresh pager. For an unsaved tab the list is
     * emptied first. For a saved tab, a changed query renames the tab and requests a forced reload
     * instead of fetching here.
     */
    private fun doLoadSearch() {
        logger.dd { "start" }
        val text = binding.searchEdit.text.toString()

        if (text.isEmpty()) {
            // 検索語未入力
            viewLifecycleOwner.lifecycleScope.launch {
                // Empty text only stops the spinner, after 10 ms on the view's lifecycle scope, so
                // it is dropped if the view is destroyed first.
                delay(10)
                setSwipeRefreshLayoutRefreshing(false)
            }
            return
        }

        // Shows a toast and does nothing while another job is running, so two fetches never
        // overlap.
        if (pagerFragmentViewModel.showToastIfCurrentJobRunning()) return

        // Read before any rename so the comparison below is against the stored query. Example:
        // stored "cat" and typed "dog" renames and force-reloads, while typed "cat" falls through
        // and fetches again.
        val currentSearchText = paneInfo.param.searchName

        if (!isPinnedSearchTab()) {
            // 保存されていない検索タブの場合は、検索するたびにクリアする
            logger.dd { "タブ化していないので検索するたびにクリアーする" }
            viewModel.statusListOperator.clear()
            viewModel.notifyListDataChanged()
        } else {
            // 検索語が変化していたら新規検索扱いとし保存済み検索タブも変更する
            val searchTextChanged = (text != currentSearchText)
            if (searchTextChanged) {
                logger.dd { "クエリー変更のため、旧クエリー分のDBを削除するためにforce発行" }
                // 保存済み検索タブのタイトル変更
                updateSearchTabTextIfTabbedSearch(text)
                // 新規としてリロード
                pagerFragmentViewModel.emitDoForceReloadEvent()
                return
            } else {
                logger.dd { "前回と同じ検索クエリーなので追加検索する" }
            }
        }
        // The new pager carries only the configured fetch count, and the scroll type comes from
        // the config for new fetches.
        val pager = MkyPager(TPConfig2.tweetGetCount)
        // コルーチンで非同期実行
        launch(coroutineContext) {
            logger.dd { "query: [$text]" }
            val fetcher = MkySearchFetcher(this@MkySearchTimelineFragment, TPConfig2.getScrollPosTypeForNewFetch().toScrollPosType)
            fetcher.fetchAsync(text, pager)
        }
    }

    /**
     * Reached from startMkyPager with a scroll position the user chose. It marks the pager row as
     * loading and then fetches with the given pager, using the field text as it is at this moment.
     */
    fun doLoadSearchWithPager(
        pager: MkyPager,
        scrollPosType: ScrollPosType,
        position: Int,
        data: MkyPagerListData
    ) {
        if (pagerFragmentViewModel.showToastIfCurrentJobRunning()) return

        val guessPagerType = pager.guessPagerType
        logger.dd {
            "untilId[${pager.untilId}], since[${pager.sinceId}], limit[${pager.limit}], pagerType[$guessPagerType], position[$position/${viewModel.statusListSize}]"
        }

        // 移動先の ViewHolderをいったん更新して、リロード中にする
        lifecycleScope.launch(Dispatchers.Main) {
            // リロード中に更新
            data.isPagerLoading = true
            // The flag is set before the notify so that the rebound row shows the loading state.
            notifyPagerItemChanged(position) // リロード中に更新
            // リロード開始
            val text = binding.searchEdit.text.toString()
            val fetcher = MkySearchFetcher(this@MkySearchTimelineFragment, scrollPosType)
            fetcher.fetchAsync(text, pager)
        }
    }

    /**
     * Switches to the first MKY_SEARCH tab whose searchName is null, which is an unsaved search
     * tab, and returns true. If there is none it returns false, and onClickBottomToolbarButton
     * does not then fall back to super.
     */
    private fun onClickToolbarSearchButton(): Boolean {
        val currentTab = mainActivityViewModel.getCurrentTab()
        for (i in 0 until mainActivityViewModel.getTabCount()) {
            val paneInfo = mainActivityViewModel.paneInfo(i)
            if (paneInfo.type == PaneType.MKY_SEARCH && paneInfo.param.searchName == null) {
                if (currentTab != i) {
                    mainActivityViewModel.setCurrentTab(i)
                }
                return true
            }
        }
        return false
    }


    /**
     * Offers "add search tab to home" only in HOME or MKY_SEARCH decks, only for a search pane,
     * and only with non-empty text. The local copy fixes the text the menu action will add.
     */
    override fun addMainOptionMenuItems(qa: d_2, deckType: DeckType) {
        if (deckType != DeckType.HOME && deckType != DeckType.MKY_SEARCH) return
        if (paneInfo.type != PaneType.MKY_SEARCH) return
        val searchText = searchText
        if (searchText.isNullOrEmpty()) return
        qa.addItemByAction(
            requireContext(),
            MenuActionType.AddSearchTabToHome,
        ) {
            mainUseCaseProvider2.getAddHomeTabUseCase(fennoRiaActivity!!.getViewModel())
                .addMkySearchTabToHome(searchText)
        }
    }

    override fun changeSearchKeyword(words: String?) {
        searchFragmentDelegate.changeSearchKeyword(words)
    }

    /**
     * Ignored for non-search panes and while a job runs. After 100 ms a given keyword replaces the
     * field text. A null keyword keeps the current text, but stops if that text is empty. The last
     * saved-search selection is then cleared before reloading.
     */
    override fun doStartSearch(keyword: String?) {
        logger.dd { "[$keyword]" }
        if (paneType != PaneType.MKY_SEARCH) {
            logger.ww("検索タブではないので終了")
            return
        }
        if (pagerFragmentViewModel.isCurrentJobRunning()) {
            logger.ww("通信中なのでキャンセルする")
            return
        }

        launch {
            delay(100)
            val searchEdit = binding.searchEdit
            if (keyword != null) {
                searchEdit.setText(keyword)
            } else if (searchEdit.text.toString().isEmpty()) {
                logger.ii("キーワード未入力なのでロードしない")
                return@launch
            }
            searchFragmentDelegate.mLastSelectedSavedSearchName = null
            searchFragmentDelegate.mLastSelectedSavedSearchId = null
            doReload()
        }
    }

    override fun onClickBottomToolbarButton(buttonFunction: BottomToolbarFunction): Boolean {
        return when (buttonFunction) {
            BottomToolbarFunction.SEARCH -> onClickToolbarSearchButton()
            else -> super.onClickBottomToolbarButton(buttonFunction)
        }
    }

    override fun showSearchSelectMenuOrStartSearchLoadTask() {
        // 何もしない
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        logger.dd("■") { "start" }
        // The binding must exist before the delegate and prepareSearchArea, because both read it.
        val view = prepareBindingAndRecyclerView(inflater, container)

        searchFragmentDelegate.onCreateView(binding)

        prepareSearchArea()

        logger.iiWithElapsedTime("startupseq[{elapsed}ms] done", C.sStartedAt)
        return view
    }

    override fun onRefresh() {
        logger.dd { "" }
        // Other pane types get no fetch from a refresh here.
        if (paneType == PaneType.MKY_SEARCH) {
            doLoadSearch()
        }
    }

    override fun onResume() {
        logger.ddWithElapsedTime({ "[{elapsed}ms]" }, C.sStartedAt)
        super.onResume()
        searchFragmentDelegate.hideSoftKeyboardIfKeywordPresents()
    }

    override fun startMkyPager(data: MkyPagerListData, position: Int, forceShowGapPositionDialog: Boolean) {
        val context = requireContext()
        val pagerType = data.pager.guessPagerType
        logger.dd {
            "untilId[${data.pager.untilId}], since[${data.pager.sinceId}], limit[${data.pager.limit}], pagerType[$pagerType], position[$position/${viewModel.statusListSize}]"
        }

        // The running-job check comes before the dialog, so no position is asked for a fetch that
        // could not start.
        if (pagerFragmentViewModel.showToastIfCurrentJobRunning()) return

        // A gap request needs a PreviousOrGap pager and a MKY_NOTE reported at the next position.
        // The chooser may then show a dialog, and a null result (cancelled) aborts.
        val gapRequest = pagerType == PagerType.PreviousOrGap &&
                viewModel.isNextPositionStatus(position, ListData.Type.MKY_NOTE)

        lifecycleScope.launch(Dispatchers.Main) {
            // スクロール位置を取得する（必要ならダイアログで選択させる）
            val scrollPosType = ScrollPosChooser(context).getOrSelectByDialog(gapRequest, pagerType, forceShowGapPositionDialog)
            if (scrollPosType == null) {
                logger.dd { "cancel" }
                return@launch
            }

            when (paneType) {
                PaneType.MKY_SEARCH -> doLoadSearchWithPager(data.pager, scrollPosType, position, data)
                else -> logger.ee("未サポートです")
            }
        }
    }

    private fun prepareSearchArea() {
        logger.dd { "start" }
        // Without an attached activity nothing is set up, because the icons need it as a context.
        val activity = activity ?: return

        binding.searchAreaOpened.visibility = View.VISIBLE

        // Both field callbacks reload and then rename a saved tab to the entered text.
        searchFragmentDelegate.setupSearchEdit1 { searchText ->
            doReload()
            updateSearchTabTextIfTabbedSearch(searchText)
        }

        searchFragmentDelegate.setupSearchEdit2()

        // 検索ボタンの設定
        searchFragmentDelegate.setupSearchButton { searchText ->
            doReload()
            updateSearchTabTextIfTabbedSearch(searchText)
        }

        // 保存系ボタンの表示設定
        binding.searchSaveDeleteButton.visibility = View.GONE
        // None of the save or config buttons are used by this pane.
        binding.searchSaveToTabButton.visibility = View.GONE
        binding.searchSaveToTabButtonOnClosed.visibility = View.GONE // 使わない
        binding.searchConfigButton.visibility = View.GONE

        // ダブルクォートボタン設定
        searchFragmentDelegate.prepareDoubleQuoteButton()

        // The hashtag and user buttons appear only on unsaved tabs (searchName null); each branch
        // sets the visibility again.
        binding.hashtagButton.visibility = View.GONE
        if (paneInfo.param.searchName == null) {
            binding.hashtagButton.visibility = View.VISIBLE
            binding.hashtagButton.setImageDrawable(
                TPIcons.hashtag.toDrawable(activity, IconSize(20))
            )
            binding.hashtagButton.setOnClickListener {
                // 最近利用したハッシュタグのメニューを表示する
                showHashtagsMenu()
            }
        } else {
            binding.hashtagButton.visibility = View.GONE
        }

        binding.userMenuButton.apply {
            if (paneInfo.param.searchName == null) {
                visibility = View.VISIBLE
                setImageDrawable(TPIcons.user.toDrawable(activity, IconSize(20)))
                setOnClickListener {
                    // Opens a user search with the field text as it is at click time.
                    LaunchMkyMainActivityPresenter(fennoRiaActivity!!, tabAccountIdWIN)
                        .showSearchUser(searchText)
                }
            } else {
                visibility = View.GONE
            }
        }

        // 検索エリアの開閉ボタンの設定
        searchFragmentDelegate.setupOpenCloseSearchAreaButton()

        // 検索欄クリア・戻すボタン設定
        searchFragmentDelegate.clearUndoButtonPresenter.setup(binding)

        // 検索デッキの場合はキーボード表示または検索開始する
        if (fennoRiaActivity!!.getViewModel().deckParam.deckType == DeckType.MKY_SEARCH) {
            logger.dd { "検索アクティビティ用設定" }
            searchFragmentDelegate.showKeyboardOrStartSearchForSearchActivity()
        }
    }

    /**
     * A picked hashtag opens a search for "#tag", but the history stores the bare tag, for example
     * "news" rather than "#news".
     */
    private fun showHashtagsMenu() {
        val activity = activity ?: return
        // 最近利用したハッシュタグ一覧メニューの表示と選択時の処理
        ShowHashtagListMenuPresenter(activity).show { hashtag ->
            LaunchMkyMainActivityPresenter(
                fennoRiaActivity!!,
                tabAccountIdWIN
            )
                .showSearch("#$hashtag", null)

            // 履歴には # 無しで記録する
            RecentHashtagsRepository(logger).add(hashtag)
        }
    }

    /**
     * Renames a saved search tab only on home, only when the tab has a searchName, and only when
     * the text differs. The order is: set the pane's name, rewrite its JSON, copy the name to the
     * deck entry with the same tabKey, save the deck, then refresh the tabs.
     */
    private fun updateSearchTabTextIfTabbedSearch(searchText: String) {
        if (!mainActivityViewModel.isHome()) {
            logger.d { "updateSearchTabText: ホームではないので更新しない" }
            return
        }
        val currentSearchName = paneInfo.param.searchName
        if (currentSearchName == null) {
            logger.d { "updateSearchTabText: 保存された検索タブではないので更新しない" }
            return
        }
        if (searchText == currentSearchName) {
            logger.d { "updateSearchTabText: 検索文字列が同一なので更新しない" }
            return
        }

        logger.d { "updateSearchTabText: 更新[$searchText]" }

        // Captured before the change and used to find the matching deck entry, whose param gets
        // the same new name.
        val tabKey = pagerFragmentViewModel.paneInfo.tabKey
        @Suppress("UsePropertyAccessSyntax")
        paneInfo.param.setSearchName(searchText)

        // 外部に記録しなおしてから、updateAllTabsで現在のビューに反映する
        pagerFragmentViewModel.recreatePaneInfoJson()

        // Home側のタブ情報も変更
        mainActivityViewModel.deck.value.firstOrNull { it.tabKey == tabKey }?.let { paneInfo ->
            paneInfo.param?.also { param ->
                @Suppress("UsePropertyAccessSyntax")
                param.setSearchName(this.paneInfo.param.searchName)
            }
        }

        // Saved only after both the pane and the deck entry hold the new name, so the stored deck
        // matches what is shown.
        mainActivityViewModel.saveDeckIfHome()

        // Runs last so that the tab titles show the renamed search.
        pagerFragmentViewModel.updateAllTabs()
    }
}
