/*
 * Supplies composable lambdas for a search-around-posts dialog: a title row and a button label,
 * both with text from generated string resources.
 */
package com.fennoria.pf_bsky.timeline.presenter

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.fennoria.core_compose.FennoRiaTitleRow
import com.fennoria.pf_bsky.generated.resources.Res
import com.fennoria.pf_bsky.generated.resources.search_around_posts_button
import com.fennoria.pf_bsky.generated.resources.search_around_posts_title
import org.jetbrains.compose.resources.stringResource

@Composable
@Suppress("ComposableNaming")
fun searchAroundPostsTitle(): (@Composable () -> Unit) {
    // The string resolves when the returned lambda is composed, not when this factory runs.
    return {
        FennoRiaTitleRow(
            text = stringResource(Res.string.search_around_posts_title),
        )
    }
}

@Composable
@Suppress("ComposableNaming")
fun searchAroundPostsDialogContent(): (@Composable RowScope.() -> Unit) {
    // The RowScope receiver lets callers place this label inside a row-scoped slot.
    return {
        Text(stringResource(Res.string.search_around_posts_button))
    }
}
