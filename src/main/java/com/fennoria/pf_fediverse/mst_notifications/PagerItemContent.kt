/*
 * Draws a pager row inside a lazy list using UniversalPager, followed by the same divider and
 * spacer used for other rows.
 */
package com.fennoria.pf_fediverse.mst_notifications

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State

import com.fennoria.core_compose.TPComposeUtil
import com.fennoria.core_compose.UniversalPager
import com.fennoria.core_fediverse.listdata.MstPagerListData
import com.fennoria.db_api.listdata.ListData
import com.fennoria.domain.Theme

@Composable
internal fun LazyItemScope.PagerItemContent(
    listData: ListData,
    index: Int,
    theme: Theme,
    viewModel: MstNotificationsViewModel,
    items: List<ListData>,
    redrawCount: State<Int>,
) {
    // Reading redrawCount.value makes the row recompose when the counter changes.
    LogCompositions("LazyColumn(${listData::class.simpleName}) index[$index], redrawCount[${redrawCount.value}]")
    UniversalPager(
        loading = listData.pagerLoading,
        theme = theme,
        onClickPager = { viewModel.listener.onClickPager(listData as MstPagerListData) },
        onLongClickPager = { viewModel.listener.onLongClickPager(listData as MstPagerListData) },
    )
    TPComposeUtil.DividerAndSpacer(
        isLastComponent = (index == items.lastIndex),
        theme = theme,
        dummySpacerRatio = viewModel.dummySpacerRatioForCompose,
    )
}
