/*
 * Draws a preview of the app's title bar so a theme can be judged before it is applied: a caption
 * above a 36dp bar filled with the theme's action bar colour. TitleBarPreview collects a StateFlow
 * of TitleBarPreviewUIState and passes each new state whole to TitleBarContent. TitleBarContent
 * lays out a menu icon, a one-line annotated title and, in unified-account mode, a screen name
 * with a drop-down arrow on the right. Inside an IDE preview both icons switch to a drawable from
 * the common resources. Two @Preview functions render fixed states with one and two accounts.
 */
package com.fennoria.config_impl.ui.title_bar_preview

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.fennoria.common.R
import com.fennoria.core_compose.TPComposeFontProvider
import com.fennoria.core_compose.TPComposeUtil
import com.fennoria.core_compose.TPComposeUtil2
import com.fennoria.core_compose.clickableNoRipple
import com.fennoria.core_compose.toColor
import com.fennoria.domain.FontSize
import com.fennoria.shared_core.TPConfig
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

@Composable
fun TitleBarPreview(
    state: StateFlow<TitleBarPreviewUIState>
) {
    // collectAsState keeps the flow subscribed while this composable is in composition, and each
    // new emission recomposes the preview with the new theme and flags.
    val uiState by state.collectAsState()

    val theme = uiState.theme
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(4.dp)
            .clickableNoRipple {
            }
    ) {
        // The font size and the line height both come from 13sp times FontSize.composeFontScale,
        // so the caption's spacing scales together with the user's font setting.
        Text(
            modifier = Modifier
                .fillMaxWidth()
                .padding(4.dp),
            text = stringResource(com.fennoria.public_resource.R.string.theme_preview),
            color = theme.bodyTextColor.toColor,
            style = TextStyle(
                fontSize = 13.sp * FontSize.composeFontScale,
                lineHeight = TPComposeUtil2.calcLineHeight(13.sp * FontSize.composeFontScale),
                color = theme.bodyTextColor.toColor,
                fontFamily = TPComposeFontProvider.myFontFamily
            )
        )

        // The 36dp bar height matches the 36dp icons in TitleBarContent, so the icons fill the bar
        // vertically.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(36.dp)
                .background(theme.actionBarColor.toColor)
                .border(1.dp, Color.DarkGray)
                .padding(horizontal = 4.dp)
        ) {
            TitleBarContent(uiState)
        }
    }
}

@Composable
fun TitleBarContent(
    uiState: TitleBarPreviewUIState,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .fillMaxHeight(),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // systemTextColor colours the title, the right-side screen name and the drop-down arrow,
        // while the left menu icon is tinted with systemTintColor.
        val textColor = uiState.theme.systemTextColor.toColor

        // Icon
        Box(
            modifier = Modifier
                .fillMaxHeight()
                .padding(horizontal = 4.dp, vertical = 2.dp),
            contentAlignment = Alignment.Center
        ) {
            // LocalInspectionMode is true inside an IDE preview, and there the common overflow
            // drawable is used instead of this module's menu icon.
            TPComposeUtil.ImageByIconRes(
                if (LocalInspectionMode.current) {
                    R.drawable.ic_menu_moreoverflow_normal_holo_dark
                } else {
                    com.fennoria.config_impl.R.drawable.baseline_menu_48
                },
                "",
                Modifier
                    .height(36.dp)
                    .padding(4.dp),
                ColorFilter.tint(uiState.theme.systemTintColor.toColor),
            )
        }

        // Text
        val isUnified = TPConfig.showAccountOnTitle.value && uiState.accountCount >= 2
        val accountDisplayName = uiState.accountDisplayName
        val accountScreenName = uiState.accountScreenName
        // isUnified needs both the global TPConfig flag and at least two accounts. When it is
        // true, the screen name leaves the title text and appears on the right instead.
        val buildText = buildAnnotatedString {
            var shown = false
            // The screen name is added only when the state asks for it and unified mode is not
            // moving it to the right side.
            if (uiState.showAccountOnTitle && !isUnified) {
                append("@$accountScreenName")
                shown = true
            }
            if (uiState.showAccountNameOnTitle) {
                // length is the text built so far, so a space goes before the display name only
                // when the screen name was already appended.
                if (length != 0) {
                    append(" ")
                }
                append(accountDisplayName)
                shown = true
            }
            // If neither account part was added, for example in unified mode with only
            // showAccountOnTitle set, the app's activity title is shown instead.
            if (!shown) {
                append(stringResource(com.fennoria.shared_core.R.string.title_activity_twit_pane))
            }
            var unreadText: String? = null
            // With unreadCount = 3 and showUnreadCountOnRightOfTitle false, " (3)" is appended
            // right after the names. With the flag true, "[3]" is held back and added after the
            // rate-limit text, at the end of the title.
            if (uiState.unreadCount >= 1) {
                unreadText = "[${uiState.unreadCount}]"
                if (!uiState.showUnreadCountOnRightOfTitle) {
                    append(" (${uiState.unreadCount})")
                    unreadText = null
                }
            }
            // A fixed sample rate-limit string is drawn at 16sp × 0.8 = 12.8sp, after two spaces.
            if (uiState.showRateLimitOnTitle) {
                withStyle(
                    SpanStyle(
                        fontSize = 16.sp * 0.8f,
                    )
                ) {
                    append("  " + "API: 99/100")
                }
            }
            if (unreadText != null) {
                append(" ")
                append(unreadText)
            }
        }
        // weight(1f) gives the title all width not taken by the icons and the right-side screen
        // name, so a long title is cut off with an ellipsis on a single line.
        Text(
            modifier = Modifier
                .padding(4.dp)
                .weight(1f),
            text = buildText,
            color = textColor,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = TextStyle(
                color = textColor,
                fontSize = 16.sp,
            ),
        )

        // Account screen name shown on the right
        if (isUnified) {
            // In unified mode the screen name is drawn at 14sp, smaller than the 16sp title.
            Text(
                modifier = Modifier
                    .padding(horizontal = 4.dp),
                text = "@$accountScreenName",
                color = textColor,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = TextStyle(
                    color = textColor,
                    fontSize = 14.sp,
                ),
            )
            Box(
                modifier = Modifier
                    .fillMaxHeight()
                    .padding(horizontal = 4.dp, vertical = 2.dp),
                contentAlignment = Alignment.Center
            ) {
                // The drop-down arrow is tinted with textColor, not systemTintColor, so it matches
                // the screen name next to it.
                TPComposeUtil.ImageByIconRes(
                    if (LocalInspectionMode.current) {
                        R.drawable.ic_menu_moreoverflow_normal_holo_dark
                    } else {
                        com.fennoria.config_impl.R.drawable.baseline_arrow_drop_down_24
                    },
                    "",
                    Modifier
                        .height(36.dp)
                        .padding(4.dp),
                    ColorFilter.tint(textColor),
                )
            }
        }
    }
}

@Composable
@Preview
private fun Preview_account1() {
    TPComposeUtil2.prepareCommonPreviewConfig()
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .fillMaxHeight(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // With accountCount = 1, isUnified is false whatever the config flag is, so the screen
        // name can only appear inside the title.
        TitleBarPreview(MutableStateFlow(TitleBarPreviewUIState(accountCount = 1)))
    }
}

@Preview
@Composable
private fun TitleBarPreviewPreview_account2() {
    TPComposeUtil2.prepareCommonPreviewConfig()
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .fillMaxHeight(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // With accountCount = 2, isUnified depends only on TPConfig.showAccountOnTitle. When that
        // flag is set, the right-side screen name and drop-down arrow appear.
        TitleBarPreview(MutableStateFlow(TitleBarPreviewUIState(accountCount = 2)))
    }
}
