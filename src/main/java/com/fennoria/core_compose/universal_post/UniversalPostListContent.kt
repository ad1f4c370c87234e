/*
 * Renders a vertically scrolling list of universal posts, with optional header and footer rows.
 * The list-based overload places a LazyColumn inside a Box: header first, then each post as
 * UniversalPostView2 followed by a themed divider, then the footer. The StateFlow-based overload
 * collects the flow as Compose state and hands its replyPosts to the list-based overload, so each
 * emission recomposes the list. Two previews drive it with a one-post flow and a
 * default-constructed state.
 */
package com.fennoria.core_compose.universal_post

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.fennoria.core.config.ComposeUIConfig
import com.fennoria.core.universal_post.UniversalPost
import com.fennoria.core.universal_post.UniversalUser
import com.fennoria.core_compose.TPComposeUtil2
import com.fennoria.core_compose.toColor
import com.fennoria.domain.ServiceType
import com.fennoria.domain.Theme
import com.fennoria.emoji_api.EmojiHelper2
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlin.time.Clock
import kotlin.time.ExperimentalTime

/**
 * Universal post list composable
 * - 投稿がない時も画面サイズ全体のエリアを使う
 */
@Suppress("LongParameterList", "CyclomaticComplexMethod")
@Composable
fun UniversalPostListContent(
    list: List<UniversalPost>,
    modifier: Modifier = Modifier,
    helper: EmojiHelper2? = null,
    onClick: (UniversalPost) -> Unit = {},
    onLongClick: (UniversalPost, Int) -> Unit = { _, _ -> },
    header: @Composable (() -> Unit)? = null,
    footer: @Composable (() -> Unit)? = null,
    theme: Theme = Theme.currentTheme,
    config: ComposeUIConfig = ComposeUIConfig(),
    showDivider: Boolean = false,
) {
    Box(
        modifier = modifier.padding(horizontal = 0.dp),
    ) {
        // fillMaxSize makes the list take all the space the Box is offered, so an empty list still
        // occupies the full area instead of collapsing.
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
        ) {
            // The header is its own lazy item, so it scrolls away with the posts rather than
            // staying pinned.
            if (header != null) {
                item {
                    header()
                }
            }
            // No key is given, so rows are identified by index; inserting a post near the top
            // shifts remembered row state onto the neighbouring post.
            items(list.size) { index ->
                val post = list[index]
                UniversalPostView2(
                    post = post,
                    helper = helper,
                    onClick = {
                        onClick(post)
                    },
                    onLongClick = {
                        onLongClick(post, it)
                    },
                    showDivider = showDivider,
                    theme = theme,
                    config = config,
                )
                // Drawn after every post, the last one included, so the footer is always separated
                // from the final post.
                Divider(color = theme.listDividerColor.toColor)
            }
            if (footer != null) {
                item {
                    footer()
                }
            }
        }
    }
}

@Composable
fun UniversalPostListContent(
    replyState: StateFlow<UniversalPostListContentUIState>,
    onClick: (UniversalPost) -> Unit = {},
    onLongClick: (UniversalPost, Int) -> Unit = { _, _ -> },
) {
    // A StateFlow always has a current value, which becomes the initial state, so the first frame
    // already shows the latest replies.
    val uiState by replyState.collectAsState()

    // Only the list and callbacks are forwarded; helper, theme, config and showDivider take the
    // list overload's defaults.
    UniversalPostListContent(
        list = uiState.replyPosts,
        onClick = onClick,
        onLongClick = onLongClick,
    )
}

@OptIn(ExperimentalTime::class)
@Composable
fun PublishReplyAreaPreview_1post() {
    // Runs before composing so the preview renders under the shared preview configuration.
    TPComposeUtil2.prepareCommonPreviewConfig()

    UniversalPostListContent(
        MutableStateFlow(
            UniversalPostListContentUIState(
                listOf(
                    UniversalPost(
                        "1",
                        UniversalUser("やまだたろう", "yamada", null),
                        null,
                        null,
                        "ポストの本文テキストです",
                        Clock.System.now(),
                        null,
                        null,
                        null,
                        false,
                        false,
                        false,
                        ServiceType.Bluesky,
                    ),
                ),
            ),
        ),
    )
}

@Composable
fun PublishReplyAreaPreview_empty() {
    TPComposeUtil2.prepareCommonPreviewConfig()

    UniversalPostListContent(
        MutableStateFlow(UniversalPostListContentUIState()),
    )
}
