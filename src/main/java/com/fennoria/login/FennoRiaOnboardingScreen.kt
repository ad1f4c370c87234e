/*
 * Builds the onboarding and login screen as a horizontal pager of five composable pages: four
 * introduction pages followed by a page of login buttons. FennoRiaOnboardingScreen reads the theme
 * once and passes it to every page. It lets uiState choose the starting page unless a preview
 * forces one. User actions leave only through FennoRiaOnboardingScreenListener. The only local
 * state is a flag that shows the research guide dialog before the browser login goes on, and
 * preview functions render each page with a mock remote message, a fixed app info string and a
 * listener that does nothing.
 */
package com.fennoria.login

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.fromHtml
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.fennoria.core_compose.BouncingDraggableLogo
import com.fennoria.core_compose.TPComposeUtil
import com.fennoria.core_compose.FennoRiaDialog
import com.fennoria.core_compose.toColor
import com.fennoria.domain.Theme
import com.fennoria.login.compose.CompositeLogoWithIcon
import com.fennoria.login.compose.OnboardingHorizontalPagerLayout
import com.fennoria.login.compose.OnboardingLayout
import com.fennoria.login.compose.OnboardingLoginButton
import com.fennoria.login.compose.OnboardingPageLayout
import com.fennoria.public_resource.R as CommonR
import com.fennoria.shared_api.LoginType
import com.fennoria.shared_core.R as BR
import com.fennoria.shared_core.domain.RemoteMessage

/**
 * Wraps the pager in OnboardingLayout, which gets the app name as title, the config click handler
 * and uiState.remoteMessage as its top banner. Outside previews, customInitialPageForPreview stays
 * null, so the start page follows uiState.type.
 */
@Composable
internal fun FennoRiaOnboardingScreen(
    uiState: FennoRiaOnboardingViewModel.UiState,
    listener: FennoRiaOnboardingScreenListener,
    customInitialPageForPreview: Int? = null,
) {
    val theme = Theme.currentTheme // 値をキャプトしておいてクロージャを簡素にする
    val configTitle = BR.string.app_name
    OnboardingLayout(
        theme = theme,
        titleText = stringResource(configTitle),
        configClickListener = listener::onConfigClick,
        topBanner = uiState.remoteMessage,
        pager = {
            val page1 =
                @Composable {
                    OnboardingPage1(theme)
                }
            val page2 =
                @Composable {
                    OnboardingPage2(theme)
                }
            val page3 =
                @Composable {
                    OnboardingPage3(theme)
                }
            val pageNewMessage =
                @Composable {
                    OnboardingPage4(theme)
                }
            val pageLoginScreen =
                @Composable {
                    // Only the login page receives uiState and listener; the four earlier pages
                    // depend on theme alone. Their order in onboardingPages below fixes each
                    // page's pager index.
                    OnboardingScreenContent(
                        theme,
                        uiState,
                        listener,
                    )
                }
            val onboardingPages =
                listOf(
                    page1,
                    page2,
                    page3,
                    pageNewMessage,
                    pageLoginScreen,
                )
            OnboardingHorizontalPagerLayout(
                customInitialPageForPreview
                    ?: if (uiState.type == LoginType.NewAccount) {
                        // A new account starts at index 0, so the user walks through the
                        // introduction from the first page.
                        0
                    } else {
                        // Any other login type opens straight on the login page; with the five
                        // pages listed, lastIndex is 4.
                        onboardingPages.lastIndex
                    },
                theme,
                onboardingPages,
                null,
                null,
            )
        },
    )
}

/**
 * Index used by the last-page preview. It equals onboardingPages.lastIndex only while the pager
 * holds exactly five pages, so adding or removing a page means changing this value too.
 */
private const val LAST_PAGE_NUM = 4

/**
 * First introduction page: the bouncing draggable logo above a title and two item lines.
 */
@Composable
private fun OnboardingPage1(theme: Theme) {
    OnboardingPageLayout(
        theme = theme,
        imageContent = {
            BouncingDraggableLogo(
                image = painterResource(BR.drawable.logo_fennoria512),
            )
        },
        titleText = stringResource(CommonR.string.fennoria_onboarding_page1_title),
        itemTextList =
            listOf(
                stringResource(CommonR.string.fennoria_onboarding_page1_item1),
                stringResource(CommonR.string.fennoria_onboarding_page1_item2),
            ),
    )
}

@Composable
private fun OnboardingPage2(theme: Theme) {
    // Second page overlays a drawable icon on the logo through CompositeLogoWithIcon and lists two
    // items.
    OnboardingPageLayout(
        theme = theme,
        imageContent = {
            CompositeLogoWithIcon(
                theme,
                painterResource(BR.drawable.logo_fennoria512),
                // アイコンを重ねる
                painterResource(R.drawable.done_outline_24dp_1f1f1f_fill0_wght400_grad0_opsz24),
            )
        },
        titleText = stringResource(CommonR.string.fennoria_onboarding_page2_title),
        itemTextList =
            listOf(
                stringResource(CommonR.string.fennoria_onboarding_page2_item1),
                stringResource(CommonR.string.fennoria_onboarding_page2_item2),
            ),
    )
}

@Composable
private fun OnboardingPage3(theme: Theme) {
    // Uses the same logo and overlay as the second page, but with its own title and three items.
    OnboardingPageLayout(
        theme = theme,
        imageContent = {
            CompositeLogoWithIcon(
                theme,
                painterResource(BR.drawable.logo_fennoria512),
                // アイコンを重ねる
                painterResource(R.drawable.done_outline_24dp_1f1f1f_fill0_wght400_grad0_opsz24),
            )
        },
        titleText = stringResource(CommonR.string.fennoria_onboarding_page3_title),
        itemTextList =
            listOf(
                stringResource(CommonR.string.fennoria_onboarding_page3_item1),
                stringResource(CommonR.string.fennoria_onboarding_page3_item2),
                stringResource(CommonR.string.fennoria_onboarding_page3_item3),
            ),
    )
}

@Composable
private fun OnboardingPage4(theme: Theme) {
    // Fourth page swaps in a different overlay drawable and lists three items.
    OnboardingPageLayout(
        theme = theme,
        imageContent = {
            CompositeLogoWithIcon(
                theme,
                painterResource(BR.drawable.logo_fennoria512),
                painterResource(R.drawable.update_24dp_1f1f1f_fill0_wght400_grad0_opsz24),
            )
        },
        titleText = stringResource(CommonR.string.fennoria_onboarding_page4_title),
        itemTextList =
            listOf(
                stringResource(CommonR.string.fennoria_onboarding_page4_item1),
                stringResource(CommonR.string.fennoria_onboarding_page4_item2),
                stringResource(CommonR.string.fennoria_onboarding_page4_item3),
            ),
    )
}

/**
 * Login page: a full-size column that scrolls vertically and centers its children horizontally.
 */
@Composable
private fun OnboardingScreenContent(
    theme: Theme,
    state: FennoRiaOnboardingViewModel.UiState,
    listener: FennoRiaOnboardingScreenListener,
) {
    Column(
        modifier =
            Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState()),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // This weighted spacer and the one above the trademark text share any spare height equally
        // between them.
        Spacer(modifier = Modifier.weight(1F))
        BouncingDraggableLogo(
            image = painterResource(BR.drawable.logo_fennoria512),
        )
        Spacer(modifier = Modifier.height(8.dp))
        // プライバシーポリシー同意事項
        val privacyPolicyText = stringResource(CommonR.string.privacy_policy_agreement)
        // fromHtml turns the privacy policy agreement resource into annotated text. Any links it
        // contains are drawn in the theme's urlColor, with normal style and underlined.
        Text(
            text =
                AnnotatedString.fromHtml(
                    privacyPolicyText,
                    linkStyles =
                        TextLinkStyles(
                            style =
                                SpanStyle(
                                    color = theme.urlColor.toColor,
                                    fontStyle = FontStyle.Normal,
                                    textDecoration = TextDecoration.Underline,
                                ),
                        ),
                ),
            fontSize = 14.sp,
            lineHeight = 17.sp,
        )
        Spacer(modifier = Modifier.height(8.dp))

        // remember keeps the flag across recompositions. It starts false, so the dialog is hidden
        // when the page first appears.
        var showResearchGuideDialog by remember { mutableStateOf(false) }
        // The dialog is composed on every pass, and its visibility comes only from the show flag;
        // onDismiss clears the flag so the next button tap can show it again.
        FennoRiaResearchGuideDialog(
            theme = theme,
            show = showResearchGuideDialog,
            onDismiss = {
                showResearchGuideDialog = false
            },
            onOpenBrowser = listener::onOpenBrowser,
        )
        // This button does not call the listener itself. It only raises the research guide dialog,
        // and the dialog's OK button is what reaches listener.onOpenBrowser.
        OnboardingLoginButton(
            onClick = {
                showResearchGuideDialog = true
            },
            image = null,
            title = stringResource(CommonR.string.login_with_browser),
        )
        Spacer(modifier = Modifier.height(8.dp))
        BouncingDraggableLogo(
            image = painterResource(BR.drawable.logo_tortafen512),
        )
        Spacer(modifier = Modifier.height(8.dp))
        // Reuses privacyPolicyText read above, with identical link styling, so this second logo
        // block shows the same agreement text as the first.
        Text(
            text =
                AnnotatedString.fromHtml(
                    privacyPolicyText,
                    linkStyles =
                        TextLinkStyles(
                            style =
                                SpanStyle(
                                    color = theme.urlColor.toColor,
                                    fontStyle = FontStyle.Normal,
                                    textDecoration = TextDecoration.Underline,
                                ),
                        ),
                ),
            fontSize = 14.sp,
            lineHeight = 17.sp,
        )
        Spacer(modifier = Modifier.height(8.dp))
        // The Bluesky, Mastodon and Misskey buttons each forward straight to their own listener
        // method, with no local state.
        OnboardingLoginButton(
            onClick = listener::onLoginToBlueskyClick,
            image = painterResource(BR.drawable.bluesky_icon),
            title = stringResource(CommonR.string.login_to_bluesky),
        )
        Spacer(modifier = Modifier.height(8.dp))
        OnboardingLoginButton(
            onClick = listener::onLoginToMastodonClick,
            image = painterResource(BR.drawable.mastodon_logo),
            title = stringResource(CommonR.string.login_to_mastodon),
        )
        Spacer(modifier = Modifier.height(8.dp))
        OnboardingLoginButton(
            onClick = listener::onLoginToMisskeyClick,
            image = painterResource(BR.drawable.misskey_icon),
            title = stringResource(CommonR.string.login_to_misskey),
        )
        Spacer(modifier = Modifier.weight(1F))
        // Trademark notice, centered below the weighted spacer, in the theme's body text color.
        Text(
            text = stringResource(CommonR.string.trade_mark_info),
            fontSize = 12.sp,
            color = theme.bodyTextColor.toColor,
            textAlign = TextAlign.Center,
            lineHeight = 14.sp,
            modifier = Modifier.align(Alignment.CenterHorizontally),
        )
        Spacer(modifier = Modifier.height(8.dp))
        // Shows uiState.appInfo in small type, aligned to the end edge of the column.
        Text(
            text = state.appInfo,
            fontSize = 10.sp,
            color = theme.dateTextColor.toColor,
            textAlign = TextAlign.End,
            lineHeight = 12.sp,
            modifier = Modifier.align(Alignment.End),
        )
    }
}

/**
 * Shared body of every preview. It applies the common preview configuration first, then renders
 * the screen with fixed state and a forced start page.
 */
@Composable
private fun FennoRiaOnboardingScreenPreviewItem(customInitialPageForPreview: Int) {
    TPComposeUtil.prepareCommonPreviewConfig()
    FennoRiaOnboardingScreen(
        uiState =
            FennoRiaOnboardingViewModel.UiState().copy(
                remoteMessage = RemoteMessage.RemoteMessageEntry.mock(),
                appInfo = "FennoRia v1.0.0",
            ),
        listener =
            object : FennoRiaOnboardingScreenListener {
                // Every listener method is empty, so tapping buttons in a preview has no effect.
                override fun onOpenBrowser(url: String) {
                }

                override fun onConfigClick() {
                }

                override fun onLoginToBlueskyClick() {
                }

                override fun onLoginToMastodonClick() {
                }

                override fun onLoginToMisskeyClick() {
                }
            },
        customInitialPageForPreview = customInitialPageForPreview,
    )
}

@Preview
@Composable
private fun FennoRiaOnboardingScreenPreview_Page1() {
    // Indices 0 to 3 select the four introduction pages in list order.
    FennoRiaOnboardingScreenPreviewItem(0)
}

@Preview
@Composable
private fun FennoRiaOnboardingScreenPreview_Page2() {
    FennoRiaOnboardingScreenPreviewItem(1)
}

@Preview
@Composable
private fun FennoRiaOnboardingScreenPreview_Page3() {
    FennoRiaOnboardingScreenPreviewItem(2)
}

@Preview
@Composable
private fun FennoRiaOnboardingScreenPreview_Page4() {
    FennoRiaOnboardingScreenPreviewItem(3)
}

@Preview
@Composable
private fun FennoRiaOnboardingScreenPreview_LastPage() {
    // Selects the login page through LAST_PAGE_NUM.
    FennoRiaOnboardingScreenPreviewItem(LAST_PAGE_NUM)
}

/**
 * Public dialog that shows the research guide text under the app name. Callers own the visibility:
 * they pass show and clear it in onDismiss.
 */
@Composable
fun FennoRiaResearchGuideDialog(
    theme: Theme,
    show: Boolean,
    onDismiss: () -> Unit,
    onOpenBrowser: (url: String) -> Unit,
) {
    val text =
        stringResource(CommonR.string.fennoria_research_guide)

    // Parses the guide resource as HTML, so its links get the same underlined urlColor style as
    // the privacy policy text on the login page.
    val annotatedString =
        AnnotatedString.fromHtml(
            text,
            linkStyles =
                TextLinkStyles(
                    style =
                        SpanStyle(
                            color = theme.urlColor.toColor,
                            fontStyle = FontStyle.Normal,
                            textDecoration = TextDecoration.Underline,
                        ),
                ),
        )
    // The OK click goes to onOpenBrowser and closing goes to onDismiss. This code does not change
    // show itself, so the caller decides whether the dialog stays open after OK.
    FennoRiaDialog(
        show = show,
        title = stringResource(BR.string.app_name),
        text = annotatedString,
        onOkClick = {
            onOpenBrowser("")
        },
        onDismiss = onDismiss,
    )
}

/**
 * Callbacks the onboarding screen raises for user actions. The implementation does the navigation
 * or login work and takes no state back from the screen.
 */
interface FennoRiaOnboardingScreenListener {
    /**
     * Called from the research guide dialog's OK button, which the login page's browser button
     * opens.
     */
    fun onOpenBrowser(url: String)

    /**
     * Passed to OnboardingLayout as its config click handler.
     */
    fun onConfigClick()

    /**
     * Bound to the Bluesky login button on the login page.
     */
    fun onLoginToBlueskyClick()

    /**
     * Bound to the Mastodon login button on the login page.
     */
    fun onLoginToMastodonClick()

    /**
     * Bound to the Misskey login button on the login page.
     */
    fun onLoginToMisskeyClick()
}
