/*
 * Draws one user row of the timeline list. The item is cast to BsUserListData and a null user
 * yields nothing. Otherwise RenderUserItem gets the user with the theme, view model, index and
 * haptics before the divider and spacer are added.
 */
package com.fennoria.pf_bsky.timeline

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.hapticfeedback.HapticFeedback
import com.fennoria.core_bsky.BsUserListData
import com.fennoria.core_bsky.user
import com.fennoria.core_compose.TPComposeUtil
import com.fennoria.db_api.listdata.ListData
import com.fennoria.domain.Theme

internal class UserItemContent(
    private val listData: ListData,
    private val index: Int,
    private val theme: Theme,
    private val viewModel: BsTimelineFragmentViewModel,
    private val haptics: HapticFeedback,
    private val items: List<ListData>,
    private val redrawCount: State<Int>
    ) {
    @Composable
    fun invoke(itemScope: LazyItemScope) {
        val data = listData as BsUserListData
        val user = data.user ?: return
        LogCompositions(
            "LazyColumn(${listData::class.simpleName}) " +
                "index[$index], redrawCount[${redrawCount.value}]"
        )
        RenderUserItem(
            user,
            theme,
            viewModel,
            index,
            haptics
        )
        // Only the last item passes true here; with three items, lastIndex is 2, so index 2 alone
        // does.
        TPComposeUtil.DividerAndSpacer(index == items.lastIndex, theme, viewModel.dummySpacerRatioForCompose)
    }
}
