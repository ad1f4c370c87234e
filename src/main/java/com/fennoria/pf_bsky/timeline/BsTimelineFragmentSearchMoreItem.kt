/*
 * Renders the row that opens a further user search in a lazy timeline list. When invoked as item
 * content, it logs the composition. It then draws a search link wired to the view model, plus a
 * divider and spacer, but only for the BS_SEARCH_MORE button type.
 */
package com.fennoria.pf_bsky.timeline

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.fennoria.core_compose.TPComposeUtil
import com.fennoria.db_api.listdata.FunctionButtonListData
import com.fennoria.db_api.listdata.ListData
import com.fennoria.domain.Theme
import jp.quasatro.util.MyLog

class BsTimelineFragmentSearchMoreItem(
    private val listData: ListData,
    private val index: Int,
    private val theme: Theme,
    private val viewModel: BsTimelineFragmentViewModel,
    private val items: List<ListData>,
    private val redrawCountDelegate: MutableState<Int>
) : @Composable LazyItemScope.() -> Unit {

    @Composable
    override fun invoke(lazyItemScope: LazyItemScope) {
        LogCompositions(
            "LazyColumn(${listData::class.simpleName}) index[$index], redrawCount[${redrawCountDelegate.value}]"
        )
        // This cast throws if the row is not FunctionButtonListData, so callers must route only
        // button rows here.
        val functionButtonListData = listData as FunctionButtonListData
        when (functionButtonListData.functionButtonType) {
            FunctionButtonListData.FunctionButtonType.BS_SEARCH_MORE -> {
                UserSearchLink(theme, viewModel::onClickUserSearchMoreButton)
                TPComposeUtil.DividerAndSpacer(index == items.lastIndex, theme, viewModel.dummySpacerRatioForCompose)
            }
            else -> {
                // Any other button type draws nothing and only writes a log line.
                MyLog.dd("invalid functionButtonType: ${functionButtonListData.functionButtonType}")
            }
        }
    }
}
