/*
 * Shows a wide dialog for picking one post from postsToSelect, with postText as the header and a
 * cancel button in the footer. While fetchingPosts is true, a centred spinner replaces the list.
 * Picking a post only calls onPostSelected, so closing the dialog is left to the caller.
 */
package com.fennoria.publish_common.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import org.jetbrains.compose.resources.stringResource
import resources.Res
import resources.dismiss_button_label
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.TextButton
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.fennoria.core.universal_post.UniversalPost
import com.fennoria.core_compose.FennoRiaWideDialog
import com.fennoria.core_compose.universal_post.UniversalPostListContent2
import resources.cancel

/**
 * Text showing the dismiss button label.
 */
@Composable
fun RowScope.renderLinkToOtherPostText() {
    Text(text = stringResource(Res.string.dismiss_button_label))
}

@Composable
fun LinkToOtherPostDialog(
    postText: String,
    fetchingPosts: Boolean,
    postsToSelect: List<UniversalPost>,
    onPostSelected: (p: UniversalPost) -> Unit,
    onDismiss: () -> Unit,
) {
    FennoRiaWideDialog(
        onDismissRequest = onDismiss,
        fullWidth = false,
        header = {
            Text(
                postText,
                modifier = Modifier.padding(16.dp), // タイトルのpadding
                style = MaterialTheme.typography.titleMedium,
            )
        },
        footer = {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(8.dp),
                horizontalArrangement = Arrangement.End,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The weighted spacer takes all the free width, which keeps the cancel button at
                // the end.
                Spacer(Modifier.weight(1f))
                TextButton(onClick = onDismiss) {
                    Text(stringResource(Res.string.cancel))
                }
            }
        },
    ) {
        // Both branches use the same weight(1f) share of the content area, so the spinner and the
        // list fill the same space.
        if (fetchingPosts) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f)
                    .padding(32.dp),
                contentAlignment = Alignment.Center,
            ) {
                CircularProgressIndicator(
                    modifier = Modifier.size(48.dp),
                )
            }
        } else {
            // Clicks are passed on unchanged; the dialog neither dismisses itself nor marks the
            // chosen post.
            UniversalPostListContent2(
                postsToSelect,
                Modifier
                    .fillMaxWidth()
                    .weight(1f),
                onPostClick = { post ->
                    onPostSelected(post)
                },
            )
        }
    }
}
