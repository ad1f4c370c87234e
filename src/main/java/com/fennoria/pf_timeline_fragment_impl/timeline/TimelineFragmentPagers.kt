/*
 * Runs the load-more step of a timeline fragment for three kinds of list data: classic paging,
 * modern pager and token-based paging. Each function first asks ScrollPosChooser for the scroll
 * position to use after the fetch, and stops if it gets null. It then sets the data's pagerLoading
 * flag and calls notifyPagerItemChanged, so the pager row shows its loading state before any fetch
 * starts. The fetcher is chosen by the fragment's paneType and is given the chosen scroll
 * position.
 */
package com.fennoria.pf_timeline_fragment_impl.timeline

import android.content.Context
import com.fennoria.core_tw.listdata.ModernPagingListData
import com.fennoria.db_api.listdata.PagingListData
import com.fennoria.core_tw.listdata.TokenPagingListData
import com.fennoria.domain.PaneType
import com.fennoria.pf_timeline_fragment_impl.timeline.fetcher.BookmarkFetcher
import com.fennoria.pf_timeline_fragment_impl.timeline.fetcher.ClassicTwitterFetcher
import com.fennoria.pf_timeline_fragment_impl.timeline.fetcher.HomeTimeline1Fetcher
import com.fennoria.pf_timeline_fragment_impl.timeline.fetcher.HomeTimeline2Fetcher
import com.fennoria.pf_timeline_fragment_impl.timeline.fetcher.LikeFetcher
import com.fennoria.pf_timeline_fragment_impl.timeline.fetcher.LikedOrderLikeFetcher
import com.fennoria.pf_timeline_fragment_impl.timeline.fetcher.QuotedTweetsOfTweetFetcher
import com.fennoria.pf_timeline_fragment_impl.timeline.fetcher.UserTweetsFetcher
import com.fennoria.pf_timeline_fragment_impl.timeline.presenter.ScrollPosChooser
import com.fennoria.shared_core.TPConfig
import com.fennoria.shared_core.util.PagerType

/**
 * Only this variant passes the caller's pagerType to the chooser; the classic fetchers receive
 * data.paging together with the chosen position.
 */
internal suspend fun TimelineFragment.runClassicPager(
    context: Context,
    gapRequest: Boolean,
    pagerType: PagerType,
    forceShowGapPositionDialog: Boolean,
    data: PagingListData,
    position: Int
) {
    // 取得位置を選択（ダイアログまたはオプションから）
    val scrollPosChooser = ScrollPosChooser(context)
    val scrollPosAfterFetch = scrollPosChooser.getOrSelectByDialog(gapRequest, pagerType, forceShowGapPositionDialog)
    // Null counts as a cancel, so the function returns before it touches the loading flag or the
    // UI.
    if (scrollPosAfterFetch == null) {
        logger.dd("cancel")
        return
    }

    // 追加取り込み処理中フラグをセット
    data.pagerLoading = true

    // 状態をUIに反映
    notifyPagerItemChanged(position)

    // 追加取り込み実行
    when (paneType) {
        // Likes, user tweets and home timeline panes have their own fetchers; every other pane
        // type falls back to ClassicTwitterFetcher.
        PaneType.TW_LIKE -> {
            LikeFetcher(this).fetchAsync(data.paging, scrollPosAfterFetch)
        }

        PaneType.TW_USER_TWEET ->
            UserTweetsFetcher(this).fetchAsync(data.paging, scrollPosAfterFetch)

        PaneType.TW_HOME_TIMELINE ->
            HomeTimeline1Fetcher(this).fetchAsync(data.paging, scrollPosAfterFetch)

        else -> {
            ClassicTwitterFetcher(this).fetchAsync(data.paging, scrollPosAfterFetch)
        }
    }
}

/**
 * Always asks with PagerType.PreviousOrGap; of all pane types, only the home timeline fetches
 * here, through HomeTimeline2Fetcher with data.pager.
 */
internal suspend fun TimelineFragment.runModernPager(
    context: Context,
    gapRequest: Boolean,
    forceShowGapPositionDialog: Boolean,
    data: ModernPagingListData,
    position: Int
) {

    // 取得位置を選択（ダイアログまたはオプションから）
    val scrollPosChooser = ScrollPosChooser(context)
    val scrollPosAfterFetch = scrollPosChooser.getOrSelectByDialog(
        gapRequest,
        PagerType.PreviousOrGap,
        forceShowGapPositionDialog
    )
    if (scrollPosAfterFetch == null) {
        logger.dd("cancel")
        return
    }

    // 追加取り込み処理中フラグをセット
    data.pagerLoading = true

    // 状態をUIに反映
    notifyPagerItemChanged(position)

    // 追加取り込み実行
    when (paneType) {
        PaneType.TW_HOME_TIMELINE ->
            HomeTimeline2Fetcher(this).fetchAsync(data.pager, scrollPosAfterFetch)
        else -> {
        }
    }
}

/**
 * Token pagers resume from data.nextToken rather than from a paging object, and never force the
 * position dialog.
 */
internal suspend fun TimelineFragment.runTokenPager(
    context: Context,
    gapRequest: Boolean,
    data: TokenPagingListData,
    position: Int
) {

    // 取得位置を選択（ダイアログまたはオプションから）
    val scrollPosChooser = ScrollPosChooser(context)
    val scrollPosAfterFetch = scrollPosChooser.getOrSelectByDialog(gapRequest, PagerType.PreviousOrGap, false)
    if (scrollPosAfterFetch == null) {
        logger.dd("cancel")
        return
    }

    // 追加取り込み処理中フラグをセット
    data.pagerLoading = true

    // 状態をUIに反映
    notifyPagerItemChanged(position)

    // 追加取り込み実行
    val config = TPConfig(logger)
    when (paneType) {
        PaneType.TW_LIKE -> {
            // A gap fill asks for 10 likes and an ordinary page asks for 30.
            val getCount = if (gapRequest) 10 else 30
            LikedOrderLikeFetcher(this).fetchAsync(
                data.nextToken,
                getCount,
                scrollPosAfterFetch
            )
        }
        // Bookmarks and quoted tweets use the configured tweetGetCount instead of a fixed count.
        PaneType.TW_BOOKMARK ->
            BookmarkFetcher(this).fetchAsync(
                data.nextToken, config.tweetGetCount, scrollPosAfterFetch
            )
        PaneType.TW_QUOTED_TWEETS_OF_TWEET ->
            QuotedTweetsOfTweetFetcher(this).fetchAsync(
                data.nextToken, config.tweetGetCount, scrollPosAfterFetch
            )
        // The home timeline does no token fetch: it clears the loading flag set above, removes the
        // pager row at position from the status list and refreshes the list.
        PaneType.TW_HOME_TIMELINE -> {
            data.pagerLoading = false
            viewModel.mStatusList.removeAt(position)
            viewModel.notifyListDataChanged()
        }
        else -> {
        }
    }
}
