/*
 * Draws one post row of the timeline list. invoke first asks the view model to load the status
 * when it is not loaded yet. Once a status exists, it gathers the parent, mute, repost-read and
 * reply-filter results, then either renders the post with its indent level or leaves a zero-height
 * spacer. Because the load request sits in composition, it runs on every composition of this row
 * while isStatusLoaded() is false.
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
import com.fennoria.core_bsky.BsStatusListData
import com.fennoria.core_bsky.status
import com.fennoria.core_compose.TPComposeUtil
import com.fennoria.db_api.listdata.ListData
import com.fennoria.domain.Theme
import jp.quasatro.util.MyLog

internal class PostItemContent(
    private val listData: ListData,
    private val viewModel: BsTimelineFragmentViewModel,
    private val index: Int,
    private val haptics: HapticFeedback,
    private val items: List<ListData>,
    private val theme: Theme,
    private val redrawCount: State<Int>,
    private val uiState: State<BsTimelineFragmentViewModel.UiState>
    ) {
    @Composable
    fun invoke(itemScope: LazyItemScope) {
        val data = listData as BsStatusListData
        if (!data.isStatusLoaded()) {
            // 未ロード時の読み込み処理
            viewModel.loadStatusWithAfterRecords(index)
        }

        val status = data.status
        // A missing status is logged as an error and ends the call before LogCompositions, so such
        // rows never log their key.
        if (status == null) {
            // 未ロード、もしくはロードした結果がなし
            MyLog.ee("BsTimelineFragmentScreen: status is null at[$index]")
            Spacer(modifier = Modifier.height(0.dp)) // 高さ0のダミー
            return
        }

        LogCompositions(
            "LazyColumn(${listData::class.simpleName}) " +
                "index[$index], key[${listData.key}], redrawCount[${redrawCount.value}]"
        )
        // The parent is fetched first because isHideByRepliesFilter takes it; all four checks run
        // before the test, so none is skipped when an earlier one already hides the post.
        val parentStatus = viewModel.getParentOrRequest(status)
        val isMuteStatus = viewModel.isMuteStatus(status, index)
        val readRepostType = viewModel.checkReadRepostType(status)
        val shouldHide = viewModel.isHideByRepliesFilter(status, parentStatus, index)
        if (isMuteStatus || shouldHide || readRepostType == BsTimelineFragmentViewModel.CheckReadRepostResult.Hide) {
            Spacer(modifier = Modifier.height(0.dp)) // 高さ0のダミー
        } else {
            RenderPostItem(
                status,
                parentStatus,
                uiState.value,
                viewModel,
                index,
                haptics,
                listData.getIndentLevel(),
                readRepostType
            )
            TPComposeUtil.DividerAndSpacer(index == items.lastIndex, theme, viewModel.dummySpacerRatioForCompose)
        }
    }
}
