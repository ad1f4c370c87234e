package com.fennoria.pf_bsky.timeline

import androidx.lifecycle.viewModelScope
import com.fennoria.db_api.listdata.ListData
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.PaneInfo
import com.fennoria.domain.PaneParam
import com.fennoria.domain.PaneType
import com.fennoria.domain.ScrollPosType
import com.fennoria.pf_core.lazy_column.LazyColumnViewModel
import com.fennoria.shared_core.util.NetworkUtil
import com.fennoria.shared_core.util.PagerType
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import work.socialhub.kbsky.model.app.bsky.feed.FeedDefsFeedViewPost
import work.socialhub.kbsky.model.app.bsky.notification.NotificationListNotificationsNotification

class BsTimelineFragmentViewModel : LazyColumnViewModel() {
    /**
     * Resolved once on first use; later changes to the pager's paneInfo reference are not seen.
     */
    val paneInfo: PaneInfo by lazy { pagerFragmentViewModel.paneInfo }
    private val _uiState: MutableStateFlow<UiState> = MutableStateFlow(UiState())
    override val uiState: StateFlow<UiState> = _uiState.asStateFlow()
    val requestFocusToSearchAreaEvent = MutableSharedFlow<Unit>()
    override val itemCount get() = uiState.value.items.size

    private val _pinnedFeedUris = MutableStateFlow<List<String>>(emptyList())


    override fun tabChangedLogic() {
        if (paneInfo.type == PaneType.BS_SEARCH) {
            val keyword = paneInfo.param.searchName
            if (keyword.isNullOrBlank()) {
                logger.dd("検索文字未入力なのでキーボードを表示する")
                viewModelScope.launch {
                    logger.dd("requestFocusEvent")
                    requestFocusToSearchAreaEvent.emit(Unit)
                }
            }
        }
        // Without a network the search focus request above still fires, but no reload is
        // attempted.
        if (!NetworkUtil.isNetworkAvailable()) {
            logger.ii("ネットワーク未接続なのでオートリロードキャンセル")
            return
        }
        logger.dd("isDBStorableType[${paneInfo.isDBStorableType()}], mLastLoadedTime[${pagerFragmentViewModel.mLastLoadedTime}], dbLoadState[$dbLoadState]")
        // For DB-storable panes that have not loaded yet, an in-flight DB load ends this pass so
        // the reload cannot race it; an empty list with no load running falls through to the auto
        // reload.
        if (paneInfo.isDBStorableType() && pagerFragmentViewModel.mLastLoadedTime <= 0) {
            // タイムライン系のタブでまだViewModel内でロード未実行だった場合
            if (dbLoadState.isRunningOrPreparing()) {
                logger.dd("DBロード中なので終了, dbLoadState[$dbLoadState]")
                return
            }
            if (itemCount == 0) {
                logger.dd("DBロード中にホームボタン押下でバックグラウンドに移動していたパターンっぽい -> 自動ロードする, dbLoadState[$dbLoadState]")
            }
        }
        doAutoReloadIfPassedIntervalSec()
    }

    fun unlike(status: FeedDefsFeedViewPost, accountIdWIN: AccountIdWIN) {
        // The view model is captured here so the network helper receives it and not the coroutine
        // scope.
        val viewModel = this
        viewModelScope.launch {
            withNetworkActioning {
                unlikeOnNetwork(accountIdWIN, viewModel, status)
            }
        }
    }

    fun unpinPost(status: FeedDefsFeedViewPost) {
        // The account is read before launching, so a later tab account change does not affect this
        // request.
        val accountIdWIN = pagerFragmentViewModel.tabAccountIdWIN
        val viewModel = this
        viewModelScope.launch {
            withNetworkActioning {
                unpinPostOnNetwork(accountIdWIN, viewModel, status)
            }
        }
    }

    // フィードのピン留め通知を要求する
    fun updatePinnedFeeds() {
        viewModelScope.launch {
            val deck = mainActivityViewModel.deckValue
            // BS_FEED タイプのタブからフィードのUriを抽出
            val feedUris = deck.mapNotNull {
                if (it.type == PaneType.BS_FEED) it.param.feedUri else null
            }
            logger.dd("タブ一覧からフィードUriを収集: $feedUris")
            // The emitted list keeps deck order and may hold duplicates when two tabs point at the
            // same feed.
            _pinnedFeedUris.emit(feedUris)
        }

    }

    sealed class Effect {
        data class OnClickStatus(val status: FeedDefsFeedViewPost, val xRatio: Float) :
            Effect() {
        }

        data class OnLongClickStatus(val status: FeedDefsFeedViewPost, val xRatio: Float) :
            Effect() {
        }
    }

    override fun updateScrollPositionFromScreen(lastVisibleItemPosition: Int, viewHeight: Int) {
        // The base update always runs first; the checks below only gate the extra async step.
        super.updateScrollPositionFromScreen(lastVisibleItemPosition, viewHeight)
        // ホームのみスクロール位置を更新する
        if (paneInfo.type != PaneType.BS_HOME_TIMELINE) return
        // タイムラインのHideRepost設定がShowだった場合、スクロール位置の更新は無し
        val blueskyHideRepostMode = paneInfo.param.blueskyHideRepostMode
        // With reposts shown there is nothing to track, so only Fold or Hide modes on the home
        // timeline reach the async position update.
        if (blueskyHideRepostMode == PaneParam.BlueskyHideRepostMode.Show) {
            return
        }

        viewModelScope.launch {
            updateScrollPositionAsync(lastVisibleItemPosition, viewHeight, this@BsTimelineFragmentViewModel)
        }
    }

    fun deleteItem(notification: NotificationListNotificationsNotification) {
        val items = uiState.value.items.toMutableList()
        // Only notification rows are matched, by URI; every other row is kept, and if several
        // share the URI all of them are removed.
        val removed = items.removeIf {
            val bs = it.bsDataSourceData
            if (bs is BsNotificationData) { // 通知
                return@removeIf bs.data.uri == notification.uri
            }
            false
        }
        logger.dd("deleted: $removed")
        // The state is replaced only when something was removed, so collectors see no new emission
        // for a miss.
        if (removed) { // 削除したものがあった
            _uiState.update { it.copy(items = items) }
        }
    }

    data class UiState(
        val items: List<ListData> = emptyList(),
    ) : ListViewModel.UiState

    data class DetermineScrollPosTypeEventData(
        val gapRequest: Boolean,
        val pagerType: PagerType,
        val forceShowGapPositionDialog: Boolean,
        val onProceeded: (ScrollPosType) -> Unit
    )

    enum class CheckReadRepostResult { Show, Fold, Hide }

}
