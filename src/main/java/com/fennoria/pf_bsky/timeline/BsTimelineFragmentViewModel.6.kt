package com.fennoria.pf_bsky.timeline

import androidx.lifecycle.viewModelScope
import com.fennoria.core_bsky.getToUserBasic
import com.fennoria.core_bsky.getToUserWrap
import com.fennoria.db_api.listdata.SimpleLabelListData
import com.fennoria.domain.PaneType
import com.fennoria.pf_core.lazy_column.LazyColumnViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import work.socialhub.kbsky.model.app.bsky.actor.ActorDefsProfileView
import work.socialhub.kbsky.model.app.bsky.actor.ActorDefsProfileViewBasic
import work.socialhub.kbsky.model.app.bsky.feed.FeedDefsFeedViewPost

class BsTimelineFragmentViewModel : LazyColumnViewModel() {

    private val _uiState = MutableStateFlow(UiState())

    /**
     * With no replay or buffer, emit suspends until every current collector takes the value, and a
     * value emitted while nothing collects is dropped.
     */
    val _effect : MutableSharedFlow<Effect> = MutableSharedFlow()

    private val searchGuideItems: List<SearchGuideItem> = listOf(
    )

    fun onClickStatus(
        status: FeedDefsFeedViewPost,
        xRatio: Float,
    ) {
        logger.dd("start")
        // The emit runs in a launched coroutine because it can suspend, and this handler is a
        // plain function.
        viewModelScope.launch {
            _effect.emit(Effect.OnClickStatus(status, xRatio))
        }
    }

    fun onClickSimpleLabel(listData : SimpleLabelListData) {
        // The guide list is empty, so firstOrNull always returns null here and a label click
        // appends nothing.
        val guide = searchGuideItems.firstOrNull { it.resId == listData.resId }
        if (guide != null) {
            appendSearchGuideText(guide)
        }
    }

    fun onClickScreenName(did : String) {
        viewModelScope.launch {
            // The user lookup runs on the IO dispatcher; only the result comes back to the view
            // model scope before an effect is emitted.
            val userInfo = withContext(Dispatchers.IO) {
                loadUserDetail(did)
            }
            userInfo?.let {
                _effect.emit(Effect.ShowUserTimeline(it.getToUserWrap(), true))
            } ?: run {
                getPagerFragmentViewModel().showSnackbarOrToast("取得できないよう", true)
                return@launch
            }
        }
    }

    fun onClickUserIcon(author: ActorDefsProfileViewBasic) {
        viewModelScope.launch {
            _effect.emit(Effect.ShowUserTimeline(author.getToUserWrap(), true))
        }
    }

    fun onClickTextLink(url: String) {
        viewModelScope.launch {
            _effect.emit(Effect.OpenExternalBrowser(url))
        }
    }

    fun onLongClickHashTag(
        tag: String,
        status: FeedDefsFeedViewPost,
    ) {
        viewModelScope.launch {
            _effect.emit(Effect.ShowHashtagSubMenu(tag, status))
        }
    }

    fun onClickSearchButton(query: String) {
        viewModelScope.launch {
            // Only the two search pane types react; in any other pane the search button does
            // nothing.
            when (paneInfo.type) {
                PaneType.BS_SEARCH -> {
                    search(query)
                }
                PaneType.BS_SEARCH_USER -> {
                    searchUser(query, null, false)
                }
                else -> {
                }
            }
        }
    }

    fun onClickVideo(status: FeedDefsFeedViewPost) {
        logger.dd("start")
        viewModelScope.launch {
            _effect.emit(Effect.ShowVideoPlayer(status))
        }
    }

    fun onEndZooming() {
        // copy changes only the zoom flag and keeps every other field of the state.
        _uiState.update { it.copy(isZoomed = false) }
    }

    fun onClickUserItem(user: ActorDefsProfileView) {
        viewModelScope.launch {
            _effect.emit(Effect.ShowUserContextMenu(user.getToUserBasic()))
        }
    }

    fun onClickUserSearchMoreButton() {
        viewModelScope.launch {
            // The current search text is read at emit time, so later edits are not reflected in
            // this effect.
            _effect.emit(Effect.ShowUserSearchActivity(searchText.value))
        }
    }

    fun onLongClickLikeButton(item: FeedDefsFeedViewPost) {
        viewModelScope.launch {
            _effect.emit(Effect.ShowLikedUsers(item))
        }
    }
}
