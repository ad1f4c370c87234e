/*
 * Renders one label row of a lazy timeline list. The object is built with the row's data, its
 * position and the full item list, then invoked as the item content. It logs the composition,
 * draws a full-width clickable text taken from a string resource, and ends with a divider and
 * spacer. A click hands the same label data to the view model.
 */
package com.fennoria.pf_bsky.timeline

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.fennoria.core_compose.TPComposeFontProvider
import com.fennoria.core_compose.TPComposeUtil
import com.fennoria.core_compose.toColor
import com.fennoria.db_api.listdata.ListData
import com.fennoria.db_api.listdata.SimpleLabelListData
import com.fennoria.domain.FontSize
import com.fennoria.domain.Theme

class BsTimelineFragmentLabelItem(
    private val listData: ListData,
    private val index: Int,
    private val theme: Theme,
    private val viewModel: BsTimelineFragmentViewModel,
    private val items: List<ListData>,
    private val redrawCountDelegate: MutableState<Int>
) : @Composable LazyItemScope.() -> Unit {

    @Composable
    override fun invoke(lazyItemScope: LazyItemScope) {
        // Reading redrawCountDelegate.value here makes the item recompose whenever that counter
        // changes.
        LogCompositions(
            "LazyColumn(${listData::class.simpleName}) index[$index], redrawCount[${redrawCountDelegate.value}]"
        )
        SimpleLabelListItem(theme, viewModel, listData)
        // The flag is true only for the final row; with five items, index 4 gets true.
        TPComposeUtil.DividerAndSpacer(index == items.lastIndex, theme, viewModel.dummySpacerRatioForCompose)
    }
}

@Composable
private fun SimpleLabelListItem(
    theme: Theme,
    viewModel: BsTimelineFragmentViewModel,
    listData: ListData
) {
    // The cast throws if the row is not SimpleLabelListData, so only label rows may reach this
    // function.
    val labelListData = listData as SimpleLabelListData
    Text(
        modifier = Modifier
            .fillMaxWidth()
            .clickable {
                viewModel.onClickSimpleLabel(labelListData)
            }
            .padding(8.dp),
        text = stringResource(labelListData.resId),
        style = TextStyle(
            color = theme.bodyTextColor.toColor,
            fontSize = 13.sp * FontSize.composeFontScale,
            fontFamily = TPComposeFontProvider.myFontFamily,
        ),
    )
}
