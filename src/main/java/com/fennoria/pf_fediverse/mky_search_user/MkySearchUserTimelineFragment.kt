/*
 * Turns the inherited Misskey user timeline into a user-search screen: the search box, not the
 * pager, decides when and what to load. Setting up the view prepares the binding first, then hands
 * it to the shared search delegate and wires the search area. A refresh reads the query, clears
 * the current list and starts a search use case with offset 0. Results come back through
 * reflectNewUserDataToList, which feeds them into the inherited list logic.
 */
package com.fennoria.pf_fediverse.mky_search_user

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.fennoria.core.C
import com.fennoria.core.config.TPConfig2
import com.fennoria.core.config.getTweetGetCount
import com.fennoria.db_api.listdata.ListData
import com.fennoria.domain.PaneType
import com.fennoria.domain_fediverse.MkyPager
import com.fennoria.pf_fediverse.mky_search_user.usecase.MkySearchUserUseCase
import com.fennoria.pf_fediverse.mky_user.MkyUserTimelineFragment
import com.fennoria.pf_legacy_timeline.presenter.SearchFragmentDelegate
import jp.quasatro.util.SoftKeyboardUtil
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import misskey4j.entity.User

class MkySearchUserTimelineFragment : MkyUserTimelineFragment() {
    /**
     * Leaving this empty stops the inherited paging hook from loading anything, so the list fills
     * only through searches.
     */
    override fun firePager(data: ListData, page: Int) {
        // ページャーは使わない
    }

    // region: 検索エリア

    private val searchFragmentDelegate: SearchFragmentDelegate by lazy {
        // Built on first access, which happens in onCreateView after the binding exists.
        SearchFragmentDelegate(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        logger.dd { "" }
        val v = prepareBindingAndRecyclerView(inflater, container)
        // This must follow prepareBindingAndRecyclerView, because the delegate receives the
        // binding that call sets up.
        searchFragmentDelegate.onCreateView(binding)
        prepareSearchArea(v)
        logger.iiWithElapsedTime("startupseq[{elapsed}ms] done", C.sStartedAt)
        return v
    }

    private fun prepareSearchArea(view: View) {
        // 検索テキスト確定時にリロードする
        searchFragmentDelegate.setupSearchEdit1 {
            doReload()
        }

        // 初期設定
        val searchEdit = binding.searchEdit
        val initialSearchText = paneInfo.param.initialSearchText
        // The "== true" comparison treats a null initial text the same as an empty one.
        if (initialSearchText?.isNotEmpty() == true) {
            searchEdit.setText(initialSearchText)

            // 自動で reload()
            launch {
                // The 200 ms wait runs the first reload after the view setup has finished, not
                // during it.
                delay(200)
                doReload()
            }
        }

        // 不要なボタンを隠す
        run {
            // 検索ボタン
            val searchImageButton = binding.searchButton
            searchImageButton.visibility = View.VISIBLE
            searchImageButton.setOnClickListener {
                // Taps with an empty box do nothing, so the keyboard stays open and no search
                // starts.
                if (searchEdit.text.toString().isNotEmpty()) {
                    SoftKeyboardUtil.hideSoftKeyboard(activity, view)
                    doReload()
                }
            }

            // Only the search button stays visible. The save, config, size, hashtag, quote and
            // user-menu controls are hidden.
            binding.searchSaveDeleteButton.visibility = View.GONE
            binding.searchConfigButton.visibility = View.GONE
            binding.minimizeSearchAreaButton.visibility = View.GONE
            binding.hashtagButton.visibility = View.GONE
            binding.doubleQuoteButton.visibility = View.GONE
            binding.userMenuButton.visibility = View.GONE
            binding.maximizeSearchAreaButton.visibility = View.GONE
            binding.searchSaveToTabButton.visibility = View.GONE
            binding.searchSaveToTabButtonOnClosed.visibility = View.GONE

            searchFragmentDelegate.clearUndoButtonPresenter.setup(binding)
        }

        // 検索テキストが明示的に指定されていない場合はソフトキーボードを自動で表示する
        if (initialSearchText.isNullOrEmpty()) {
            logger.d { "ユーザー検索アクティビティ用設定" }
            logger.d { "IME自動表示" }
            // 検索タイムライン時はデフォルトで検索キーワードを入力状態にする
            searchEdit.requestFocus()
            launch {
                delay(200)
                SoftKeyboardUtil.showSoftKeyboard(activity, searchEdit)
            }
        }
    }
    // endregion

    override fun onRefresh() {
        logger.dd { "" }

        if (activity == null) {
            logger.e("no activity")
            return
        }

        //region 実行中チェック
        if (pagerFragmentViewModel.showToastIfCurrentJobRunning()) {
            return
        }
        //endregion

        val queryEditText = binding.searchEdit
        val query = queryEditText.text.toString()
        // An empty query stops the swipe spinner that the refresh gesture started.
        if (query.isEmpty()) {
            logger.d { "no search text" }
            setSwipeRefreshLayoutRefreshing(false)
            return
        }

        // Clearing first means results from an earlier query are not mixed with the new ones.
        viewModel.statusListOperator.clear()
        viewModel.notifyListDataChanged()

        when (paneType) {
            // The per-request count is capped, so a configured 200 becomes 100, while 40 stays 40.
            // Other pane types load nothing.
            PaneType.MKY_SEARCH_USER -> startSearch(query, TPConfig2.getTweetGetCount().coerceAtMost(100), 0L)
            else -> Unit
        }
    }

    private fun startSearch(
        query: String,
        limit: Long,
        offset: Long
    ) {
        coroutineTarget.launch {
            MkySearchUserUseCase(this@MkySearchUserTimelineFragment, query, limit, offset).searchAsync()
        }
    }

    /**
     * Synchronized so that two result deliveries cannot update the list at the same time.
     */
    @Synchronized
    fun reflectNewUserDataToList(
        data: List<User>?,
        query: String,
        offset: Long,
        limit: Long
    ) {
        // The offset becomes the pager position, and no further cursor is passed on.
        reflectNewUserDataToList(data, MkyPager(offset), null)
    }
}
