/*
 * Loads Bluesky notifications into the timeline view model, then fetches the posts those
 * notifications point to. Notifications come either from the local DB or from the API through
 * BlueskyNotificationFetcher, which updates viewModel.uiState. Afterwards a coroutine in
 * viewModelScope fetches post data for some of the items inside withRefreshing. If that post fetch
 * fails, stopNotificationComplementationFetcher is set, which blocks the follow-up fetch in
 * loadDBOrFetchAPIForNotifications until fetchPager clears it. Single-item requests go through a
 * lazily created queue fetcher and are dropped while it reports an error.
 */
package com.fennoria.pf_bsky.timeline

import com.fennoria.core.config.TPConfig2
import com.fennoria.core.config.getTweetGetCount
import com.fennoria.core_bsky.BsNotificationReasonType
import com.fennoria.core_bsky.BsPagerListData
import com.fennoria.core_bsky.headingText
import com.fennoria.core_bsky.reasonType
import com.fennoria.core_bsky.toBsPost
import com.fennoria.core_bsky.toUserBasic
import com.fennoria.db_api.listdata.ListData
import com.fennoria.domain.MuteCheckResult
import com.fennoria.domain.ScrollPosType
import com.fennoria.domain_bsky.BsPager
import com.fennoria.pf_bsky.timeline.fetcher.BlueskyNotificationFetcher
import com.fennoria.pf_bsky.timeline.fetcher.BlueskyPostsInNotificationFetcher
import com.fennoria.pf_bsky.timeline.fetcher.PostsInNotificationQueueFetcher
import com.fennoria.pf_bsky.timeline.loader.BlueskyNotificationDBLoader
import com.fennoria.pf_core.lazy_column.LazyColumnScrollInfoUseCase

import jp.quasatro.util.TkConfig

import kotlinx.coroutines.launch

import androidx.lifecycle.viewModelScope

import work.socialhub.kbsky.model.app.bsky.notification.NotificationListNotificationsNotification

class BsNotificationDelegate(private val viewModel: BsTimelineViewModel) {
    private val logger = viewModel.logger
    private val postsInNotificationQueueFetcher by lazy {
        PostsInNotificationQueueFetcher(
            viewModel
        )
    }

    /**
     * Set to true when a post fetch throws. Only loadDBOrFetchAPIForNotifications reads it, and
     * only fetchPager resets it to false.
     */
    var stopNotificationComplementationFetcher: Boolean = false

    /**
     * The id set is captured before fetchAsync so the items it adds can be told apart. For
     * example, ids {a,b} before and items [c,a,b] after give newItems [c]. The post fetch then
     * covers only those new items.
     */
    suspend fun fetchPager(bsPagerListData: BsPagerListData, scrollPosType: ScrollPosType) {
        // 既存分と新規分とを識別するために id を収集
        val existingIdSet = viewModel.uiState.value.items.map { it.id }.toSet()

        // Pagerリストデータを取得する
        BlueskyNotificationFetcher(viewModel).fetchAsync(bsPagerListData.pager, scrollPosType, viewModel.uiState.value.items)

        // 今回取得した新規分の一覧
        val newItems = viewModel.uiState.value.items.filterNot { existingIdSet.contains(it.id) }


        // 投稿データ補完取得を非同期に
        viewModel.viewModelScope.launch {
            // queue停止設定を復活させる
            postsInNotificationQueueFetcher.restoreErrorIfStopped()
            // Both the queue fetcher and this flag are reset on every pager fetch, so a pager load
            // retries work that an earlier error had stopped.
            stopNotificationComplementationFetcher = false

            // 今回のPager分のポストデータを作り直す
            viewModel.withRefreshing {
                try {
                    logger.dd { "ポスト補完取得開始(Pager): ${newItems.size}" }
                    BlueskyPostsInNotificationFetcher(viewModel).loadPostsInNotifications(newItems)
                } catch (e: Exception) {
                    logger.ee(e)
                    stopNotificationComplementationFetcher = true
                }
            }
        }
    }

    /**
     * Returns false at once when muting is temporarily off. Replies and mentions are checked as
     * posts; every other reason is checked by author. index is used only in log output.
     */
    fun isMuteNotification(
        item: NotificationListNotificationsNotification,
        index: Int,
    ): Boolean {
        if (viewModel.muteDisabledTemporarily) {
            return false // ミュート処理がオフにされてるのでスキップ
        }

        if (item.reasonType == BsNotificationReasonType.Reply || item.reasonType == BsNotificationReasonType.Mention) {
            // ポストミュート
            val targetPost = item.record?.asFeedPost?.toBsPost(
                uri = item.uri,
                cid = item.cid,
                author = item.author.toUserBasic,
            ) ?: run {
                // A record that is not a feed post cannot be checked as a post, so the
                // notification is shown unmuted.
                logger.ww("post is null: ${item.uri}, at $index")
                return false
            }
            // Any mute result other than None counts as muted.
            val muted = viewModel.muteChecker.isMutePost(targetPost, viewModel.accountIdWIN.accountId) != MuteCheckResult.None
            if (muted && TkConfig.debugMode) logger.dd { "muted: [$index], text[${targetPost.headingText()}]" }
            return muted
        } else {
            // ユーザミュート
            val muted = viewModel.muteChecker.isMuteUser(item.author.toUserBasic)
            if (muted && TkConfig.debugMode) logger.dd { "muted: [$index], user[${item.author.handle}]" }
            return muted
        }
    }

    /**
     * A normal load reads from the DB. Pull-to-refresh fetches the newest page with a null cursor
     * and the configured count. Either path may then start the post fetch around the scroll
     * position.
     */
    suspend fun loadDBOrFetchAPIForNotifications(isPullToRefresh: Boolean) {
        if (!isPullToRefresh) {
            // DBから読み込む
            val fetcher = BlueskyNotificationDBLoader(viewModel)
            fetcher.loadDbAsync()
        } else {
            // APIを実行する
            BlueskyNotificationFetcher(viewModel).fetchAsync(
                pager = BsPager(TPConfig2.getTweetGetCount(), null),
                type = TPConfig2.getScrollPosTypeForNewFetch().toScrollPosType,
                list = viewModel.uiState.value.items,
            )
        }

        if (stopNotificationComplementationFetcher) {
            // エラー発生で停止中の場合は諦める
            logger.dd { "エラーで停止中なので補完取得しない" }
        } else {
            // 投稿取得
            viewModel.viewModelScope.launch {
                // リスト画面位置から前後N件を「優先取得」する。
                val listData = viewModel.uiState.value.items
                loadPostsInNotificationsAroundCursor(listData)
            }
        }
    }

    /**
     * The request is skipped while the queue fetcher reports an error; otherwise it is enqueued
     * asynchronously.
     */
    fun requestPostInNotification(index: Int) {
        // 投稿取得要求をQueueに追加する
        if (postsInNotificationQueueFetcher.isError()) {
            logger.ww("postsInNotificationQueueFetcher is error, so skip enqueue")
            return // 処理停止中なので何もしない
        }
        viewModel.viewModelScope.launch {
            postsInNotificationQueueFetcher.enqueue(index, 0)
        }
    }

    /**
     * Fetches posts for the items around the saved first visible item instead of for the whole
     * list.
     */
    private suspend fun loadPostsInNotificationsAroundCursor(listData: List<ListData>) {
        val listener = LazyColumnScrollInfoUseCase(viewModel.pagerFragmentViewModel)
        val firstItemCid = listener.loadScrollInfo()

        //
        // リスト画面の表示位置の前後N件を「優先取得」する。
        //
        val firstItemIndex = listData.indexOfFirst { it.id == firstItemCid }
        logger.dd { "firstItemIndex[$firstItemIndex], firstItemCid[${firstItemCid}]" }
        // The window reaches up to 5 items on each side, clamped to the list bounds. With
        // firstItemIndex 2 and 20 items this gives 0..7, which is 8 items. An unknown cid gives
        // -1, so the window is 0..4. An empty list gives 0..-1, which is empty.
        val startIndex = (firstItemIndex  - 5).let {
            // マイナス値にならないよう丸める
            if (it >= 0) {
                it
            } else {
                0
            }
        }
        val endIndex = (firstItemIndex + 5).let {
            // 範囲を超えないよう丸める
            if (it <= listData.size - 1) {
                it
            } else {
                listData.size - 1
            }
        }
        val list = (startIndex..endIndex).map { listData[it] }.toList()

        // Sets the flag on failure, so later calls to loadDBOrFetchAPIForNotifications stop
        // starting this fetch.
        viewModel.withRefreshing {
            try {
                logger.dd { "ポスト補完取得開始(AroundCursor): ${list.size}" }
                BlueskyPostsInNotificationFetcher(viewModel).loadPostsInNotifications(list)
            } catch (e: Exception) {
                logger.ee("ポスト補完取得失敗", e)
                stopNotificationComplementationFetcher = true
            }
        }
    }
}
