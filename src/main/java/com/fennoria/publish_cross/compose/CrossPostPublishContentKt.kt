/*
 * A RowScope helper places a share icon, an 8dp gap and a share label in a row. A suspending
 * LazyListState extension jumps to the list's final item.
 */
package com.fennoria.publish_cross.compose

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.fennoria.core_compose.TPComposeUtil2
import com.fennoria.core_compose.toColor
import com.fennoria.domain.TPColor
import com.fennoria.domain.TPIcons2
import org.jetbrains.compose.resources.stringResource
import resources.Res
import resources.share

@Composable
fun RowScope.shareIconRow() {
    // The icon keeps a fixed 24dp, and only the Text has weight, so the label takes all the
    // remaining width.
    TPComposeUtil2.IconByTPIcon2(TPIcons2.Share, null, Modifier.size(24.dp), TPColor.ICON_DEFAULT_COLOR.toColor)
    Spacer(Modifier.width(8.dp))
    Text(
        stringResource(Res.string.share),
        modifier = Modifier.weight(1f),
    )
}

/**
 * This is a suspend function, so it must be called from a coroutine. scrollToItem jumps to the
 * item without animating.
 */
private suspend fun LazyListState.scrollToLastItem() {
    layoutInfo.totalItemsCount.also { count ->
        if (count > 0) {
            scrollToItem(count - 1)
        }
    }
}
