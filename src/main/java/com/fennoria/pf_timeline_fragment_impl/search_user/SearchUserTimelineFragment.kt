/*
 * Shows user search results in a pane, reusing the list and binding from UserTimelineFragment and
 * adding a search bar. A search can be started by the initial search text, the search button, a
 * swipe refresh, or a tapped pager row. Each of these launches SearchUserUseCase on
 * coroutineTarget and hands it this fragment, the query and a page number.
 * reflectNewUserDataToList then adds the loaded users to the end of the list. When a full page
 * arrives, it appends a PageListData pager, and tapping that pager comes back through firePager to
 * fetch the next page.
 */
package com.fennoria.pf_timeline_fragment_impl.search_user

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import com.fennoria.core.C
import com.fennoria.db_api.listdata.ListData
import com.fennoria.core_tw.listdata.PageListData
import com.fennoria.domain.DeckType
import com.fennoria.domain.PaneType
import com.fennoria.pf_timeline_fragment_impl.R
import com.fennoria.pf_timeline_fragment_impl.SearchPresenterDelegate
import com.fennoria.pf_timeline_fragment_impl.friend.UserTimelineFragment
import com.fennoria.pf_timeline_fragment_impl.search_user.usecase.SearchUserUseCase
import jp.quasatro.util.SoftKeyboardUtil
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import twitter4j.ResponseList
import twitter4j.User

class SearchUserTimelineFragment : UserTimelineFragment() {
    /**
     * Lazy, so the delegate is first built inside onCreateView, after the binding exists.
     */
    private val searchPresenterDelegate by lazy { SearchPresenterDelegate(this) }

    private fun prepareSearchArea(fragmentView: View) {
        searchPresenterDelegate.setupSearchEdit1 { doReload() }
        binding.searchEdit.apply {
            if (!paneInfo.param.initialSearchText.isNullOrEmpty()) {
                setText(paneInfo.param.initialSearchText)
                // The delay moves the reload past onCreateView, so the search runs once the view
                // has been returned rather than while it is still being built.
                launch {
                    delay(200)
                    doReload()
                }
            }
        }

        binding.searchButton.apply {
            visibility = View.VISIBLE
            setOnClickListener {
                val inputText = binding.searchEdit.text.toString()
                // An empty box does nothing, and the keyboard stays open.
                if (inputText.isNotEmpty()) {
                    SoftKeyboardUtil.hideSoftKeyboard(activity, fragmentView)
                    doReload()
                }
            }
        }

        // The save, config, resize, hashtag and menu controls are not used by user search, so they
        // are hidden.
        binding.searchSaveDeleteButton.visibility = View.GONE
        binding.searchConfigButton.visibility = View.GONE
        binding.minimizeSearchAreaButton.visibility = View.GONE
        binding.hashtagButton.visibility = View.GONE
        binding.userMenuButton.visibility = View.GONE
        binding.maximizeSearchAreaButton.visibility = View.GONE
        binding.searchSaveToTabButton.visibility = View.GONE

        binding.searchSaveToTabButtonOnClosed.visibility = View.GONE

        searchPresenterDelegate.clearUndoButtonPresenter.setup(binding)

        // This only applies in a SEARCH_USER deck with no initial text. When initial text is
        // present, the search starts instead of the keyboard being shown.
        if (mainActivityViewModel.intentData.deckType == DeckType.SEARCH_USER &&
            paneInfo.param.initialSearchText.isNullOrEmpty()
        ) {
            // ユーザー検索アクティビティ用設定
            logger.d("ユーザー検索アクティビティ用設定")
            logger.d("IME自動表示")
            binding.searchEdit.apply {
                requestFocus()
                launch {
                    delay(200)
                    SoftKeyboardUtil.showSoftKeyboard(activity, this@apply)
                }
            }
        }
    }

    private fun startNextPage(data: PageListData, index: Int) {
        // Only one job runs at a time. The tapped pager is left unchanged, so the user can tap it
        // again later.
        if (pagerFragmentViewModel.isCurrentJobRunning()) {
            Toast.makeText(activity, R.string.already_task_running, Toast.LENGTH_SHORT).show()
            return
        }
        startSearch(data.query, data.page)
        // The pager at the given index is marked as loading and redrawn. reflectNewUserDataToList
        // removes it later.
        data.isPagerLoading = true
        notifyPagerItemChanged(index)
    }

    private fun startSearch(query: String, page: Int) {
        // 非同期タスク実行
        coroutineTarget.launch {
            val useCase = SearchUserUseCase(this@SearchUserTimelineFragment,
                query,
                page
            )
            useCase.searchAsync()
        }
    }

    override fun firePager(data: ListData, index: Int) {
        // Pager rows in this list are expected to be PageListData. Any other ListData type throws
        // ClassCastException here.
        startNextPage(data as PageListData, index)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        logger.dd("")
        val fragmentView = prepareBindingAndRecyclerView(inflater, container)

        // 検索バー関連セットアップ
        searchPresenterDelegate.onCreateView(binding)

        prepareSearchArea(fragmentView)
        logger.iiWithElapsedTime("startupseq[{elapsed}ms] done", C.sStartedAt)

        return fragmentView
    }

    override fun onRefresh() {
        // Swipe Refresh
        logger.dd("")
        val activityLocal = activity ?: run {
            logger.e("no activity")
            return
        }

        // This check comes before clearing the list, so a running search never has its list
        // emptied underneath it.
        if (pagerFragmentViewModel.isCurrentJobRunning()) {
            Toast.makeText(activityLocal, R.string.already_task_running, Toast.LENGTH_SHORT).show()
            return
        }

        val query = binding.searchEdit.text.toString()
        if (query.isEmpty()) {
            logger.d("no search text")
            setSwipeRefreshLayoutRefreshing(false)
            return
        }

        // The list is emptied before page 1 loads, so the new results replace the old ones instead
        // of being appended.
        viewModel.statusListOperator.clear()
        viewModel.notifyListDataChanged()

        // Only TW_SEARCH_USER panes start a search here.
        when (paneType) {
            PaneType.TW_SEARCH_USER -> startSearch(query, 1)
            else -> Unit
        }
    }

    // 新着ユーザーデータをリストへ（通常更新、および追加読み込みパターン）
    @Synchronized
    fun reflectNewUserDataToList(
        loadedList: ResponseList<User>?,
        query: String,
        prevPage: Int
    ) {
        // A null list means the load failed. Resetting the TW_PAGE pagers lets the user tap them
        // again.
        if (loadedList == null) {
            // いったんステータス更新前に戻す
            viewModel.setAllPagerObjectsNotLoading(ListData.Type.TW_PAGE)
            return
        }

        // The scroll position is saved before the list changes, so it can be restored afterward.
        val scrollInfo = mRecyclerViewPresenter.getScrollInfo()

        val t1 = System.currentTimeMillis()
        // The old trailing pager and spacer are removed so that the new users are inserted at the
        // current end of the list.
        viewModel.statusListOperator.removeLastDummySpacerAndPager()
        logger.dWithElapsedTime("reflectNewUserDataToList remove last pager: elapsed[{elapsed}ms]", t1)

        val (_, added) = viewModel.statusListOperator.insertUsers(loadedList, viewModel.statusListSize)
        logger.dWithElapsedTime(
            "reflectNewUserDataToList loaded: new[${loadedList.size}] size[${viewModel.statusListSize}][$added] elapsed[{elapsed}ms]",
            t1
        )

        // 1ページ分(20件)取得できた場合は次ページ用のページャを追加
        if (loadedList.size == 20 && prevPage < 50) {
            // For example, if prevPage is 3 and exactly 20 users were returned, a pager for page 4
            // is added. Fewer than 20 users, or prevPage reaching 50, adds no pager, which ends
            // paging.
            viewModel.mStatusList.add(PageListData(query, prevPage + 1))
        }
        logger.dWithElapsedTime("reflectNewUserDataToList paging updated: elapsed[{elapsed}ms]", t1)

        // The spacer goes back in after the pager, so it stays the last item in the list.
        viewModel.statusListOperator.addDummySpacer(mainActivityViewModel.dummySpacerRatio)

        viewModel.notifyListDataChanged()

        // スクロール位置復元
        mRecyclerViewPresenter.restoreScrollPos(activity, scrollInfo)
        logger.dWithElapsedTime("reflectNewUserDataToList, restored scroll pos elapsed[{elapsed}ms]", t1)
    }

}
