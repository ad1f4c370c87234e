package com.fennoria.pf_bsky.timeline

import androidx.lifecycle.viewModelScope
import com.fennoria.core_bsky.BsPagerListData
import com.fennoria.core_bsky.toUserBasic
import com.fennoria.domain.PaneType
import com.fennoria.pf_core.MultiTouchZoomingTarget
import com.fennoria.pf_core.lazy_column.LazyColumnViewModel
import com.fennoria.shared_core.TPConfig
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import work.socialhub.kbsky.model.app.bsky.actor.ActorDefsProfileView
import work.socialhub.kbsky.model.app.bsky.embed.EmbedExternalViewExternal
import work.socialhub.kbsky.model.app.bsky.feed.FeedDefsFeedViewPost
import work.socialhub.kbsky.model.app.bsky.feed.FeedDefsPostView
import work.socialhub.kbsky.model.app.bsky.notification.NotificationListNotificationsNotification

class BsTimelineFragmentViewModel(
) : LazyColumnViewModel() {

    private val _uiState = MutableStateFlow(UiState())
    /**
     * Zero until onStartZooming runs; onZooming before that computes from a size of 0.
     */
    private var initialFontSize = 0
    private val _effect = MutableSharedFlow<Effect>()

    fun onLongClickStatus(status: FeedDefsFeedViewPost, xRatio: Float) {
        logger.dd("start")
        // Effects are emitted from a coroutine because emit suspends until collectors receive it.
        viewModelScope.launch {
            _effect.emit(Effect.OnLongClickStatus(status, xRatio))
        }
    }

    fun onLongClickUserItem(user: ActorDefsProfileView) {
        viewModelScope.launch {
            val intent = user.toUserBasic
            _effect.emit(Effect.ShowUserContextMenu2(intent))
        }
    }

    fun onLongClickVideo(status: FeedDefsFeedViewPost) {
        logger.dd("start")
        viewModelScope.launch {
            _effect.emit(Effect.ShowVideoContextMenu(status))
        }
    }

    fun onLongClickMedia(status: FeedDefsFeedViewPost, position: Int) {
        logger.dd("start")
        viewModelScope.launch {
            _effect.emit(Effect.ShowMediaContextMenu(status, position))
        }
    }

    fun onLongClickRepostButton(item: FeedDefsFeedViewPost) {
        viewModelScope.launch {
            longClickRepostButton(item)
        }
    }

    fun onLongClickPager(pagerListData: BsPagerListData) {
        logger.dd("start")
        // Passes true to onExecutePager, the only difference from a plain pager execution in this
        // class.
        onExecutePager(true, pagerListData)
    }

    fun onLongClickQuote(post: FeedDefsPostView) {
        viewModelScope.launch {
        }
    }

    fun onLongClickReplyButton(status: FeedDefsFeedViewPost) {
        viewModelScope.launch {
            _effect.emit(Effect.ShowConversation(status.post))
        }
    }

    fun onLongClickLinkArea(external: EmbedExternalViewExternal) {
        viewModelScope.launch {
            _effect.emit(Effect.ShowLinkAreaSubMenu(external))
        }
    }

    fun onLongClickTextLink(url: String) {
        viewModelScope.launch {
            _effect.emit(Effect.ShowUrlSubMenu(url))
        }
    }

    fun onLongClickNotification(item: NotificationListNotificationsNotification) {
        viewModelScope.launch {
            _effect.emit(Effect.ShowNotificationContextMenu(item))
        }
    }

    /*
   * 検索/フィルター
   */

    fun onSearchTextChanged(query: String) {
        // Only the two search pane types react to typing; every other pane type ignores the query.
        when (paneInfo.type) {
            PaneType.BS_SEARCH -> {
                viewModelScope.launch { quickSearch(query) }
            }
            PaneType.BS_SEARCH_USER -> {
                viewModelScope.launch {
                    // Each keystroke launches its own search, and nothing here cancels an earlier
                    // one, so several searches can run at once.
                    searchUser(query, null, true)
                }
            }
            else -> {}
        }
    }

    fun onStartZooming() {
        // Steps are applied to the size captured here, not the current size, so each onZooming
        // call recomputes from the gesture start instead of compounding earlier changes.
        initialFontSize = TPConfig.fontSizeList.value
        getZoomingHelper().setZoomingTarget(MultiTouchZoomingTarget.Font)
        _uiState.update {
            it.copy(zooming = true)
        }
    }

    fun onZooming(scaleFactor: Float) {
        // One step per 0.07 of scale, truncated toward zero: a factor of 1.21 gives 3 steps, 0.86
        // gives -2, and anything between 0.94 and 1.06 gives 0.
        val steps = ((scaleFactor - 1.0F) / 0.07F).toInt()
        val newFontSize = getZoomingHelper().calcFontSize(initialFontSize, steps)
        val updated = getZoomingHelper().updateSize(newFontSize)
        // fontSize in the UI state changes only when updateSize returns non-null; otherwise the
        // state keeps its previous size.
        if (updated != null) {
            _uiState.update {
                it.copy(fontSize = newFontSize)
            }
        }
    }
}
