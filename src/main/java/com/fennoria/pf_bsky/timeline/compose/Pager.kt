/*
 * Draws a 48dp full-width bar for one pager entry of the timeline, with the whole bar as a click
 * and long-click target. Both gestures pass the BsPagerListData to the view model, so the view
 * model decides what a tap does. Only listData.pagerLoading picks the content: a spinner while it
 * is true, a refresh icon otherwise.
 */
package com.fennoria.pf_bsky.timeline.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.unit.dp

import com.fennoria.core_bsky.BsPagerListData
import com.fennoria.core_compose.toColor
import com.fennoria.domain.Theme
import com.fennoria.pf_bsky.timeline.BsTimelineFragmentViewModel

@Composable
fun Pager(
    listData: BsPagerListData,
    viewModel: BsTimelineFragmentViewModel,
    pagerIndex: Int,
    theme: Theme,
) {
    // combinedClickable and background come before padding in the chain, so the touch area and the
    // background cover the full 48dp bar, padding included.
    Box(
        modifier = Modifier
            .combinedClickable(
                onLongClick = {
                    println("Pager: onLongClickPager($pagerIndex)")
                    viewModel.onLongClickPager(listData)
                },
                onClick = {
                    println("Pager: onClickPager($pagerIndex)")
                    viewModel.onClickPager(listData)
                },
            )
            .fillMaxWidth()
            .height(48.dp)
            .background(theme.bgColor.toColor)
            .padding(4.dp),
    ) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(4.dp),
            contentAlignment = Alignment.Center,
        ) {
            // pagerLoading is the only field of listData read for drawing, and pagerIndex is used
            // only in the log lines.
            if (listData.pagerLoading) {
                CircularProgressIndicator(modifier = Modifier.size(32.dp))
            } else {
                // Color.Unspecified turns off tinting, so the vector keeps its own fill instead of
                // the content color. The null contentDescription gives the icon no accessibility
                // label.
                Icon(
                    painter = rememberVectorPainter(Icons.Default.Refresh),
                    contentDescription = null,
                    modifier = Modifier.size(32.dp),
                    tint = Color.Unspecified,
                )
            }
        }
    }
}
