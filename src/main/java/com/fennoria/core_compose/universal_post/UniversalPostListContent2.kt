/*
 * Renders a scrolling list of posts with an optional header and footer, placing a theme-colored
 * divider after each post. The list overload does the layout. The StateFlow overload collects the
 * flow as Compose state and hands its replyPosts to it, so each new emission recomposes the list.
 * Image taps call onPostClick, and taps on a specific image call onPostAtIndex with that image's
 * index.
 */
package com.fennoria.core_compose.universal_post

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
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

/***
 * Postを含めたリッチなリプライ画面用Compose実装
 */
@Composable
fun UniversalPostListContent2(
    list: List<UniversalPost>,
    modifier: Modifier = Modifier,
    emojiHelper: EmojiHelper2? = null,
    onPostClick: (post: UniversalPost) -> Unit = {},
    onPostAtIndex: (post: UniversalPost, index: Int) -> Unit = { _, _ -> },
    header: (@Composable () -> Unit)? = null,
    footer: (@Composable () -> Unit)? = null,
    theme: Theme = Theme.currentTheme,
    uiConfig: ComposeUIConfig = ComposeUIConfig(),
    showThreadBar: Boolean = false,
) {
    Box(modifier = modifier.padding(horizontal = 0.dp)) {
        LazyColumn(modifier = Modifier.fillMaxSize()) {
            // The header is its own lazy item ahead of the posts, so it scrolls away with them; a
            // null header adds no item.
            header?.let { headerContent ->
                item {
                    headerContent()
                }
            }
            // Posts are looked up by position as list[index], with no stable keys supplied.
            items(list.size) { index ->
                val post = list[index]
                UniversalPostView2(
                    post = post,
                    helper = emojiHelper,
                    onClickImage = { onPostClick(post) },
                    onClickImageIndex = { imageIndex -> onPostAtIndex(post, imageIndex) },
                    theme = theme,
                    config = uiConfig,
                )
                // Every post, the last one included, gets a divider after it, so an empty list
                // shows only the header and footer.
                Divider(color = theme.listDividerColor.toColor)
            }
            footer?.let { footerContent ->
                item {
                    footerContent()
                }
            }
        }
    }
}

@Composable
fun UniversalPostListContent2(
    state: StateFlow<UniversalPostListContentUIState>,
    onPostClick: (post: UniversalPost) -> Unit = {},
    onPostAtIndex: (post: UniversalPost, imageIndex: Int) -> Unit = { _, _ -> }
) {
    // Only the posts come from the state; emoji helper, header, footer, theme and UI config keep
    // their defaults.
    UniversalPostListContent2(
        list = state.collectAsState().value.replyPosts,
        onPostClick = onPostClick,
        onPostAtIndex = onPostAtIndex,
    )
}

@Composable
private fun PublishReplyAreaPreview2_1post() {
    TPComposeUtil2.prepareCommonPreviewConfig()
    val replyPosts = listOf(
        UniversalPost(
            id = "1",
            user = UniversalUser("サンプルユーザー", "sample_user", null),
            text = "ポストの本文テキストです",
            date = Clock.System.now(),
            isMyPost = false,
            isReplyToMe = false,
            isMentionToMe = false,
            serviceType = ServiceType.Bluesky,
        ),
    )
    // The MutableStateFlow never emits again, so the preview stays fixed at one post.
    UniversalPostListContent2(
        state = MutableStateFlow(
            UniversalPostListContentUIState(
                replyPosts = replyPosts,
            )
        ),
    )
}

@Composable
private fun PublishReplyAreaPreview2_empty() {
    TPComposeUtil2.prepareCommonPreviewConfig()
    // The default state holds an empty list, so nothing but an empty list renders.
    UniversalPostListContent2(
        state = MutableStateFlow(UniversalPostListContentUIState()),
    )
}
