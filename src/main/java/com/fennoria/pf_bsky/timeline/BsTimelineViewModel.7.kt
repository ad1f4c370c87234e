package com.fennoria.pf_bsky.timeline

import androidx.compose.runtime.Stable
import androidx.lifecycle.viewModelScope
import com.fennoria.core_bsky.BsPagerListData
import com.fennoria.core_bsky.BsStatusListData
import com.fennoria.core_bsky.getToUserBasic
import com.fennoria.core_bsky.repository.BsGetLikedUsersRepository
import com.fennoria.core_bsky.repository.BsGetRepostUsersRepository
import com.fennoria.core_bsky.usecase.BsRepliesFilterDelegate
import com.fennoria.core_compose.tap_menu.TapMenuShortcutButtonViewModelInterface
import com.fennoria.db_api.listdata.ListData
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.PaneParam
import com.fennoria.domain.PaneType
import com.fennoria.domain.RowType
import com.fennoria.domain_bsky.getKey
import com.fennoria.pf_bsky.timeline.repository.BsSkyblurRepository
import com.fennoria.pf_core.AutoPagerViewModelInterface
import com.fennoria.pf_core.CmpTabContentViewModel
import com.fennoria.pf_core.lazy_column.loader.LazyColumnDBLoaderDelegate
import jp.quasatro.util.TkConfig
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import work.socialhub.kbsky.model.app.bsky.actor.ActorDefsProfileViewBasic
import work.socialhub.kbsky.model.app.bsky.feed.FeedDefsFeedViewPost
import java.util.concurrent.CancellationException
import kotlin.time.TimeSource

@Stable
class BsTimelineViewModel(
) : CmpTabContentViewModel(), TapMenuShortcutButtonViewModelInterface, AutoPagerViewModelInterface {

    private var cachedFilterMode: PaneParam.BlueskyRepliesFilterMode? = null
    private var cachedHideRepliesByLikeCount: Int? = null
    private val _uiState = MutableStateFlow(UiState())
    val uiState: StateFlow<UiState> = _uiState.asStateFlow()
    private val repliesFilterResultCache = mutableMapOf<String, Boolean>()
    /**
     * Decides whether a post is hidden by the replies filter, memoized per post key. Returns false
     * for every pane type other than the home timeline.
     */
    fun isHideByRepliesFilterCached(post: FeedDefsFeedViewPost, position: Int): Boolean {
        // Reply filter is valid for PaneType.BS_HOME_TIMELINE only
        if (paneInfo.type == PaneType.BS_CONVERSATION) return false
        if (paneInfo.type != PaneType.BS_HOME_TIMELINE) return false

        val filterMode = paneInfo.param.blueskyRepliesFilterMode
        val hideRepliesByLikeCount = paneInfo.param.hideRepliesByLikeCount
        // Cached results depend on the filter mode and the like-count threshold, so any change to
        // either invalidates every stored decision.
        if (filterMode != cachedFilterMode || hideRepliesByLikeCount != cachedHideRepliesByLikeCount) {
            repliesFilterResultCache.clear()
            cachedFilterMode = filterMode
            cachedHideRepliesByLikeCount = hideRepliesByLikeCount
        }
        // 検索 or 取得
        val key = post.getKey()
        val cachedResult = repliesFilterResultCache[key]
        if (cachedResult != null) {
            return cachedResult
        }

        // 未取得のものを取得
        val parent = getParentOrRequest(post)
        val result = BsRepliesFilterDelegate.isHideByRepliesFilter(
            post, parent, paneInfo.param, accountIdWIN.accountId
        )

        // Cache only when the result is final: a post with no reply parent, or one whose parent
        // was already available. If the parent was still being requested, the result may change
        // once it arrives, so it is recomputed on the next call.
        if (post.post.record?.asFeedPost?.reply?.parent == null || parent != null) {
            // キャッシュ可能なら格納
            repliesFilterResultCache[key] = result
        }

        // ログ出し
        if (result && TkConfig.debugMode) {
            val following = if (parent?.author?.viewer?.following != null) "YES" else "NO"
            logger.dd { "isHideByRepliesFilterCached: hide [$position] following[$following] parent[${parent?.uri}] post[${post.post.uri}]" }
        }

        return result
    }

    fun isMuteSupportedPaneType(): Boolean {
        return when (paneInfo.type) {
            PaneType.BS_NOTIFICATIONS,
            PaneType.BS_CONVERSATION,
            PaneType.BS_FEED,
            PaneType.BS_QUOTED_POSTS,
            PaneType.BS_LIST,
            PaneType.BS_SEARCH,
            PaneType.BS_USER_POSTS,
            PaneType.BS_LIKE,
            PaneType.BS_BOOKMARK,
            PaneType.BS_HOME_TIMELINE -> true
            else -> false
        }
    }

    /**
     * Tabbed search panes already carry a search name, so the search area opens first only for
     * other panes.
     */
    fun isOpenSearchAreaFirst(): Boolean {
        return !isTabbedSearchPaneType()
    }

    fun isTabbedSearchPaneType() =
        paneInfo.type == PaneType.BS_SEARCH && !paneInfo.param.searchName.isNullOrEmpty()

    fun like(post: FeedDefsFeedViewPost, win: AccountIdWIN) {
        viewModelScope.launch {
            withNetworkActioning(
                likeAction(win, this@BsTimelineViewModel, post)
            )
        }
    }

    suspend fun loadLikedUsers(cursor: String?): List<ActorDefsProfileViewBasic> {
        return try {
            BsGetLikedUsersRepository(
                accountIdWIN, logger
            ).loadAsync(cursor)
                .likes
                .map { it.actor.getToUserBasic() }
        } catch (ex: CancellationException) {
            throw ex
        } catch (ex: Exception) {
            logger.ee(ex)
            hideLikedUsersDialog()
            pagerFragmentViewModel.handleException(ex)
            emptyList()
        }
    }

    suspend fun loadRepostedUsers(cursor: String?): List<ActorDefsProfileViewBasic> {
        return try {
            BsGetRepostUsersRepository(
                accountIdWIN, logger
            ).loadAsync(cursor)
                .repostedBy
                .map { it.getToUserBasic() }
        } catch (ex: CancellationException) {
            throw ex
        } catch (ex: Exception) {
            logger.ee(ex)
            repostedUsersDialogPresenter.dismissDialog()
            pagerFragmentViewModel.handleException(ex)
            emptyList()
        }
    }

    fun loadSkyblurUri(postUri: String, posterDid: String) {
        viewModelScope.launch {
            try {
                val skyblurPost = BsSkyblurRepository(
                    pagerFragmentViewModel, postUri, posterDid, logger, lastRequestDelegate
                ).loadAsync(noCache = false)
                // Stores the result keyed by the post URI, paired with true; a later load for the
                // same URI replaces the earlier entry.
                _uiState.update {
                    it.copy(
                        skyblurPostUriToPostMap = it
                            .skyblurPostUriToPostMap
                            .plus(postUri to (skyblurPost to true))
                    )
                }
            } catch (ex: Exception) {
                logger.ee(ex)
                pagerFragmentViewModel.showSnackbarOrToast("Error loading Skyblur content: ${ex.message}")
            }
        }
    }

    fun loadStatusWithAfterRecords(startIndex: Int) {
        val ids = mutableListOf<String>()
        val listItems: List<ListData> = uiState.value.items
        val size: Int = listItems.size
        for (i in startIndex until size) {
            listItems[i].let { listData ->
                if (listData.type == ListData.Type.BS_STATUS) {
                    listData as BsStatusListData
                    // Only rows whose status is not yet loaded are queued, so already loaded rows
                    // are not fetched again.
                    if (!listData.isStatusLoaded()) {
                        ids.add(listData.id)
                    }
                }
            }
            // Stops after index startIndex + 30, so at most 31 rows are examined per call; indices
            // past the list end are never reached because the loop is bounded by size.
            if (i >= startIndex + 30) {
                break // Breaks the loop
            }
        }
        logger.dd { "loadStatusWithAfterRecords: startIndex[$startIndex], count[30], ids[${ids.size}]" }
        val startTime = TimeSource.Monotonic.markNow()
        var loadedCount = 0
        // Notification panes store their rows under a different row type, so the same ids must be
        // looked up as notifications rather than statuses.
        if (paneInfo.type == PaneType.BS_NOTIFICATIONS) {
            LazyColumnDBLoaderDelegate(this, mainActivityViewModel).loadRawRecordsAfterIndexByIds(RowType.BS_NOTIFICATION, ids) {
                loadedCount = it.size
                // Merges the loaded records into the existing map; entries with the same key are
                // replaced by the newly loaded ones.
                _uiState.updateIfProcessing { state ->
                    state.copy(statusMap = state.statusMap + it)
                }
            }
        } else {
            LazyColumnDBLoaderDelegate(this, mainActivityViewModel).loadRawRecordsAfterIndexByIds(RowType.BS_STATUS, ids) {
                loadedCount = it.size
                _uiState.updateIfProcessing { state ->
                    state.copy(statusMap = state.statusMap + it)
                }
            }
        }
        // loadedCount is only set inside the loader callback, so it stays 0 here unless that
        // callback has already run.
        logger.ddWithElapsedTime({ "SIZE:${ids.size} loaded:$loadedCount $ids" }, startTime)
    }

    override fun onAutoPagerExecute(listData: ListData) {
        // Only pager rows trigger paging; any other row type is ignored.
        val pagerListData = listData as? BsPagerListData ?: return
        onExecutePager(false, pagerListData)
    }
}
