/*
 * Builds the title bar row from an AppTitleToolbarUIState and reports taps through the callbacks
 * it is given. Title and subtitle strings are derived first from the state flags. Preview mode
 * hides the side menu button and the account switcher and makes the theme button ignore taps. The
 * account switcher keeps its own expanded state.
 */
package com.fennoria.core_compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.fennoria.core.TitleTabSpacingConfig
import com.fennoria.domain.TPAccount
import com.fennoria.domain.TPIcons2
import com.fennoria.shared_core.util.getAccountAliasOrScreenName
import com.fennoria.ui_core.AppTitleToolbarUIState

/**
 * The main screen's title bar: side menu button, title with the account and unread count, the
 * instance announcement icon, the account switcher (shown with more than one account) and the
 * theme button. A long tap on the title shows its whole text as a toast.
 */
@Composable
fun AppTitleToolbar(
    uiState: AppTitleToolbarUIState,
    accountCount: Int,
    onSideMenuClicked: () -> Unit,
    showToastMessage: (String) -> Unit,
    onThemeButtonClicked: () -> Unit,
    onAccountSelected: (TPAccount) -> Unit,
    onInstanceAnnounceImageClicked: () -> Unit = {},
    onInstanceAnnounceImageLongClicked: () -> Unit = {},
    appTitle: String = "",
    height: Int = TitleTabSpacingConfig.titleBarHeightDp,
) {
    // The title text uses the theme's title colour, the icons and the spinner use the system text
    // colour, and every text size is multiplied by the font scale.
    val theme = uiState.theme
    val textColor = theme.titleTextColor.toColor
    val iconColor = theme.systemTextColor.toColor
    val scale = uiState.uiConfig.fontScale
    // Example: with the account name shown, the name "Alice", the unread count shown and 3 unread,
    // the title is "Alice (3)". With no account name it falls back to appTitle.
    val title = when {
        uiState.showAccountNameOnTitle && uiState.accountDisplayName.isNotEmpty() -> uiState.accountDisplayName
        else -> appTitle
    } + if (uiState.showUnreadCountOnRightOfTitle && uiState.unreadCount > 0) " (${uiState.unreadCount})" else ""
    // Nulls are dropped, and the screen name and extra text are also dropped when empty. The rest
    // are joined with spaces, so "alice" and "Home" give "alice Home".
    val subTitle = listOfNotNull(
        uiState.accountScreenName.takeIf { uiState.showAccountOnTitle && it.isNotEmpty() },
        uiState.extraText.takeIf { it.isNotEmpty() },
        uiState.remainingAPIPerLimit,
        uiState.temporaryFontSizeText,
        uiState.debugText,
    ).joinToString(" ")

    Row(
        modifier = Modifier.fillMaxWidth().height(height.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        if (uiState.showHamburgerMenu && !uiState.previewMode) {
            Icon(
                painter = TPIcons2.Toolbar.getPainter(),
                contentDescription = null,
                tint = iconColor,
                modifier = Modifier.padding(horizontal = 8.dp).size(24.dp).clickableNoRipple { onSideMenuClicked() },
            )
        }
        // The weight gives the title the width left over by the icons, so long text is cut with an
        // ellipsis. A plain tap does nothing, and a long tap shows the title and the non-empty
        // subtitle on separate lines.
        Column(
            modifier = Modifier.weight(1f).padding(horizontal = 4.dp).clickableNoRipple(
                onClick = {},
                onLongClick = { showToastMessage(listOf(title, subTitle).filter { it.isNotEmpty() }.joinToString("\n")) },
            ),
        ) {
            Text(title, color = textColor, fontSize = 16.sp * scale, maxLines = 1, overflow = TextOverflow.Ellipsis)
            if (subTitle.isNotEmpty()) {
                Text(subTitle, color = textColor, fontSize = 11.sp * scale, maxLines = 1, overflow = TextOverflow.Ellipsis)
            }
        }
        // A small spinner is shown while the state reports loading.
        if (uiState.isLoading) {
            CircularProgressIndicator(modifier = Modifier.padding(horizontal = 4.dp).size(18.dp), color = iconColor, strokeWidth = 2.dp)
        }
        // The announcement icon is shown only when the state provides one, and it has its own tap
        // and long-tap actions.
        uiState.instanceAnnounceIcon?.let { icon ->
            Image(
                painter = icon.getPainter(),
                contentDescription = null,
                colorFilter = icon.colorFilter,
                modifier = Modifier.padding(horizontal = 4.dp).size(24.dp).clickableNoRipple(
                    onClick = { onInstanceAnnounceImageClicked() },
                    onLongClick = { onInstanceAnnounceImageLongClicked() },
                ),
            )
        }
        // The switcher needs more than one account and a non-empty spinner list. Its expanded flag
        // is remembered inside this branch, so it starts closed whenever the switcher reappears.
        if (accountCount > 1 && uiState.accountsForSpinner.isNotEmpty() && !uiState.previewMode) {
            var expanded by remember { mutableStateOf(false) }
            Box {
                Row(
                    modifier = Modifier.padding(horizontal = 4.dp).clickableNoRipple { expanded = true },
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Text(uiState.mainAccountScreenNameForSpinner, color = textColor, fontSize = 12.sp * scale, maxLines = 1)
                    Icon(TPIcons2.ArrowDropDown.getPainter(), null, tint = iconColor, modifier = Modifier.size(20.dp))
                }
                // Choosing an account closes the menu before the selection is reported.
                DropdownMenu(expanded = expanded, onDismissRequest = { expanded = false }) {
                    uiState.accountsForSpinner.forEach { account ->
                        DropdownMenuItem(
                            text = { Text(account.getAccountAliasOrScreenName()) },
                            onClick = {
                                expanded = false
                                onAccountSelected(account)
                            },
                        )
                    }
                }
            }
        }
        // The theme button is drawn even in preview mode, but it does nothing there.
        Icon(
            painter = TPIcons2.Palette.getPainter(),
            contentDescription = null,
            tint = iconColor,
            modifier = Modifier.padding(horizontal = 8.dp).size(24.dp).clickableNoRipple {
                if (!uiState.previewMode) onThemeButtonClicked()
            },
        )
    }
}
