package com.fennoria.pf_bsky.timeline

import androidx.lifecycle.viewModelScope
import com.fennoria.core_bsky.BsPagerListData
import com.fennoria.core_bsky.BsStatusListData
import com.fennoria.core_bsky.BsUserListData
import com.fennoria.core_bsky.status
import com.fennoria.core_bsky.repository.BsGetPostRepository
import com.fennoria.db_api.listdata.FunctionButtonListData
import com.fennoria.db_api.listdata.ListData
import com.fennoria.db_api.listdata.SimpleLabelListData
import com.fennoria.domain.ScrollPosType
import com.fennoria.domain_bsky.BsPager
import com.fennoria.pf_bsky.timeline.fetcher.BlueskyFetcher
import com.fennoria.pf_bsky.timeline.fetcher.PostsInNotificationQueueFetcher
import com.fennoria.pf_core.lazy_column.LazyColumnViewModel
import com.fennoria.public_resource.R
import com.fennoria.shared_core.TPConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import work.socialhub.kbsky.model.app.bsky.feed.FeedDefsFeedViewPost

class BsTimelineFragmentViewModel : LazyColumnViewModel() {
    companion object {
        private fun onExecutePager(
            model: BsTimelineFragmentViewModel,
            data: BsPagerListData,
            scrollPosType: ScrollPosType
        ) {
            model.logger.dd("resolved scrollPosType[$scrollPosType]")
            model.onClickPagerWithScrollPos(data, scrollPosType)
        }

        private fun createPostsInNotificationQueueFetcher(
            model: BsTimelineFragmentViewModel
        ) = PostsInNotificationQueueFetcher(model)

        private fun createRequestFocusToSearchAreaEvent(): MutableSharedFlow<Unit> = MutableSharedFlow()

        private fun createSearchText(model: BsTimelineFragmentViewModel): MutableStateFlow<String> {
            return MutableStateFlow(model.paneInfo.param.searchName ?: "")
        }
    }

    private val _uiState = MutableStateFlow(UiState())
    val uiState: StateFlow<UiState> = _uiState.asStateFlow()

    /**
     * ユーザのクイック検索
     */
    private suspend fun quickSearch(text: String) {
        if (text.isEmpty()) {
            // テキストが空の場合は検索ガイドの表示
            showSearchGuide()
            return
        }
        // A space or ":" marks an advanced query, so no quick search is made and the current items
        // stay as they are.
        if (Regex("[ :]").containsMatchIn(text)) {
            // スペースや ":" を含むテキストは高度なクエリーの検索を行っているとみなして検索しない
            logger.dd("\"\" \" や \":\" を含むので高度なクエリーの検索を行っているとみなして検索しない\"")
            return
        }
        // 少し待つ
        delay(300)
        // The 300 ms pause debounces typing: if searchText changed meanwhile, a newer call owns
        // the search and this one stops, so only the last keystroke hits the network.
        if (searchText.value != text) {
            logger.dd("遅延中に書き換わったのでキャンセル($text)")
            return
        }
        val actors = withContext(Dispatchers.IO) {
            quickSearchActors(text)
        }
        // Checked again after the network call, since the text may change while it runs; without
        // this a slow older result could overwrite results for newer text.
        if (searchText.value != text) {
            logger.dd("検索中に書き換わったのでキャンセル($text)")
            return
        }

        val itemList = mutableListOf<ListData>()
        // With no actors the list is replaced by an empty one, so stale results never remain; the
        // header and "search more" button appear only around at least one user.
        if (actors.isNotEmpty()) {
            itemList.add(SimpleLabelListData("Users", 0, R.string.label_users))
            for (profile in actors) {
                itemList.add(BsUserListData(profile))
            }
            itemList.add(FunctionButtonListData(FunctionButtonListData.FunctionButtonType.BS_SEARCH_MORE))
        }

        _uiState.update { it.copy(items = itemList) }
    }

    suspend fun reloadStatusIn(status: FeedDefsFeedViewPost): Boolean {
        logger.dd("start: ${status.post.uri}")
        // 差し替え対象データを取得
        val newLoadedData = try {
            val repository =
                BsGetPostRepository(pagerFragmentViewModel.tabAccountIdWIN, logger)
            // Any failure here, including a null URI, is logged and gives null, so the method
            // returns false instead of throwing.
            repository.loadAsync(status.post.uri!!)
        } catch (e: Exception) {
            logger.ee("reloadStatusIn: ${status.post.uri}", e)
            null
        }
        if (newLoadedData != null) {
            // ロード済み同データがリストの中にあればそれを差し替える
            var found = false
            // Every loaded entry with the same URI gets the new post, because a post can appear
            // more than once; entries are changed in place, so redraw() is needed to show it.
            uiState.value.items.forEachIndexed { index, listData ->
                if (listData is BsStatusListData && listData.isStatusLoaded()) {
                    if (listData.status?.post?.uri == newLoadedData.uri) {
                        logger.dd("found at $index")
                        val originalStatus = listData.status
                        originalStatus?.post = newLoadedData
                        found = true
                    }
                }
            }
            if (!found) {
                logger.ww("差し替え対象が新しいデータに含まれませんでした")
            } else {
                redraw()
            }
        } else {
            logger.ww("差し替え対象が新しいデータに含まれませんでした")
            return false
        }
        // True means the fetch succeeded even when no matching entry was found; false only when
        // loading failed.
        return true
    }

    suspend fun reloadTopPostsKeepPos() {
        // A null cursor loads the newest posts; Keep holds the scroll position while merging into
        // the current items.
        BlueskyFetcher(this).fetchAsync(
            BsPager(TPConfig(logger).tweetGetCount, null),
            ScrollPosType.Keep,
            uiState.value.items
        )
    }

    private fun reserveAutoReload() {
        viewModelScope.launch {
            // 少し待って通信中か？タブが表示されてないか？を判断
            delay(300)
            if (pagerFragmentViewModel.isCurrentJobRunning()) {
                logger.dd("通信中なのでキャンセル")
                return@launch
            }
            if (!pagerFragmentViewModel.isCurrentFragment(mainActivityViewModel.currentTab) ||
                mainActivityViewModel.isViewPagerDragging()
            ) {
                logger.dd("タブ移動済みなのでリロードキャンセル[${mainActivityViewModel.currentTab}][${mainActivityViewModel.isViewPagerDragging()}]")
                return@launch
            }
            logger.dd("▼リロード開始")
            refresh()
        }
    }

    private fun search(text: String) {
        if (text.isEmpty()) {
            pagerFragmentViewModel.showSnackbarOrToast("検索文字列を入力してください")
            return
        }
        viewModelScope.launch {
            loadItems(true)
        }
    }

    /**
     * ユーザ検索（インクリメンタルサーチ＆ページャ用）
     */
    suspend fun searchUser(keyword: String, pager: BsPagerListData?, incremental: Boolean) {
        if (keyword.isEmpty()) {
            return
        }
        if (incremental) {
            // 少し待つ
            delay(300)
            if (searchText.value != keyword) {
                logger.dd("遅延中に書き換わったのでキャンセル($keyword)")
                return
            }
        }

        if (pager == null) {
            // A first page clears the list before the network call so old results never mix with
            // the new keyword.
            _uiState.update { it.copy(items = listOf()) }
        }
        val response = withContext(Dispatchers.IO) {
            searchUserResult(keyword, pager)
        }
        val actors = response.actors
        // Only incremental searches are dropped when the text has changed; pager loads always
        // append.
        if (incremental && searchText.value != keyword) {
            logger.dd("検索中に書き換わったのでキャンセル($keyword)")
            return
        }

        // For a further page the old items are kept and the tapped pager entry is removed, so the
        // new users follow the earlier ones and a fresh pager goes last.
        val itemList: MutableList<ListData> = if (pager != null) {
            // 追加読み込み
            uiState.value.items.toMutableList().also {
                // ページャ削除
                it.remove(pager)
            }
        } else {
            mutableListOf()
        }
        if (actors.isNotEmpty()) {
            actors.forEach { actor ->
                itemList.add(BsUserListData(actor))
            }
        }
        // A pager entry is appended only when the server returned a cursor; null means there are
        // no more pages.
        if (response.cursor != null) {
            itemList.add(
                BsPagerListData(BsPager(cursor = response.cursor))
            )
        }
        _uiState.update { it.copy(items = itemList) }
    }
}
