/*
 * Draws a mock app screen that previews a theme: a post list whose header stacks an optional fake
 * status bar, title toolbar and tab strip. PreviewThemeDesignContent builds the list and hands
 * FakeStatusTitleTabBar to it as the header. The header reads the state's flags to choose which
 * fake bars to draw. Each bar paints its background from the theme and picks a text color for that
 * background, and text sizes follow the config's font scale.
 */
package com.fennoria.core_compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.material3.Text
import resources.Res.string as AppServices
import resources.previewTabTitle
import com.fennoria.auth_api.FlavorConstants
import com.fennoria.core.api.EditionDetector
import com.fennoria.core.config.TPConfig2
import com.fennoria.core_compose.universal_post.UniversalPostListContent2
import com.fennoria.domain.Theme
import com.fennoria.emoji_api.EmojiHelper2
import com.fennoria.ui_core.AppTitleToolbarUIState
import com.fennoria.ui_core.util.SharedResourceUtil2
import org.jetbrains.compose.resources.stringResource
import org.koin.compose.koinInject

@Composable
fun PreviewThemeDesignContent(
    state: PreviewThemeDesignContentUIState,
    universalPostListContentPreWindowInsetsSpacer: @Composable () -> Unit = {},
    emojiHelper: EmojiHelper2,
    enableNextPageLoad: Boolean,
) {
    val uiConfig = state.uiConfig
    val fontScale = uiConfig.fontScale

    Column(modifier = Modifier.fillMaxWidth()) {
        // The edition is resolved through Koin during composition and is only used to build the
        // sample posts below.
        val edition = koinInject<EditionDetector>().getEdition()

        // Posts from the state take priority; only an empty list falls back to generated sample
        // posts for the current edition.
        val allPosts = state.posts.ifEmpty {
            PreviewThemeDesignContentProvider.createPreviewPosts(edition)
        }

        // The fake bars are passed as the list header rather than placed above it in the Column,
        // so they come after the caller's spacer inside the list.
        UniversalPostListContent2(
            list = allPosts,
            modifier = Modifier.fillMaxWidth(),
            emojiHelper = emojiHelper,
            header = {
                universalPostListContentPreWindowInsetsSpacer()
                FakeStatusTitleTabBar(state, fontScale)
            },
            theme = state.theme,
            uiConfig = state.uiConfig,
        )
    }
}

@Composable
private fun FakeStatusBar(theme: Theme, fontScale: Float) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(30.dp)
            .background(theme.statusBarColor.toColor, shape = RectangleShape),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The text color comes from the raw status bar color value, so the clock text is chosen to
        // contrast with whatever bar color the theme sets.
        val color = Color(SharedResourceUtil2.getTextColorOfBackgroundColor(theme.statusBarColor.value))

        // A fixed clock string stands in for a real status bar time. At fontScale 1.5 the size is
        // 12 × 1.5 = 18sp, and the line height is derived from that size and the global line
        // spacing scale.
        Text(
            modifier = Modifier.padding(horizontal = 16.dp),
            text = "13:20",
            color = color,
            style = TextStyle(
                color = color,
                fontSize = (12f * fontScale).sp,
                fontFamily = TPComposeFontProvider.myFontFamily,
                lineHeight = TPComposeUtil2.calcLineHeight(
                    (12f * fontScale).sp,
                    TPConfig2.lineSpacingScale,
                ),
            )
        )
    }
}

@Composable
private fun FakeAppTitleToolbar(theme: Theme) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(theme.actionBarColor.toColor, shape = RectangleShape),
        verticalAlignment = Alignment.CenterVertically
    ) {
        val flavorConstants = koinInject<FlavorConstants>()
        // A preview-only toolbar state: hamburger shown, empty account name and not loading, so
        // the toolbar draws without real account data.
        val appTitleToolbarUIState = AppTitleToolbarUIState(
            previewMode = true,
            showHamburgerMenu = true,
            accountDisplayName = "",
            theme = theme,
            isLoading = false,
        )
        // All four callbacks are empty, so taps on the mock toolbar have no effect. The title
        // comes from the injected flavor constants.
        AppTitleToolbar(
            appTitleToolbarUIState,
            1,
            { /* nop */ },
            { /* nop */ },
            { /* nop */ },
            { /* nop */ },
            appTitle = flavorConstants.appName,
        )
    }
}

@Composable
private fun FakeTab(theme: Theme, fontScale: Float) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(theme.tabColor.toColor, shape = RectangleShape),
    ) {
        // tab
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(33.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The tab label color is chosen against the tab background in the same way as the
            // status bar clock.
            val color = Color(SharedResourceUtil2.getTextColorOfBackgroundColor(theme.tabColor.value))

            Text(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp),
                text = stringResource(AppServices.previewTabTitle),
                color = color,
                textAlign = TextAlign.Center,
                style = TextStyle(
                    color = color,
                    fontSize = (14f * fontScale).sp,
                    fontFamily = TPComposeFontProvider.myFontFamily,
                    lineHeight = TPComposeUtil2.calcLineHeight(
                        (14f * fontScale).sp,
                        TPConfig2.lineSpacingScale,
                    ),
                )
            )
        }
        // tab indicator
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(3.dp),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.Top
        ) {
            // The indicator fills the width but is capped at 200dp. On wider screens it stays
            // centered by the parent's Center arrangement and sits at the tab color's bottom edge.
            Row(
                modifier = Modifier
                    .widthIn(max = 200.dp)
                    .fillMaxWidth()
                    .height(3.dp)
                    .background(theme.tabIndicatorColor.toColor, shape = RectangleShape)
            ) {
            }
        }
    }
}

@Composable
private fun FakeStatusTitleTabBar(state: PreviewThemeDesignContentUIState, fontScale: Float) {
    // The bars are drawn in a fixed top-down order: status, title, tab. Each flag is independent,
    // so with all three false the header shows only the caller's spacer.
    val theme = state.theme
    if (state.showStatusBar) FakeStatusBar(theme, fontScale)
    if (state.showTitleBar) FakeAppTitleToolbar(theme)
    if (state.showTab) FakeTab(theme, fontScale) // tab設定でTabBarの表示まで切り替える
}
