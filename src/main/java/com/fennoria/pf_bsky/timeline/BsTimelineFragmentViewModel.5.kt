package com.fennoria.pf_bsky.timeline

import androidx.lifecycle.viewModelScope
import com.fennoria.core_bsky.BsPagerListData
import com.fennoria.core_bsky.BsStatusListData
import com.fennoria.db_api.listdata.ListData
import com.fennoria.domain.PaneType
import com.fennoria.domain.RowType
import com.fennoria.domain_bsky.BsFeed
import com.fennoria.pf_bsky.timeline.loader.BlueskyDBLoaderDelegate
import com.fennoria.pf_core.lazy_column.LazyColumnViewModel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import work.socialhub.kbsky.model.app.bsky.feed.FeedDefsFeedViewPost
import work.socialhub.kbsky.model.app.bsky.feed.FeedDefsPostView
import work.socialhub.kbsky.model.app.bsky.graph.GraphDefsListView
import work.socialhub.kbsky.model.app.bsky.notification.NotificationListNotificationsNotification

class BsTimelineFragmentViewModel : LazyColumnViewModel() {

    private val uiState = MutableStateFlow(UiState())

    private val _effect = MutableSharedFlow<Effect>()

    /**
     * 指定インデックス以降の未ロードのレコードを DB から読み込む
     */
    override fun loadStatusWithAfterRecords(targetId: Int) {
        val requestRkeyList = mutableListOf<String>()
        val items = uiState.value.items
        // Scans from targetId to the end, but the break below caps it at indices
        // targetId..targetId+30, so up to 31 rows are examined. Example: targetId 10 checks rows
        // 10 through 40.
        for (i in targetId until items.size) {
            val item = items[i]
            // Only BS_STATUS rows carry a loaded flag; other row types are skipped without being
            // cast.
            if (item.type == ListData.Type.BS_STATUS) {
                item as BsStatusListData
                // Rows whose status is already loaded are skipped, so repeated calls do not reload
                // them from the DB.
                if (!item.isStatusLoaded) {
                    requestRkeyList.add(item.id)
                }
            }
            if (i >= targetId + 30) break
        }
        logger.dd("load target ids[${requestRkeyList.size}], index-from[$targetId], bulkLoadCount[30]")
        val startTime = System.currentTimeMillis()
        var successCount = 0
        val dbLoader = BlueskyDBLoaderDelegate(this, mainActivityViewModel)
        // Notification panes store rows as BS_NOTIFICATION and decode them as notifications; every
        // other pane decodes BS_STATUS rows as feed posts.
        if (paneInfo.type == PaneType.BS_NOTIFICATIONS) {
            // 通知一覧
            dbLoader.loadRawRecordsAfterIndexByIds(
                RowType.BS_NOTIFICATION,
                requestRkeyList
            ) { did, json ->
                val status = decodeNotificationListNotificationsNotification(json)
                val listData = BsStatusListData.fromNotification(this, status)
                // The list is rebuilt from the current uiState value for each record, so the
                // replacement of earlier records in this call is kept.
                val updateItems = uiState.value.items.mapIndexed {index, data->
                    if (listData.id == data.id) {
                        // Counts each row whose id matches; if two rows share an id, both are
                        // replaced and both are counted.
                        successCount++
                        listData
                    } else {
                        data
                    }
                }
                // Rows with no matching DB record stay unloaded, so a later call will request them
                // again.
                uiState.update { it.copy(items = updateItems) }
            }
        } else {
            // タイムライン一覧
            dbLoader.loadRawRecordsAfterIndexByIds(
                RowType.BS_STATUS,
                requestRkeyList
            ) { did, json ->
                val status = decodeFeedDefsFeedViewPost(json)
                val listData = BsStatusListData.fromMain(this, status)
                val updateItems = uiState.value.items.mapIndexed {index, data->
                    if (listData.id == data.id) {
                        successCount++
                        listData
                    } else {
                        data
                    }
                }
                uiState.update { it.copy(items = updateItems) }
            }
        }
        // successCount counts only the records whose callback ran before this line; if the loader
        // calls back later, the logged count is lower.
        logger.ddWithElapsedTime(
            "$successCount/${requestRkeyList.size} records loaded, elapsed[{elapsed}ms]",
            startTime,
        )
    }

    fun onClickPager(pagerListData: BsPagerListData) {
        logger.dd("start")
        // Passes false as the first argument of onExecutePager.
        onExecutePager(false, pagerListData)
    }

    fun onClickHashTag(tag: String) {
        // Prefixes the tag with "#" so the search screen looks up the hashtag and not plain text.
        viewModelScope.launch { _effect.emit(Effect.ShowSearchActivity("#$tag")) }
    }

    fun onClickMedia(status: FeedDefsFeedViewPost, index: Int) {
        logger.dd("start")
        viewModelScope.launch {
            _effect.emit(Effect.ShowMediaActivity(status, index))
        }
    }

    fun onClickLikeButton(item: FeedDefsFeedViewPost) {
        viewModelScope.launch {
            _effect.emit(Effect.ShowLikeActionPresenter(item))
        }
    }

    fun onClickReplyButton(status: FeedDefsFeedViewPost) {
        viewModelScope.launch {
            _effect.emit(Effect.ShowReplyActionPresenter(status))
        }
    }

    fun onClickRepostButton(item: FeedDefsFeedViewPost) {
        viewModelScope.launch {
            _effect.emit(Effect.ShowRepostActionPresenter(item))
        }
    }

    fun onClickQuote(post: FeedDefsPostView) {
        logger.dd("start")
        viewModelScope.launch {
            _effect.emit(Effect.ShowConversation(post))
        }
    }

    fun onClickNotification(item: NotificationListNotificationsNotification) {
        viewModelScope.launch {
            _effect.emit(Effect.ShowNotificationContextMenu(item))
        }
    }

    fun onClickFeed(feed: BsFeed) {
        viewModelScope.launch {
            _effect.emit(Effect.ShowFeed(feed))
        }
    }

    fun onClickFeedPinned(feed: BsFeed) {
        viewModelScope.launch {
            _effect.emit(Effect.ToggleFeedPinned(feed))
        }
    }

    fun onClickList(list: GraphDefsListView) {
        viewModelScope.launch {
            _effect.emit(Effect.ShowList(list))
        }
    }
    
}
