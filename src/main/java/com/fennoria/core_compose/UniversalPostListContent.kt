/*
 * Renders a scrollable list of posts with Jetpack Compose. The StateFlow overload collects the UI
 * state and passes its replyPosts to the list overload. That overload builds a LazyColumn with an
 * optional header item, one row plus a divider per post, and an optional footer item. Row clicks
 * become callbacks that carry the post and, for pictures, the picture index. Two previews run the
 * shared preview setup and then render the state-based entry point.
 */
package com.fennoria.core_compose

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.fennoria.domain.Theme
import com.fennoria.emoji_api.EmojiHelper
import com.fennoria.shared_core.universal_post.UniversalPost
import com.fennoria.shared_core.universal_post.UniversalUser
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import java.util.Date

@Composable
fun UniversalPostListContent(
    state: StateFlow<UniversalPostListContentUIState>,
    onClickBody: (UniversalPost) -> Unit = {},
    onClickPicture: (UniversalPost, picIndex: Int) -> Unit = { _, _ -> },
) {
    // collectAsState keeps the latest emitted state, so each new emission recomposes this function
    // and redraws the list with the new replyPosts.
    val s = state.collectAsState().value
    // emojiHelper, headerContent, footerContent and theme keep their defaults here: a null helper,
    // no header or footer, and Theme.currentTheme.
    UniversalPostListContent(
        s.replyPosts,
        onClickBody = onClickBody,
        onClickPicture = onClickPicture,
    )
}

@Preview(widthDp = 400, heightDp = 400, showBackground = true)
@Composable
fun PublishReplyAreaPreview_empty() {
    TPComposeUtil2.prepareCommonPreviewConfig()
    // A fresh MutableStateFlow holding a default-constructed UI state drives the list, so the
    // preview shows whatever that default replyPosts holds.
    UniversalPostListContent(MutableStateFlow(UniversalPostListContentUIState()))
}

@Preview(widthDp = 400, heightDp = 400, showBackground = true)
@Composable
fun PublishReplyAreaPreview_1post() {
    TPComposeUtil2.prepareCommonPreviewConfig()
    val posts = listOf(
        UniversalPost(
            id = "1",
            user = UniversalUser(screenName = "sample_user", name = "サンプルユーザー"),
            text = "ポストの本文テキストです",
            createdAtDate = Date(),
        )
    )
    // A one-element replyPosts list makes the list render exactly one row and one divider.
    val state = UniversalPostListContentUIState(replyPosts = posts)
    UniversalPostListContent(MutableStateFlow(state))
}

@Composable
fun UniversalPostListContent(
    posts: List<UniversalPost>,
    modifier: Modifier = Modifier,
    emojiHelper: EmojiHelper? = null,
    onClickBody: (UniversalPost) -> Unit = {},
    onClickPicture: (UniversalPost, picIndex: Int) -> Unit = { _, _ -> },
    headerContent: (@Composable () -> Unit)? = null,
    footerContent: (@Composable () -> Unit)? = null,
    theme: Theme = Theme.currentTheme,
) {
    Box(modifier = modifier.padding(horizontal = 0.dp)) {
        // リスト
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
        ) {
            // ヘッダーエリア
            headerContent?.let { item { it() } }

            // コンテンツ
            items(posts.size) { index ->
                // 行
                val post = posts[index]
                // Each lambda captures this row's post, so a tap reports which post was hit. For
                // example, tapping picture 2 in the row for post "1" calls onClickPicture(post
                // "1", 2).
                UniversalPostView(
                    post = post,
                    emojiHelper = emojiHelper,
                    onClickBody = { onClickBody(post) },
                    onClickPicture = { picIndex -> onClickPicture(post, picIndex) },
                    theme = theme,
                )
                // The divider is emitted inside every row, so the last post is also followed by
                // one.
                Divider(
                    color = theme.listDividerColor.toColor
                )
            }

            // フッターエリア
            footerContent?.let { item { it() } }
        }
    }
}
