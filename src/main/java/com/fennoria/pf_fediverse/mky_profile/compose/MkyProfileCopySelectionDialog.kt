/*
 * Shows a dialog that lists pieces of a Misskey user's profile which can be copied to the
 * clipboard. createProfileCopyOptions builds the rows from the user and instance name, the dialog
 * draws each one with ProfileCopyOptionRow, and tapping a row copies its text and then calls
 * onDismissRequest. The option list is rebuilt on every composition because building it resolves
 * string resources.
 */
package com.fennoria.pf_fediverse.mky_profile.compose

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.fennoria.core.PlatformUtil
import com.fennoria.core_compose.TPComposeFontProvider
import com.fennoria.core_compose.TPComposeUtil2
import com.fennoria.core_compose.FennoRiaDialog
import com.fennoria.core_compose.toColor
import com.fennoria.core_fediverse.toFullAcct
import com.fennoria.domain.FuncColor
import com.fennoria.domain.InstanceName
import com.fennoria.domain.TPIcons2
import com.fennoria.domain.Theme
import com.fennoria.domain_fediverse.actualUrl
import com.fennoria.domain_fediverse.getDisplayNameOrUserName
import misskey4j.entity.User
import org.jetbrains.compose.resources.stringResource
import resources.Res
import resources.close
import resources.copyAcctFull
import resources.copyAcctShort
import resources.copyDialogTitle
import resources.copyDisplayName

/**
 * コピー選択ダイアログ
 */
@Composable
fun MkyProfileCopySelectionDialog(
    misskeyUser: User,
    instanceName: InstanceName,
    onDismissRequest: () -> Unit,
) {
    val theme = Theme.currentTheme
    // The clipboard manager is obtained here once, and every row's click goes through executeCopy
    // to use it.
    val clipboardManager = PlatformUtil.getClipboardManager()

    // コピーオプションのリストを構築
    val options = createProfileCopyOptions(misskeyUser, instanceName)

    // The text is copied before the dialog is dismissed, so any successful tap closes the dialog
    // with the value already on the clipboard.
    val executeCopy: (String) -> Unit = { textToCopy ->
        clipboardManager.copyText(textToCopy)
        onDismissRequest()
    }

    // The dialog is not cancelable, so it closes only through a row tap, the close button, or the
    // onDismiss and negativeAction callbacks, all of which call onDismissRequest.
    FennoRiaDialog(
        true,
        title = stringResource(Res.string.copyDialogTitle),
        content = {
            LazyColumn {
                items(options) { option ->
                    ProfileCopyOptionRow(
                        option = option,
                        theme = theme,
                        onClick = { executeCopy(option.textToCopy) }
                    )
                    // Each row is compared with the list's last element so that dividers appear
                    // only between rows and never after the final one.
                    if (option != options.last()) {
                        HorizontalDivider(thickness = 0.5.dp)
                    }
                }
            }
        },
        onDismiss = {
            onDismissRequest()
        },
        positiveText = stringResource(Res.string.close),
        cancelable = false,
        negativeAction = onDismissRequest,
    )
}

/**
 * Draws one tappable row: the option's tinted icon, then its title, with the text that will be
 * copied shown below as a preview.
 */
@Composable
private fun ProfileCopyOptionRow(
    option: ProfileCopyOption,
    theme: Theme,
    onClick: () -> Unit,
) {
    Row(modifier = Modifier
        .fillMaxWidth()
        .clickable(onClick = onClick)
        .padding(horizontal = 8.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        TPComposeUtil2.IconByTPIcon2(
            icon = option.icon,
            contentDescription = null,
            modifier = Modifier.size(24.dp),
            tint = option.iconColor.toColor
        )
        Spacer(modifier = Modifier.size(12.dp))
        // The weight lets the text column take the width left after the 24dp icon and 12dp spacer,
        // so long values wrap and ellipsize inside the row.
        Column(modifier = Modifier.weight(1f)) {
            Text(
                text = option.title,
                style = TextStyle(
                    color = theme.bodyTextColor.toColor,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = TPComposeFontProvider.myFontFamily,
                ),
            )
            // The preview is clipped to two lines with an ellipsis, so long URLs or account names
            // do not stretch the row.
            if (option.textToCopy.isNotEmpty()) {
                Text(
                    text = option.textToCopy,
                    modifier = Modifier.padding(top = 4.dp),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                    style = TextStyle(
                        color = theme.dateTextColor.toColor,
                        fontSize = 14.sp,
                        fontFamily = TPComposeFontProvider.myFontFamily,
                    ),
                )
            }
        }
    }
}

/**
 * This function is composable only because stringResource must be called from composition. It
 * returns the options in a fixed order: display name, short acct, full acct, URL.
 */
@Composable
private fun createProfileCopyOptions(
    misskeyUser: User,
    instanceName: InstanceName,
): List<ProfileCopyOption> {
    val list = mutableListOf<ProfileCopyOption>()
    val displayNameOrUserName = misskeyUser.getDisplayNameOrUserName()
    val acctShort = "@${misskeyUser.username}"
    val acctFull = "@${misskeyUser.toFullAcct(instanceName)}"
    // An empty display-name-or-username result adds no row, so no option ever copies an empty
    // string.
    if (displayNameOrUserName.isNotEmpty()) {
        list.add(ProfileCopyOption(TPIcons2.AccountCircle, FuncColor.view, stringResource(Res.string.copyDisplayName), displayNameOrUserName, MkyProfileCopyContent.DISPLAY_NAME_OR_USERNAME))
    }
    // When the full acct equals the short one, for example both "@alice", the short row is left
    // out to avoid two identical entries.
    if (acctShort != acctFull) {
        list.add(ProfileCopyOption(TPIcons2.AccountCircle, FuncColor.view, stringResource(Res.string.copyAcctShort), acctShort, MkyProfileCopyContent.ACCT_SHORT))
    }
    // The full acct row has no condition, so the list always holds at least this one option.
    list.add(ProfileCopyOption(TPIcons2.AccountCircle, FuncColor.view, stringResource(Res.string.copyAcctFull), acctFull, MkyProfileCopyContent.ACCT_FULL))
    val profileUrl = misskeyUser.actualUrl(instanceName)
    // The URL row is added only when actualUrl returns a non-empty string, and it uses the share
    // color and the Link icon instead of the account ones.
    if (profileUrl.isNotEmpty()) {
        list.add(ProfileCopyOption(TPIcons2.Link, FuncColor.share, "URL", profileUrl, MkyProfileCopyContent.PROFILE_URL))
    }
    return list
}
