/*
 * Renders a preview of posts before publishing, with a title header above the post list and a
 * footer below it. The footer shows the additional info and, when present, a divider and an ad
 * notice. UI state is collected from a MutableStateFlow, and its font scale and line spacing,
 * together with the current theme, are passed to the private header and footer renderers. The two
 * preview functions supply one mock post, and the second one loads a different font size first.
 */
package com.fennoria.publish_common.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.fennoria.core.config.ComposeUIConfig
import com.fennoria.core.universal_post.UniversalPost
import com.fennoria.core_compose.TPComposeFontProvider
import com.fennoria.core_compose.TPComposeUtil2
import com.fennoria.core_compose.toColor
import com.fennoria.core_compose.universal_post.UniversalPostListContent2
import com.fennoria.domain.FontSize
import com.fennoria.domain.Theme
import com.fennoria.public_resource.R
import com.fennoria.publish_common.preview.PreviewUniversalPostContentUIState
import kotlinx.coroutines.flow.MutableStateFlow

@Preview
@Composable
fun PreviewBlueskyPostContentPreview() {
    TPComposeUtil2.prepareCommonPreviewConfig()
    PreviewUniversalPostContent(
        MutableStateFlow(
            PreviewUniversalPostContentUIState(
                posts = listOf(UniversalPost.mock()),
                additionalInfo = "additionalInfo",
                adNotice = stringResource(id = R.string.after_publish_ad_notice_message),
                emojiHelper = null,
            ),
        ),
    )
}

@Preview
@Composable
fun PreviewBlueskyPostContentPreview2() {
    TPComposeUtil2.prepareCommonPreviewConfig()
    // Differs from the first preview only by calling FontSize.load(200) before rendering.
    FontSize.load(200)
    PreviewUniversalPostContent(
        MutableStateFlow(
            PreviewUniversalPostContentUIState(
                posts = listOf(UniversalPost.mock()),
                additionalInfo = "additionalInfo",
                adNotice = stringResource(id = R.string.after_publish_ad_notice_message),
                emojiHelper = null,
            ),
        ),
    )
}

@Composable
fun PreviewUniversalPostContent(stateHolder: MutableStateFlow<PreviewUniversalPostContentUIState>) {
    // Emitting a new UI state into the flow recomposes the whole preview.
    val state by stateHolder.collectAsState()
    // The font scale is read once and shared by header and footer, so all text scales together.
    val fontScale = state.uiConfig.fontScale
    val theme = Theme.currentTheme
    // The title is passed as the list header and the info and ad notice as its footer, so they
    // scroll with the posts.
    UniversalPostListContent2(
        list = state.posts,
        modifier = Modifier.fillMaxWidth(1F),
        emojiHelper = state.emojiHelper,
        header = { renderTitle(theme, fontScale, state.uiConfig, state) },
        footer = { renderPostContent(theme, fontScale, state.uiConfig, state) },
    )
}

@Composable
private fun renderPostContent(
    theme: Theme,
    fontScale: Float,
    config: ComposeUIConfig,
    state: PreviewUniversalPostContentUIState,
) {
    Column(Modifier.fillMaxWidth(1F)) {
        // Additional info is always shown at 12sp times the font scale, so a scale of 1.5 gives
        // 18sp. Its line height comes from calcLineHeight with the config's line spacing scale.
        Text(
            text = state.additionalInfo,
            modifier = Modifier.padding(16.dp, 8.dp),
            color = theme.systemTextColor.toColor,
            style =
            TextStyle(
                color = theme.systemTextColor.toColor,
                fontSize = 12.sp * fontScale,
                fontFamily = TPComposeFontProvider.myFontFamily,
                lineHeight = TPComposeUtil2.calcLineHeight(12.sp * fontScale, config.lineSpacingScale),
            ),
        )
        // A null adNotice skips both the divider and the notice text. An empty string still draws
        // the divider and an empty text.
        when (val adNotice = state.adNotice) {
            null -> Unit
            else -> {
                // A thin divider, inset 8dp on each side, separates the ad notice from the
                // additional info.
                Divider(
                    modifier =
                    Modifier.padding(horizontal = 8.dp),
                    color = theme.listDividerColor.toColor,
                    thickness = 0.8.dp,
                )
                // Uses the same 12sp scaled style as the additional info, so both footer texts
                // match.
                Text(
                    text = adNotice,
                    modifier = Modifier.padding(16.dp, 8.dp),
                    color = theme.systemTextColor.toColor,
                    style =
                    TextStyle(
                        color = theme.systemTextColor.toColor,
                        fontSize = 12.sp * fontScale,
                        fontFamily = TPComposeFontProvider.myFontFamily,
                        lineHeight = TPComposeUtil2.calcLineHeight(12.sp * fontScale, config.lineSpacingScale),
                    ),
                )
            }
        }
    }
}

@Composable
private fun renderTitle(
    theme: Theme,
    fontScale: Float,
    config: ComposeUIConfig,
    state: PreviewUniversalPostContentUIState,
) {
    // A null title falls back to the publish-confirm string resource. The title uses 14sp times
    // the font scale, larger than the 12sp footer text.
    Text(
        text = state.title ?: stringResource(id = R.string.publish_post_confirm_bluesky),
        modifier = Modifier.padding(16.dp, 8.dp),
        color = theme.systemTextColor.toColor,
        style =
        TextStyle(
            color = theme.systemTextColor.toColor,
            fontSize = 14.sp * fontScale,
            fontFamily = TPComposeFontProvider.myFontFamily,
            lineHeight = TPComposeUtil2.calcLineHeight(14.sp * fontScale, config.lineSpacingScale),
        ),
    )
}
