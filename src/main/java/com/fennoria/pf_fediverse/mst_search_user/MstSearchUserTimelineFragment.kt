/*
 * Provides a user-search screen on top of the user timeline fragment. onCreateView prepares the
 * binding and the delegate, then sets up the search area. That setup hides the controls this
 * screen does not use and makes two choices. With initial search text, it fills the box and
 * searches after a short delay. Without it, it focuses the box and shows the keyboard. onRefresh
 * checks for a running job and an empty keyword, clears the list and starts MstSearchUserUseCase
 * for the MST_SEARCH_USER pane. reflectNewUserDataToList passes an account list to the parent as a
 * single page.
 */
package com.fennoria.pf_fediverse.mst_search_user

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.fennoria.db_api.listdata.ListData
import com.fennoria.domain.PaneType
import com.fennoria.pf_fediverse.mst_search_user.usecase.MstSearchUserUseCase
import com.fennoria.pf_fediverse.mst_user.MstUserTimelineFragment
import com.fennoria.pf_legacy_timeline.presenter.SearchFragmentDelegate
import com.fennoria.shared_core.C
import com.fennoria.shared_core.TPConfig

import jp.quasatro.util.SoftKeyboardUtil

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import torvanix.api.Pageable
import torvanix.api.Range
import torvanix.api.entity.Account

class MstSearchUserTimelineFragment :
    MstUserTimelineFragment(),
    SwipeRefreshLayout.OnRefreshListener {

    // 検索関連Delegate
    private val searchFragmentDelegate by lazy { SearchFragmentDelegate(this) }

    private fun prepareSearchArea(rootView: View) {
        // The delegate calls this callback to rerun the search with whatever text is in the box.
        searchFragmentDelegate.setupSearchEdit1 {
            doReload()
        }
        val searchEdit = binding.searchEdit
        val initialSearchText = paneInfo.param.initialSearchText
        if (!initialSearchText.isNullOrEmpty()) {
            searchEdit.setText(initialSearchText)
            // 1回目の検索(ソフトキーボード非表示で)
            launch {
                // The first search runs in a coroutine after 200 ms, so it starts only after
                // onCreateView has returned.
                delay(200)
                doReload()
            }
        }

        // 検索ボタン
        with(binding.searchButton) {
            visibility = View.VISIBLE
            setOnClickListener {
                // Pressing the button with an empty box does nothing. Otherwise the keyboard is
                // hidden before the reload.
                if (searchEdit.text.toString().isNotEmpty()) {
                    SoftKeyboardUtil.hideSoftKeyboard(activity, rootView)
                    doReload()
                }
            }
        }

        // 保存ボタンは隠す
        binding.searchSaveDeleteButton.visibility = View.GONE

        // 検索設定メニューボタンは隠す
        binding.searchConfigButton.visibility = View.GONE

        // (v)ボタンは隠す
        binding.minimizeSearchAreaButton.visibility = View.GONE

        // #e
        binding.hashtagButton.visibility = View.GONE

        // dq
        binding.doubleQuoteButton.visibility = View.GONE

        // ユーザー
        binding.userMenuButton.visibility = View.GONE

        // ^ボタンは隠す
        binding.maximizeSearchAreaButton.visibility = View.GONE

        // 追加ボタンも隠す
        binding.searchSaveToTabButton.visibility = View.GONE

        // 追加ボタンも隠す
        binding.searchSaveToTabButtonOnClosed.visibility = View.GONE

        // Undo ボタン
        searchFragmentDelegate.clearUndoButtonPresenter.setup(binding)

        // 検索条件未設定であればIMEを表示する
        if (initialSearchText.isNullOrEmpty()) {
            logger.d { "ユーザー検索アクティビティ用設定" }
            logger.d { "IME自動表示" }
            searchEdit.requestFocus()
            launch {
                delay(200)
                SoftKeyboardUtil.showSoftKeyboard(activity, searchEdit)
            }
        }
    }

    private fun startSearch(keyword: String, count: Long, offset: Long) {
        // Each call launches a separate use case on coroutineTarget. The count and offset are
        // passed on unchanged.
        coroutineTarget.launch {
            MstSearchUserUseCase(
                this@MstSearchUserTimelineFragment,
                keyword,
                count,
                offset,
            ).searchAsync()
        }
    }


    /////////////////////////////////////////////////////////////////////////
    // View初期化

    override fun firePager(source: ListData, direction: Int) {
        // 検索画面のためなにもしない
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        logger.dd { "" }
        val rootView = prepareBindingAndRecyclerView(inflater, container)

        // onCreateViewの1回目でやりたいことをやる
        searchFragmentDelegate.onCreateView(binding)

        // 検索エリアの準備
        prepareSearchArea(rootView)

        logger.iiWithElapsedTime("startupseq[{elapsed}ms] done", C.sStartedAt)

        return rootView
    }

    override fun onRefresh() {
        logger.dd { "" }

        // With no activity, the refresh returns early and the spinner state is left as it is.
        if (activity == null) {
            logger.e("no activity")
            return
        }

        // 動作中の非同期処理がある場合はトーストを表示して終了
        if (pagerFragmentViewModel.showToastIfCurrentJobRunning()) {
            return
        }

        val searchEdit = binding.searchEdit

        val keyword = searchEdit.text.toString()
        // An empty keyword turns off the spinner that the swipe started and returns without
        // touching the list.
        if (keyword.isEmpty()) {
            logger.d { "no search text" }
            setSwipeRefreshLayoutRefreshing(false)
            return
        }

        // 検索画面のリストはクリア
        viewModel.statusListOperator.clear()
        // The view is notified right after clearing, so old rows disappear before the new results
        // arrive.
        viewModel.notifyListDataChanged()

        when (paneType) {
            PaneType.MST_SEARCH_USER -> {
                // The page size is the configured count capped at 100. For example, a setting of
                // 200 becomes 100, and 40 stays 40. The offset is 0 because every refresh starts a
                // new search.
                startSearch(keyword, TPConfig(logger).tweetGetCount.coerceAtMost(100L), 0)
            }
            else -> {
                // nop
            }
        }
    }

    /**
     * Only the list is used. Null becomes an empty page with no next-page value and a default
     * Range. The keyword, count and nextPageQuery arguments are ignored. The method synchronizes
     * on this fragment, so concurrent calls apply one at a time.
     */
    @Synchronized
    fun reflectNewUserDataToList(list: List<Account>?, keyword: String, count: Long, nextPageQuery: Long) {
        super.reflectNewUserDataToList(
            Pageable(list ?: listOf(), null),
            Range()
        )
    }
}
