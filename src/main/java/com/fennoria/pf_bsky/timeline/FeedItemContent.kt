/*
 * Draws one feed row of the timeline list. The item is cast to BsFeedListData and its feed goes to
 * FeedItem with a pinned flag. The two click callbacks log the index and forward the feed to the
 * view model, and the divider and spacer follow. Reading redrawCount and pinnedFeedUris here ties
 * recomposition to those states.
 */
package com.fennoria.pf_bsky.timeline

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import com.fennoria.core_bsky.BsFeedListData
import com.fennoria.core_bsky.feed
import com.fennoria.core_compose.TPComposeUtil
import com.fennoria.db_api.listdata.ListData
import com.fennoria.domain.Theme
import com.fennoria.pf_bsky.timeline.compose.FeedItem
import jp.quasatro.util.MyLog

internal class FeedItemContent(
    private val listData: ListData,
    private val index: Int,
    private val viewModel: BsTimelineFragmentViewModel,
    private val items: List<ListData>,
    private val theme: Theme,
    private val redrawCount: State<Int>,
    private val pinnedFeedUris: State<List<String>>
    ) {
    @Composable
    fun invoke(itemScope: LazyItemScope) {
        val data = listData as BsFeedListData
        // A null feed returns early, so neither the row nor its divider is emitted.
        val feed = data.feed ?: return
        LogCompositions(
            "LazyColumn(${listData::class.simpleName}) " +
                "index[$index], redrawCount[${redrawCount.value}]"
        )
        // An empty pinned list marks every feed as unpinned.
        FeedItem(
            feed,
            pinnedFeedUris.value.contains(feed.feed.uri),
            Modifier,
            {
                MyLog.dd("onClick(" + index + ")")
                viewModel.onClickFeed(feed)
            },
            {
                MyLog.dd("onClickPinned(" + index + ")")
                viewModel.onClickFeedPinned(feed)
            }
        )
        TPComposeUtil.DividerAndSpacer(index == items.lastIndex, theme, viewModel.dummySpacerRatioForCompose)
    }
}
