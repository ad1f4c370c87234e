/*
 * Draws one notification row of the timeline list. invoke casts the item to BsNotificationListData
 * and skips it when the notification is null. It then asks the view model whether the notification
 * is muted at this index, and either renders it with RenderNotificationItem plus a divider or
 * leaves a zero-height spacer. Reading redrawCount and uiState here ties the row's recomposition
 * to those states.
 */
package com.fennoria.pf_bsky.timeline

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.unit.dp
import com.fennoria.core_bsky.BsNotificationListData
import com.fennoria.core_bsky.notification
import com.fennoria.core_compose.TPComposeUtil
import com.fennoria.db_api.listdata.ListData
import com.fennoria.domain.Theme

internal class NotificationItemContent(
    private val listData: ListData,
    private val index: Int,
    private val viewModel: BsTimelineFragmentViewModel,
    private val theme: Theme,
    private val haptics: HapticFeedback,
    private val items: List<ListData>,
    private val redrawCount: State<Int>,
    private val uiState: State<BsTimelineFragmentViewModel.UiState>
    ) {
    @Composable
    fun invoke(itemScope: LazyItemScope) {
        val data = listData as BsNotificationListData
        // A null notification returns before logging, so the row emits nothing.
        val notification = data.notification ?: return
        LogCompositions(
            "LazyColumn(${listData::class.simpleName}) " +
                "index[$index], redrawCount[${redrawCount.value}]"
        )
        // A muted row still emits a composable but also skips the divider, so it takes no visible
        // space.
        if (viewModel.isMuteNotification(notification, index)) {
            Spacer(modifier = Modifier.height(0.dp)) // 高さ0のダミー
        } else {
            RenderNotificationItem(
                notification,
                theme,
                uiState.value,
                viewModel,
                index,
                haptics
            )
            TPComposeUtil.DividerAndSpacer(index == items.lastIndex, theme, viewModel.dummySpacerRatioForCompose)
        }
    }
}
