/*
 * Stacks the bottom of a post's tap menu: a thin divider in the theme's divider colour, a shortcut
 * button row for the post, then the dialog's simple footer row, with onTap passed to both rows.
 */
package com.fennoria.pf_bsky.timeline.compose

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import com.fennoria.core_compose.FennoRiaDialogSimpleFooterRow
import com.fennoria.core_compose.toColor
import com.fennoria.domain.Theme
import com.fennoria.pf_bsky.timeline.BsTimelineViewModel
import work.socialhub.kbsky.model.app.bsky.feed.FeedDefsFeedViewPost

@Composable
fun BsStatusTapMenuFooter(post: FeedDefsFeedViewPost, model: BsTimelineViewModel, onTap: () -> Unit) {
    val theme = Theme.currentTheme
    Column {
        HorizontalDivider(thickness = 0.5f.dp, color = theme.listDividerColor.toColor)
        model.bottomShortcutButtonPresenter2.BottomShortcutButtonRow(post, model, onTap, theme)
        // Top padding is zero, so the footer sits right under the shortcut row, with 16dp at the
        // sides and 8dp at the bottom.
        FennoRiaDialogSimpleFooterRow(
                onTap,
                contentPadding = PaddingValues(start = 16.dp, top = 0.dp, end = 16.dp, bottom = 8.dp)
        )
    }
}
