/*
 * Shows a dialog listing copyable forms of a Bluesky profile and copies the tapped one to the
 * clipboard. The composable builds the option list from the profile, then renders it in a lazy
 * column. Each row's click passes that row's textToCopy to one shared lambda, which copies the
 * text and then closes the dialog through onDismiss. Options appear in a fixed order: name, full
 * handle, short handle, then two URLs. The first three are included only when their text is
 * usable.
 */
package com.fennoria.pf_bsky.profile.compose

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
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
import com.fennoria.core.clipboard.ClipboardManager
import com.fennoria.core_bsky.displayNameOrHandle
import com.fennoria.core_bsky.handleWithoutDefaultDomain
import com.fennoria.core_bsky.profileUrl
import com.fennoria.core_bsky.profileUrlWithDid
import com.fennoria.core_compose.TPComposeFontProvider
import com.fennoria.core_compose.TPComposeUtil2
import com.fennoria.core_compose.FennoRiaDialog
import com.fennoria.core_compose.toColor
import com.fennoria.domain.FuncColor
import com.fennoria.domain.TPIcons2
import com.fennoria.domain.Theme
import org.jetbrains.compose.resources.stringResource
import resources.Res.string as AppProviders2
import resources.mkyTimelineProviderW
import resources.common_close
import resources.displayNameOrHandleKey
import resources.fennoriaProviderS
import resources.publishBskyDelegateProvider
import resources.Res.string as ComponentProviders
import work.socialhub.kbsky.model.app.bsky.actor.ActorDefsProfileViewDetailed

@Suppress("LongMethod")
@Composable
fun BsProfileCopySelectionDialog(
    detailed: ActorDefsProfileViewDetailed,
    onDismiss: () -> Unit,
) {
    val theme = Theme.currentTheme
    val clipboardManager = PlatformUtil.clipboardManager
    // This must run during composition because the option titles are read with stringResource, and
    // it is rebuilt on each recomposition.
    val copyOptions = createProfileCopyOptions(detailed)
    // Every row calls this one lambda with its own text, so the value reaches the clipboard before
    // onDismiss is invoked.
    val executeCopy = { textToCopy: String -> copyTextAndDismiss(clipboardManager, textToCopy, onDismiss) }
    FennoRiaDialog(
        title = stringResource(ComponentProviders.mkyTimelineProviderW),
        content = {
            copyOptionsContent(
                copyOptions,
                theme,
                executeCopy
            )
        },
        negativeAction = { dismiss(onDismiss) },
        positiveText = stringResource(AppProviders2.common_close),
        onDismiss = onDismiss,
    )
}

private fun dismiss(onDismiss: () -> Unit) {
    onDismiss()
}

/**
 * The clipboard write happens before the dialog is closed; if copyText throws, onDismiss is never
 * reached and the dialog stays open.
 */
private fun copyTextAndDismiss(
    clipboardManager: ClipboardManager,
    textToCopy: String,
    onDismiss: () -> Unit
) {
    clipboardManager.copyText(textToCopy)
    onDismiss()
}

@Suppress("LongMethod")
@Composable
private fun copyOptionsContent(
    copyOptions: List<ProfileCopyOption>,
    theme: Theme,
    executeCopy: (String) -> Unit
) = LazyColumn { populateItems(copyOptions, theme, executeCopy, this) }

@Suppress("LongMethod")
private fun populateItems(
    copyOptions: List<ProfileCopyOption>,
    theme: Theme,
    executeCopy: (String) -> Unit,
    scope: LazyListScope
) {
    // There is one lazy item per option, looked up by index. A thin divider follows every row
    // except one equal to the list's last element, so no divider trails the list.
    scope.items(copyOptions.size) { index ->
        val option = copyOptions[index]
        ProfileCopyOptionRow(option, theme) { executeCopy(option.textToCopy) }
        if (option != copyOptions.last()) { HorizontalDivider(thickness = 0.5.dp) }
    }
}

@Composable
private fun ProfileCopyOptionRow(
    option: ProfileCopyOption,
    theme: Theme,
    onClick: () -> Unit
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(horizontal = 8.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        TPComposeUtil2.IconByTPIcon2(
            icon = option.icon,
            contentDescription = null,
            modifier = Modifier.size(24.dp),
            tint = option.iconColor.toColor
        )
        Spacer(modifier = Modifier.size(12.dp))
        // Weight 1 gives the text column the width left after the 24dp icon and the 12dp spacer,
        // so long values wrap or ellipsize instead of widening the row.
        Column(modifier = Modifier.weight(1f)) {
            Text(
                text = option.title,
                style = TextStyle(
                    color = theme.bodyTextColor.toColor,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = TPComposeFontProvider.myFontFamily
                ),
            )
            // The preview line is drawn only for non-empty text. Long values such as URLs are cut
            // to two lines with an ellipsis, while a click still copies the full string.
            if (option.textToCopy.isNotEmpty()) {
                Text(
                    text = option.textToCopy,
                    modifier = Modifier.padding(top = 4.dp),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                    style = TextStyle(
                        color = theme.dateTextColor.toColor,
                        fontSize = 14.sp,
                        fontFamily = TPComposeFontProvider.myFontFamily
                    ),
                )
            }
        }
    }
}

/**
 * The result always ends with the two URL rows, so it holds between two and five options in the
 * order they are added.
 */
@Composable
private fun createProfileCopyOptions(detailed: ActorDefsProfileViewDetailed): List<ProfileCopyOption> {
    val copyOptions = mutableListOf<ProfileCopyOption>()
    val nameOrHandle = detailed.displayNameOrHandle
    // Prefixing "@" turns an empty handle into exactly "@", which the checks below treat as having
    // no handle.
    val handle = "@" + detailed.handle
    val handleWithoutDomain = "@" + detailed.handleWithoutDefaultDomain
    // A blank name-or-handle value gets no row, which keeps empty entries out of the list.
    if (nameOrHandle.isNotEmpty()) {
        copyOptions.add(ProfileCopyOption(
            icon = TPIcons2.AccountCircle,
            iconColor = FuncColor.view,
            title = stringResource(ComponentProviders.displayNameOrHandleKey),
            textToCopy = nameOrHandle,
            content = ProfileCopyContent.DISPLAY_NAME_OR_HANDLE
        ))
    }
    if (handle != "@") {
        copyOptions.add(ProfileCopyOption(
            icon = TPIcons2.AccountCircle,
            iconColor = FuncColor.view,
            title = stringResource(ComponentProviders.fennoriaProviderS),
            textToCopy = handle,
            content = ProfileCopyContent.HANDLE_FULL
        ))
    }
    // The short form is offered only when it is non-empty and differs from the full one. For
    // example, if both come out as "@alice.example", this row would repeat the previous one, so it
    // is skipped.
    if (handleWithoutDomain != "@" && handle != handleWithoutDomain) {
        copyOptions.add(ProfileCopyOption(
            icon = TPIcons2.AccountCircle,
            iconColor = FuncColor.view,
            title = stringResource(ComponentProviders.publishBskyDelegateProvider),
            textToCopy = handleWithoutDomain,
            content = ProfileCopyContent.HANDLE_SHORT
        ))
    }
    // The URL rows are added unconditionally, after the name and handle rows, with fixed
    // untranslated titles.
    copyOptions.add(ProfileCopyOption(
        icon = TPIcons2.Link,
        iconColor = FuncColor.share,
        title = "URL",
        textToCopy = detailed.profileUrl,
        content = ProfileCopyContent.PROFILE_URL
    ))
    copyOptions.add(ProfileCopyOption(
        icon = TPIcons2.Link,
        iconColor = FuncColor.share,
        title = "URL(did)",
        textToCopy = detailed.profileUrlWithDid,
        content = ProfileCopyContent.PROFILE_URL_WITH_DID
    ))
    return copyOptions
}
