/*
 * Shows a dialog that lists the eight title display styles, one for each combination of the three
 * flags (account icon, account, account name), and draws a live toolbar preview under each style
 * name. For each style, createPreviewUIState builds a preview state from the account repository
 * and the current TPConfig2 values, and TitleStyleSelectionDialog pairs that state with its style.
 * TitleDisplayStyleItem then renders the row and the preview, highlighting the style whose flags
 * come from the current config. A tap only reports the chosen style through onStyleSelected;
 * saving it and closing the dialog are left to the caller.
 */
package com.fennoria.config_impl.compose2

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Divider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.fennoria.core.config.TPConfig2
import com.fennoria.core.util.SharedCoreAccountProviderProvider
import com.fennoria.core.util.orMainAccountIdWIN
import com.fennoria.core_compose.AppTitleToolbar
import com.fennoria.core_compose.FennoRiaDialog
import com.fennoria.core_compose.toColor
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.TPColor
import com.fennoria.domain.TPIcons2
import com.fennoria.domain.Theme
import com.fennoria.ui_core.AppTitleToolbarUIState
import kotlinx.coroutines.flow.MutableStateFlow
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource
import resources.*

/**
 * The eight predefined title display styles
 */
internal val titleDisplayStyles = listOf(
    // Flags: showAccountIcon, showAccount, showAccountName
    TitleDisplayStyle(true, true, true, Res.string.setting_title_style_key_1),
    TitleDisplayStyle(true, true, false, Res.string.setting_title_style_key_2),
    TitleDisplayStyle(true, false, true, Res.string.setting_title_style_key_3),
    TitleDisplayStyle(true, false, false, Res.string.setting_title_style_key_4),
    TitleDisplayStyle(false, true, true, Res.string.setting_title_style_key_5),
    TitleDisplayStyle(false, true, false, Res.string.setting_title_style_key_6),
    TitleDisplayStyle(false, false, true, Res.string.setting_title_style_key_7),
    TitleDisplayStyle(false, false, false, Res.string.setting_title_style_key_8)
)

/**
 * One entry of the title style list
 */
@Composable
internal fun TitleDisplayStyleItem(
	style: TitleDisplayStyle,
	state: MutableStateFlow<AppTitleToolbarUIState>,
	selected: Boolean,
	onClick: () -> Unit,
) {
	// The theme is read once per composition, and every color below is taken from it, so the
	// selected and unselected looks always come from the same theme.
	val currentTheme = Theme.currentTheme
	// Collecting the flow as state means the preview recomposes whenever a new toolbar state is
	// emitted.
	val uiState = state.collectAsState().value

	// A selected entry gets the theme's cool text color at 10% alpha as a tint; other entries use
	// the plain background.
	Column(
		modifier = Modifier
			.fillMaxWidth()
			.background(
				if (selected)
					currentTheme.systemCoolTextColor.toColor.copy(alpha = 0.1f)
				else
					currentTheme.systemBackgroundColor.toColor
			)
			.padding(8.dp)
	) {
		// Label and selection icon
		Row(
			modifier = Modifier
				.fillMaxWidth()
				.clickable { onClick() }
				.padding(bottom = 4.dp),
			verticalAlignment = Alignment.CenterVertically
		) {
			// Selection state icon
			if (selected) {
				// The check mark appears only on the selected entry.
				Icon(
					painter = painterResource(TPIcons2.Check.icon.drawableResource),
					contentDescription = null,
					modifier = Modifier.padding(end = 4.dp),
					tint = currentTheme.systemCoolTextColor.toColor
				)
			} else {
				// Keeps the label aligned with the selected entry
				Spacer(modifier = Modifier.size(28.dp))
			}

			// Style name
			val text = stringResource(style.nameResId)
			// A selected label is bold and uses the cool text color. Other labels use normal
			// weight and the ordinary text color.
			Text(
				text = text,
				style = TextStyle(
					color =
						if (selected)
							currentTheme.systemCoolTextColor.toColor
						else
							currentTheme.systemTextColor.toColor,
					fontSize = 14.sp,
					fontWeight = if (selected) FontWeight.Bold else FontWeight.Normal
				)
			)
		}

		// Preview of the title toolbar
		Box(
			modifier = Modifier
				.fillMaxWidth()
				.border(0.5.dp, TPColor.COLOR_GRAY.toColor)
				.background(
					currentTheme.actionBarColor.toColor
				),
			contentAlignment = Alignment.Center
		) {
			// The toolbar gets no-op callbacks. The transparent Box drawn after it covers the
			// whole preview, so taps go to onClick and never reach the toolbar's own controls.
			AppTitleToolbar(
				uiState = uiState,
				accountCount = uiState.accountsForSpinner.size,
				onSideMenuClicked = {},
				showToastMessage = {},
				onThemeButtonClicked = {},
				onAccountSelected = {},
				appTitle = "FennoRia"
			)

			// Transparent clickable layer over the preview
			Box(
				modifier = Modifier
					.matchParentSize()
					.clickable { onClick() }
			)
		}
	}
}

/**
 * Dialog for choosing the title display style
 */
@Composable
fun TitleStyleSelectionDialog(
	onDismiss: () -> Unit,
	onStyleSelected: (TitleDisplayStyle) -> Unit,
) {
	// currentStyle carries the three flags read from TPConfig2, and each entry is marked selected
	// through style.matches against it. For example, all three flags true corresponds to the first
	// entry.
	val currentTheme = Theme.currentTheme

	// Style matching the current settings
	val currentStyle = TitleDisplayStyle(
		TPConfig2.showAccountIconOnTitle.value,
		TPConfig2.showAccountOnTitle.value,
		TPConfig2.showAccountNameOnTitle.value,
		Res.string.setting_title_style_key_8
	)

	// Preview UI state for each style
	val stylesWithState = titleDisplayStyles.map { style ->
		style to createPreviewUIState(style)
	}

	// Both the close button and an outside dismissal call the same onDismiss.
	FennoRiaDialog(
		true,
		title = stringResource(Res.string.setting_title_style_key_title),
		content = {
			LazyColumn {
				// Each list item is destructured into its style and that style's preview state
				// flow.
				items(stylesWithState) { (style, state) ->
					val isSelected = style.matches(currentStyle)

					// A click reports the style and nothing more. The highlight comes from
					// TPConfig2, not from the click.
					TitleDisplayStyleItem(
						style = style,
						state = state,
						selected = isSelected,
						onClick = { onStyleSelected(style) },
					)

					// Divider between entries, none after the last one
					if (style != titleDisplayStyles.last()) {
						// Only the last list entry skips the divider, so the eight entries get
						// dividers between them but none at the bottom.
						Divider(color = currentTheme.listDividerColor.toColor)
					}
				}
			}
		},
		negativeAction = {
			onDismiss()
		},
		negativeText = stringResource(Res.string.dialog_button_close),
		onDismiss = onDismiss,
	)
}

/**
 * Builds the UI state shown in a style's preview
 */
private fun createPreviewUIState(style: TitleDisplayStyle): MutableStateFlow<AppTitleToolbarUIState> {
	// The preview uses the real account list, which also supplies the toolbar's account count.
	val accounts = SharedCoreAccountProviderProvider.accountRepository.accounts
	// When no account is found, the name fields fall back to sample_user, which gives a display
	// name of sample_user and a screen name of @sample_user.
	val account = SharedCoreAccountProviderProvider.accountRepository.getAccountByAccountId(
		AccountIdWIN.DEFAULT.orMainAccountIdWIN()
	)
	// The avatar URL is set only when the style shows the account icon, and the unread count is
	// fixed at 25. The unread-count position and the 99/100 rate-limit text follow the current
	// config, so the previews differ only in the three style flags.
	return MutableStateFlow(
		AppTitleToolbarUIState(
			previewMode = true,
			showHamburgerMenu = true,
			accountDisplayName = account?.screenNameWIN?.stripTwTaiBsInstance ?: "sample_user",
			accountScreenName = account?.accountAlias
				?: ("@" + (account?.screenNameWIN?.stripTwTaiBsInstance ?: "sample_user")),
			accountsForSpinner = accounts,
			accountIconAvatarUrl =
				if (style.showAccountIcon) {
					"https://media.example/avatars/sample_user.jpg"
				} else null,
			unreadCount = 25,
			showAccountOnTitle = style.showAccount,
			showAccountNameOnTitle = style.showAccountName,
			showUnreadCountOnRightOfTitle = TPConfig2.showUnreadCountOnRightOfTitle.value,
			remainingAPIPerLimit = (if (TPConfig2.showRateLimitOnTitle.value) "99/100" else null),
		)
	)
}
