/*
 * Builds the TortaFen onboarding flow as a horizontal pager of five pages inside a shared
 * onboarding frame: four informational pages followed by a login page. The caller passes a UI
 * state and a listener. Every button, menu and back action is sent to that listener, so the screen
 * holds no navigation logic itself. The state's login type picks the starting page unless an
 * explicit initial page is given. All pages draw from the single theme value read at the top.
 */
package com.fennoria.login_ob_tortafen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.fennoria.core.api.LoginType
import com.fennoria.core.domain.RemoteMessage
import androidx.compose.ui.text.fromHtml
import com.fennoria.core_compose.BouncingDraggableLogo
import com.fennoria.core_compose.getPainter
import com.fennoria.core_compose.toColor
import com.fennoria.domain.TPIcons2
import com.fennoria.domain.Theme
import com.fennoria.login_common.compose.CompositeLogoWithIcon
import com.fennoria.login_common.compose.OnboardingHorizontalPagerLayout
import com.fennoria.login_common.compose.OnboardingLayout
import com.fennoria.login_common.compose.OnboardingLoginButton
import com.fennoria.login_common.compose.OnboardingPageLayout
import org.jetbrains.compose.resources.stringResource
import resources.*

@Composable
fun TortaFenOnboardingScreen(
    state: TortaFenOnboardingViewModel.UiState,
    listener: TortaFenOnboardingScreenListener,
    isShowBackButton: Boolean = false,
    initialPage: Int? = null,
) {
    // Read once and passed to the frame and every page, so all of them render with the same theme
    // during this composition.
    val theme = Theme.currentTheme
    OnboardingLayout(
        theme = theme,
        title = "TortaFen",
        onMenuClicked = { listener.onConfigClick() },
        remoteMessageEntry = state.remoteMessage,
        onBackButtonClicked = if (isShowBackButton) {
            { listener.onBackClick() }
        } else {
            // A null callback is passed instead of a no-op lambda whenever the back button is not
            // requested.
            null
        }
    ) {
        // Order matters: the login content must stay the last entry, because the start-page
        // fallback below targets the last index rather than a fixed page.
        val pages: List<@Composable () -> Unit> = listOf(
            { OnboardingPage1(theme) },
            { OnboardingPage2(theme) },
            { OnboardingPage3(theme) },
            { OnboardingPage4(theme) },
            { OnboardingScreenContent(theme = theme, uiState = state, listener = listener) },
        )
        // An explicit initialPage always wins. Otherwise NewAccount starts at the first intro page
        // (0), and any other type skips to the login page. With five pages that is index 5 - 1 =
        // 4.
        val startPage = initialPage ?: when (state.type) {
            LoginType.NewAccount -> {
                0
            }
            else -> {
                pages.size - 1
            }
        }
        // The frame's content receiver is passed as scope, so the pager lays out inside the
        // frame's scope.
        OnboardingHorizontalPagerLayout(scope = this, startPage = startPage, theme = theme, pages = pages)
    }
}

/**
 * Each intro page pairs the TortaFen logo with a title and its localized description lines; only
 * the first page uses the draggable logo alone.
 */
@Composable
private fun OnboardingPage1(theme: Theme) {
    OnboardingPageLayout(
        theme = theme,
        icon = { BouncingDraggableLogo(TPIcons2.TortaFenLogo.getPainter()) },
        title = stringResource(Res.string.onboarding_page1_title),
        checkList = listOf(
            stringResource(Res.string.onboarding_page1_description1),
            stringResource(Res.string.onboarding_page1_description2),
        )
    )
}

/**
 * Pages 2 to 4 follow the first page's pattern, but combine the logo with a second icon through
 * CompositeLogoWithIcon. Pages 3 and 4 each carry three description lines instead of two.
 */
@Composable
private fun OnboardingPage2(theme: Theme) {
    OnboardingPageLayout(
        theme = theme,
        icon = { CompositeLogoWithIcon(theme, TPIcons2.TortaFenLogo.getPainter(), TPIcons2.WidthNormal.getPainter()) },
        title = stringResource(Res.string.onboarding_page2_title),
        checkList = listOf(
            stringResource(Res.string.onboarding_page2_description1),
            stringResource(Res.string.onboarding_page2_description2),
        )
    )
}


@Composable
private fun OnboardingPage3(theme: Theme) {
    OnboardingPageLayout(
        theme = theme,
        icon = { CompositeLogoWithIcon(theme, TPIcons2.TortaFenLogo.getPainter(), TPIcons2.DoneOutline.getPainter()) },
        title = stringResource(Res.string.onboarding_page3_title),
        checkList = listOf(
            stringResource(Res.string.onboarding_page3_description1),
            stringResource(Res.string.onboarding_page3_description2),
            stringResource(Res.string.onboarding_page3_description3),
        )
    )
}

@Composable
private fun OnboardingPage4(theme: Theme) {
    OnboardingPageLayout(
        theme = theme,
        icon = { CompositeLogoWithIcon(theme, TPIcons2.TortaFenLogo.getPainter(), TPIcons2.Update.getPainter()) },
        title = stringResource(Res.string.onboarding_page4_title),
        checkList = listOf(
            stringResource(Res.string.onboarding_page4_description1),
            stringResource(Res.string.onboarding_page4_description2),
            stringResource(Res.string.onboarding_page4_description3),
        )
    )
}

/**
 * Final pager page: an intro text with links, one login button per supported service, and the app
 * info string at the bottom.
 */
@Composable
private fun OnboardingScreenContent(
    theme: Theme,
    uiState: TortaFenOnboardingViewModel.UiState,
    listener: TortaFenOnboardingScreenListener,
) {
    // Vertical scrolling keeps the buttons and app info reachable when the page is taller than the
    // viewport.
    Column(
        modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Styles the links inside the HTML intro text in the theme's URL color. Decoration is
        // turned off, so links differ from body text only by color.
        val linkStyles = TextLinkStyles(
            style = SpanStyle(
                theme.urlColor.toColor,
                fontStyle = FontStyle.Normal,
                textDecoration = TextDecoration.None
            )
        )
        // Paired with the weighted spacer below the buttons; both carry the same weight, so any
        // leftover height they receive is split equally between them.
        Spacer(modifier = Modifier.weight(1f))
        BouncingDraggableLogo(TPIcons2.TortaFenLogo.getPainter())
        Spacer(modifier = Modifier.height(8.dp))
        // The localized string is parsed as HTML into an AnnotatedString, so its links render as
        // clickable spans styled by linkStyles.
        Text(
            AnnotatedString.fromHtml(stringResource(Res.string.onboarding_intro_html), linkStyles = linkStyles),
            fontSize = 14.sp,
            lineHeight = 17.sp
        )
        Spacer(modifier = Modifier.height(8.dp))
        // Each login button forwards to its own listener method, so adding a service needs a new
        // listener method as well as a new button.
        OnboardingLoginButton(
            onClick = { listener.onLoginToBlueskyClick() },
            icon = TPIcons2.BlueskyLogo.getPainter(),
            label = stringResource(Res.string.login_to_bluesky),
        )
        Spacer(modifier = Modifier.height(8.dp))
        OnboardingLoginButton(
            onClick = { listener.onLoginToMastodonClick() },
            icon = TPIcons2.MastodonLogo.getPainter(),
            label = stringResource(Res.string.login_to_mastodon),
        )
        Spacer(modifier = Modifier.height(8.dp))
        OnboardingLoginButton(
            onClick = { listener.onLoginToMisskeyClick() },
            icon = TPIcons2.MisskeyLogo.getPainter(),
            label = stringResource(Res.string.login_to_misskey),
        )
        // The app info text below aligns itself to the end edge, overriding the column's centered
        // alignment for that single child.
        Spacer(modifier = Modifier.weight(1f))
        // --------------------------------------------------------
        // アプリ情報
        Text(
            modifier = Modifier.align(Alignment.End),
            text = uiState.appInfo,
            textAlign = TextAlign.End,
            lineHeight = 12.sp,
            fontSize = 10.sp,
            color = theme.dateTextColor.toColor,
        )
    }
}
