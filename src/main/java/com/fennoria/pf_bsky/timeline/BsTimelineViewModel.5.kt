package com.fennoria.pf_bsky.timeline

import androidx.compose.runtime.Composable
import androidx.lifecycle.viewModelScope
import com.fennoria.core.api.MainViewModel
import com.fennoria.core.menu_dialog.MenuItem
import com.fennoria.core_bsky.BsRenderMediaUtil
import com.fennoria.core_bsky.BsStatusListData
import com.fennoria.core_compose.tap_menu.TapMenuShortcutButtonViewModelInterface
import com.fennoria.db_api.listdata.ListData
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.ImageViewerMediaParam
import com.fennoria.domain.PaneInfo
import com.fennoria.domain.PaneParam
import com.fennoria.domain.PaneType
import com.fennoria.domain_bsky.getKey
import com.fennoria.domain_bsky.isRepost
import com.fennoria.pf_bsky.timeline.usecase.BsAddTabConfigMenuItemsCmpUseCase
import com.fennoria.pf_core.AutoPagerViewModelInterface
import com.fennoria.pf_core.CmpTabContentViewModel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import work.socialhub.kbsky.model.app.bsky.feed.FeedDefsFeedViewPost

internal class BsTimelineViewModel(
  loadMoreItemsHelper: LoadMoreItemsHelper,
) : CmpTabContentViewModel(loadMoreItemsHelper),
  TapMenuShortcutButtonViewModelInterface,
  AutoPagerViewModelInterface {

  fun addBookmark(status: FeedDefsFeedViewPost, accountIdWIN: AccountIdWIN) {
    viewModelScope.launch {
      withNetworkActioning {
        addBookmarkNetworkAction(
          accountIdWIN,
          this@BsTimelineViewModel,
          status
        )
      }
    }
  }

  @Composable
  override fun addTabConfigMenuItemsBelowCommon(
    menuItemList: MutableList<MenuItem>,
    paneInfo: PaneInfo,
    paneIndex: Int,
    model: MainViewModel,
    hideDialog: () -> Unit
  ) {
    val logger = this.logger
    BsAddTabConfigMenuItemsCmpUseCase(logger).addTabConfigMenuItemsBelowCommon(
      menuItemList,
      paneInfo,
      paneIndex,
      model,
      hideDialog,
      this
    )
  }

  // Decides whether a repost of an already reposted post is shown, folded or hidden
  fun checkReadRepostType(feedViewPost: FeedDefsFeedViewPost): CheckReadRepostResult {
    if (feedViewPost.isRepost().not()) {
      return CheckReadRepostResult.Show
    }
    // When reposts are disabled for the pane, every repost is hidden, whatever the hide mode says.
    if (paneInfo.param.retweetDisabled) {
      return CheckReadRepostResult.Hide
    }
    // Only the home timeline and list panes collapse duplicate reposts. Reposts in other panes
    // always show.
    if (paneInfo.type != PaneType.BS_HOME_TIMELINE && paneInfo.type != PaneType.BS_LIST) {
      return CheckReadRepostResult.Show
    }
    if (paneInfo.param.blueskyHideRepostMode == PaneParam.BlueskyHideRepostMode.Show) {
      return CheckReadRepostResult.Show
    }

    // Without a cid there is no key to look up in the read-repost map, so the post is shown.
    val postCid = feedViewPost.post.cid ?: return CheckReadRepostResult.Show
    val repostByDid = feedViewPost.reason?.asReasonRepost?.by?.did
    // A post with no recorded first reposter has not been seen as a repost yet, so it is shown.
    if (readRepostPostDidToFirstReadRepostDidMap[postCid] == null) { return CheckReadRepostResult.Show }
    // The repost that was recorded first keeps showing. Only later reposts of the same post by
    // other accounts are folded or hidden.
    if (readRepostPostDidToFirstReadRepostDidMap[postCid] == repostByDid) { return CheckReadRepostResult.Show }
    return if (paneInfo.param.blueskyHideRepostMode == PaneParam.BlueskyHideRepostMode.Fold) {
      CheckReadRepostResult.Fold
    } else {
      CheckReadRepostResult.Hide
    }
  }

  override fun clearItems() {
    // The reply-filter cache is keyed per item, so it is cleared together with the list to avoid
    // stale results.
    repliesFilterResultCache.clear()
    _uiState.update { it.copy(items = listOf()) }
  }

  fun createImageViewerMediaParam(
    feedViewPost: FeedDefsFeedViewPost,
    initialIndex: Int
  ): ImageViewerMediaParam? {
    val mediaList = BsRenderMediaUtil.collectRenderMediaEntities(feedViewPost)
    // With no media there is nothing to show, so the caller gets null instead of an empty viewer.
    if (mediaList.isNullOrEmpty()) return null

    val urlList = mediaList.map { it.url }
    val thumbnailUrlList = mediaList.map { it.thumbnailUrl }
    val altTextList = mediaList.map { it.extAltText }
    val postAuthorHandle = feedViewPost.post.author?.handle ?: "unknown"
    val postUri = feedViewPost.post.uri
    // The last path segment of the post URI is used as the post id in the web URL, e.g.
    // ".../app.bsky.feed.post/abc" gives "abc".
    val postId = postUri?.split("/")?.lastOrNull() ?: "unknown"
    val postWebUrl = "https://bsky.app/profile/$postAuthorHandle/post/$postId"

    return ImageViewerMediaParam(
      originalUrlList = urlList,
      thumbnailUrlList = thumbnailUrlList,
      postWebUrl = postWebUrl,
      initialIndex = initialIndex.coerceIn(0, urlList.size - 1),
      false,
      altTextList = altTextList
    )
  }

  fun deleteBookmark(status: FeedDefsFeedViewPost, accountIdWIN: AccountIdWIN) {
    viewModelScope.launch {
      withNetworkActioning {
        deleteBookmarkNetworkAction(
          accountIdWIN,
          this@BsTimelineViewModel,
          status
        )
      }
    }
  }

  // ┃  statuses  ┃

  fun deleteItem(status: FeedDefsFeedViewPost) {
    val newItems = uiState.value.items.toMutableList()
    val itemsSize = newItems.size
    val newItemList = newItems
      .filter {
        (it as? BsStatusListData)?.key != status.getKey()
      }
    var deleted = false
    if (itemsSize > newItemList.size) {
      deleted = true
    }
    newItems.clear()
    newItems.addAll(newItemList)
    logger.dd { "deleted[$deleted]" }
    // The state is only replaced when the list actually shrank, so a missing key emits no new
    // state.
    if (deleted) {
      _uiState.update { it.copy(items = newItems) }
    }
  }

  fun deletePost(status: FeedDefsFeedViewPost) {
    hideGeneralPurposeAccountSelectDialog()
    viewModelScope.launch {
      deletePostTask(this@BsTimelineViewModel, status)
    }
  }

  fun deleteRepost(status: FeedDefsFeedViewPost, accountIdWIN: AccountIdWIN) {
    viewModelScope.launch {
      withNetworkActioning {
        deleteRepostNetworkAction(
          accountIdWIN,
          this@BsTimelineViewModel,
          status
        )
      }
    }
  }

  override fun deleteStatus(id: String, type: ListData.Type) {
    _uiState.update {
      val newItems = it.items.filter { item ->
        (item.type == type && item.id == id).not()
      }
      it.copy(items = newItems)
    }
  }

  override fun deleteStatusOf(predicate: (ListData) -> Boolean): List<String> {
    val deletedIdList = mutableListOf<String>()
    // The ids are collected inside update, which may run its lambda again on contention. The
    // returned list can then hold repeated ids.
    _uiState.update {
      val newItems = it.items.filter { item ->
        val deleted = predicate(item)
        if (deleted) {
          deletedIdList.add(item.id)
        }
        !deleted
      }
      it.copy(items = newItems)
    }
    return deletedIdList
  }

  fun dispatch(effect: Effect) {
    viewModelScope.launch { _effect.emit(effect) }
  }

  private val _uiState = MutableStateFlow(UiState(items = emptyList()))
  private val uiState = _uiState.asStateFlow()

  /**
   * The extra buffer lets emit return without suspending while up to five effects wait for a
   * collector.
   */
  private val _effect = MutableSharedFlow<Effect>(extraBufferCapacity = 5)

  /**
   * This maps a post cid to the did of the first account whose repost of it was read.
   */
  internal val readRepostPostDidToFirstReadRepostDidMap: MutableMap<String, String> = mutableMapOf()
  private val repliesFilterResultCache = HashMap<String, Boolean>()
}
