/*
 * Draws one notification row inside a lazy list. A muted notification is drawn as a zero-height
 * spacer, so the row keeps its index in the list but shows nothing. Any other notification is
 * drawn by RenderNotification, followed by a divider and spacer.
 */
package com.fennoria.pf_fediverse.mst_notifications

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.fennoria.core_compose.TPComposeUtil
import com.fennoria.core_fediverse.listdata.MstNotificationListData
import com.fennoria.db_api.listdata.ListData
import com.fennoria.domain.Theme

@Composable
internal fun LazyItemScope.NotificationItemContent(
    listData: ListData,
    index: Int,
    viewModel: MstNotificationsViewModel,
    theme: Theme,
    fontScale: Float,
    items: List<ListData>,
    redrawCount: State<Int>,
    uiState: State<MstNotificationsViewModel.UiState>,
) {
    // The cast throws if a different ListData type reaches this function; a null notification
    // emits nothing at all.
    val notification = (listData as MstNotificationListData).notification ?: return
    // Reading redrawCount.value here makes this item recompose whenever the counter changes.
    LogCompositions("LazyColumn(${listData::class.simpleName}) index[$index], redrawCount[${redrawCount.value}]")

    if (viewModel.isMuteNotification(notification, index)) {
        // ミュート対象は高さ0の Spacer にする
        Spacer(modifier = Modifier.height(0.dp))
    } else {
        RenderNotification(
            notification = notification,
            theme = theme,
            uiState = uiState.value,
            listener = viewModel.listener,
            fontScale = fontScale,
        )
        // Only the final row gets the last-component flag; with 10 items, that is index 9.
        TPComposeUtil.DividerAndSpacer(
            isLastComponent = (index == items.lastIndex),
            theme = theme,
            dummySpacerRatio = viewModel.dummySpacerRatioForCompose,
        )
    }
}
