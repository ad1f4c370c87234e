/*
 * Shows a dialog listing profile texts of an account that can be copied, and copies the tapped
 * text to the platform clipboard. createProfileCopyOptions picks which rows exist and in what
 * order, and ProfileCopyOptionRow draws each one. Every row's click goes through one shared
 * copy-then-dismiss lambda, so a single tap both copies and closes. The dialog is passed visible =
 * true, so it shows for as long as the caller keeps it composed, and its only button, labelled
 * with the cancel string, calls onDismiss.
 */
package com.fennoria.pf_fediverse.mst_profile.compose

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
import androidx.compose.runtime.remember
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
import com.fennoria.domain.FuncColor
import com.fennoria.domain.InstanceName
import com.fennoria.domain.TPIcons2
import com.fennoria.domain.Theme
import com.fennoria.domain_fediverse.getDisplayNameOrAcct
import com.fennoria.domain_fediverse.toFullAcct
import torvanix.api.entity.Account
import org.jetbrains.compose.resources.stringResource
import resources.Res
import resources.cancel
import resources.copy_acct_full
import resources.copy_acct_short
import resources.copy_display_name
import resources.copy_profile_title

/**
 * プロフィール情報のコピー項目選択ダイアログ（Compose版）
 */
@Composable
fun MstProfileCopySelectionDialog(
    account: Account,
    name: InstanceName,
    onDismiss: () -> Unit,
) {
    val theme = Theme.currentTheme
    val clipboardManager = PlatformUtil.clipboardManager

    // Not remembered, so the option list is rebuilt on every recomposition; the builder must be
    // composable because it reads string resources.
    val options = createProfileCopyOptions(account, name)

    // コピー後にダイアログを閉じる
    val executeCopy: (String) -> Unit = remember(clipboardManager, onDismiss) {
        { text: String ->
            clipboardManager.copyText(text)
            // Dismissing after the copy means the caller is told to close only once the text is
            // already on the clipboard.
            onDismiss()
        }
    }

    FennoRiaDialog(
        visible = true,
        title = stringResource(Res.string.copy_profile_title),
        content = {
            LazyColumn {
                // Each row's click lambda is remembered with executeCopy and the option as keys,
                // so a row gets a new lambda only when one of those changes.
                items(options) { option ->
                    val onOptionClick = remember(executeCopy, option) { { executeCopy(option.textToCopy) } }
                    ProfileCopyOptionRow(option = option, theme = theme, onClick = onOptionClick)
                    // Draws dividers only between rows, not after the final one; this is safe
                    // because the list always holds at least the full-acct row.
                    if (option != options.last()) {
                        HorizontalDivider(thickness = 0.5.dp)
                    }
                }
            }
        },
        onDismiss = { onDismiss() },
        positiveText = stringResource(Res.string.cancel),
        cancelable = false,
        negativeAction = onDismiss,
    )
}

@Composable
private fun createProfileCopyOptions(
    account: Account,
    name: InstanceName,
): List<ProfileCopyOption> {
    val options = mutableListOf<ProfileCopyOption>()
    val displayNameOrAcct = account.getDisplayNameOrAcct()
    val acctShort = "@" + account.acct
    val acctFull = "@" + account.toFullAcct(name)

    // An empty display-name-or-acct result leaves that row out instead of showing an empty entry.
    if (displayNameOrAcct.isNotEmpty()) {
        options.add(
            ProfileCopyOption(
                TPIcons2.AccountCircle,
                FuncColor.view,
                stringResource(Res.string.copy_display_name),
                displayNameOrAcct,
                MstProfileCopyContent.DISPLAY_NAME_OR_ACCT,
            ),
        )
    }
    if (acctShort != acctFull) {
        options.add(
            ProfileCopyOption(
                TPIcons2.AccountCircle,
                FuncColor.view,
                stringResource(Res.string.copy_acct_short),
                acctShort,
                MstProfileCopyContent.ACCT_SHORT,
            ),
        )
    }
    options.add(
        ProfileCopyOption(
            TPIcons2.AccountCircle,
            FuncColor.view,
            stringResource(Res.string.copy_acct_full),
            acctFull,
            MstProfileCopyContent.ACCT_FULL,
        ),
    )
    // The URL row is added only for a non-empty profile URL, with a fixed "URL" title rather than
    // a string resource.
    if (account.url.isNotEmpty()) {
        options.add(
            ProfileCopyOption(
                TPIcons2.Link,
                FuncColor.share,
                "URL",
                account.url,
                MstProfileCopyContent.PROFILE_URL,
            ),
        )
    }
    return options
}

/**
 * Draws one clickable full-width row with an icon tinted by the option's colour, a bold title, and
 * the text that will be copied underneath.
 */
@Composable
private fun ProfileCopyOptionRow(
    option: ProfileCopyOption,
    theme: Theme,
    onClick: () -> Unit,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(horizontal = 8.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        TPComposeUtil2.IconByTPIcon2(
            option.icon,
            null,
            Modifier.size(24.dp),
            option.iconColor.toColor,
        )
        Spacer(Modifier.size(12.dp))
        // Weight 1 gives the text column all width left after the 24dp icon and 12dp spacer, so
        // long text wraps or ellipsizes instead of pushing the row wider.
        Column(modifier = Modifier.weight(1f)) {
            Text(
                option.title,
                style = TextStyle(
                    color = theme.bodyTextColor.toColor,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = TPComposeFontProvider.myFontFamily,
                ),
            )
            // The preview line is skipped for empty text and cut to two lines with an ellipsis;
            // the clipboard still receives the full text.
            if (option.textToCopy.isNotEmpty()) {
                Text(
                    option.textToCopy,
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
