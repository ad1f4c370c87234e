/*
 * Draws a pager row in the timeline list by handing the item, cast to BsPagerListData, to Pager
 * along with the view model, index and theme, then adding the divider and spacer.
 */
package com.fennoria.pf_bsky.timeline

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import com.fennoria.core_bsky.BsPagerListData
import com.fennoria.core_compose.TPComposeUtil
import com.fennoria.db_api.listdata.ListData
import com.fennoria.domain.Theme
import com.fennoria.pf_bsky.timeline.compose.Pager

internal class PagerItemContent(
    private val listData: ListData,
    private val index: Int,
    private val viewModel: BsTimelineFragmentViewModel,
    private val theme: Theme,
    private val items: List<ListData>,
    private val redrawCount: State<Int>
    ) {
    @Composable
    fun invoke(itemScope: LazyItemScope) {
        LogCompositions(
            "LazyColumn(${listData::class.simpleName}) " +
                "index[$index], redrawCount[${redrawCount.value}]"
        )
        // This file has no null check before rendering; an item that is not BsPagerListData makes
        // this cast throw.
        Pager(listData as BsPagerListData, viewModel, index, theme)
        TPComposeUtil.DividerAndSpacer(index == items.lastIndex, theme, viewModel.dummySpacerRatioForCompose)
    }
}
