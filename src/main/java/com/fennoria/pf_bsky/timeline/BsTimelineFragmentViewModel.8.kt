package com.fennoria.pf_bsky.timeline

import android.app.Application
import androidx.lifecycle.viewModelScope
import com.fennoria.core.DBLoadState
import com.fennoria.core_bsky.BsStatusListData
import com.fennoria.db_api.listdata.ListData
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.PaneInfo
import com.fennoria.domain.PaneType
import com.fennoria.pf_bsky.usecase.GatherLabelerInfoUseCase
import com.fennoria.pf_core.lazy_column.LazyColumnViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import work.socialhub.kbsky.model.app.bsky.feed.FeedDefsFeedViewPost

// This file is an excerpt of the BsTimelineFragmentViewModel class. It holds the
// pin, repost, reload, refresh, scroll-saving and startup-loading actions.
// Members used here and declared elsewhere in the class:
//   private val postsInNotificationQueueFetcher: PostsInNotificationQueueFetcher
//   private suspend fun loadItems(isRefresh: Boolean)
//   private fun tryToSaveScrollInfo(scrollPosition: Int): Boolean
//   val paneInfo: PaneInfo
//   fun updatePinnedFeeds()
//   data class UiState
class BsTimelineFragmentViewModel(
    application: Application,
    pagerFragmentViewModel: BsTimelinePagerFragmentViewModel,
    paneFragmentParameters: PaneFragmentParameters,
    density: Float
) : LazyColumnViewModel(application, pagerFragmentViewModel, paneFragmentParameters, density) {

    var json: String? = null
    private val _uiState = MutableStateFlow(UiState())
    var density: Float = 0f

    private lateinit var _paneInfo: PaneInfo

    fun pinPost(status: FeedDefsFeedViewPost) {
        // Read before launch, so the action uses the tab account as it is when called.
        val tabAccountIdWIN = pagerFragmentViewModel.tabAccountIdWIN
        viewModelScope.launch {
            withNetworkActioning {
                PinPostActionUseCase()
                    .pinPostAction(tabAccountIdWIN, this@BsTimelineFragmentViewModel, status)
            }
        }
    }

    override fun refresh() {
        logger.dd("start")
        viewModelScope.launch {
            loadItems(isRefresh = true)
        }
    }

    fun reloadStatus(status: FeedDefsFeedViewPost) {
        viewModelScope.launch {
            withNetworkActioning {
                ReloadPostActionUseCase()
                    .reloadStatusAction(this@BsTimelineFragmentViewModel, status)
            }
        }
    }

    override fun replaceItems(items: List<ListData>) {
        // Keeps the first item for each key, so duplicate keys never reach the UI state.
        val newItemsUnique = items.distinctBy { it.key }
        _uiState.update { it.copy(items = newItemsUnique) }
    }

    fun repost(status: FeedDefsFeedViewPost, accountIdWIN: AccountIdWIN) {
        viewModelScope.launch {
            withNetworkActioning {
                RepostActionUseCase().repostAction(accountIdWIN, this@BsTimelineFragmentViewModel, status)
            }
        }
    }

    fun requestPostInNotification(index: Int) {
        viewModelScope.launch {
            postsInNotificationQueueFetcher.enqueue(index)
        }
    }

    fun saveScrollInfo() {
        // Saving while the DB load is still running would record a position against a list that is
        // not complete yet, so it is skipped.
        if (dbLoadState.state != DBLoadState.State.Done) {
            logger.ww("dbLoadState[$dbLoadState] is not Done: DBロード中なのでスクロール位置を保存しない")
            return
        }

        val scrollPosition = scrollPositionFromScreen.value
        // While the position is still being pushed to the screen, scrollPositionFromScreen can
        // hold an old value, so nothing is saved.
        if (isScrollPositionToScreenUpdating) {
            logger.ww("スクロール位置がまだ反映されていないのでスクロール位置を保存しない($scrollPosition)")
            return
        }

        // The saved position can miss by one, so it tries the index itself first, then the one
        // below it, then the one above it, and stops at the first that saves.
        if (tryToSaveScrollInfo(scrollPosition)) return
        if (tryToSaveScrollInfo(scrollPosition + 1)) return
        tryToSaveScrollInfo(scrollPosition - 1)
    }

    /**
     * Fills items straight from the given posts with no DB load, and sets the pane info the view
     * model uses.
     */
    fun setPreviewData(list: List<FeedDefsFeedViewPost>, paneInfo: PaneInfo) {
        val statusData = list.map { BsStatusListData(it) }
        _uiState.update { it.copy(items = statusData) }
        this._paneInfo = paneInfo
    }

    override fun startInitialLoader() {
        logger.dd("start")
        viewModelScope.launch {
            val gliuc = GatherLabelerInfoUseCase(viewModelScope, pagerFragmentViewModel)
            // Each callback replaces only its own field of the UI state, so updates from the three
            // maps never overwrite one another.
            gliuc.gatherLabelerInfoAsync(
                onLabelerInfoGathered = { list ->
                    _uiState.update { it.copy(labelerInfoList = list) }
                },
                onPostLabelerInfoMapUpdated = { map ->
                    _uiState.update { it.copy(postLabelerInfoMap = map) }
                },
                onPostPostgateInfoMapUpdated = { map ->
                    _uiState.update { it.copy(postPostgateInfoMap = map) }
                }
            )
        }
        // This runs apart from the labeler gathering above, so items can show before labeler info
        // arrives. Pinned feeds are updated only after loadItems returns, and only for BS_FEEDS
        // panes.
        viewModelScope.launch {
            loadItems(isRefresh = false)
            if (paneInfo.type == PaneType.BS_FEEDS) {
                updatePinnedFeeds()
            }
        }
    }

}
