/*
 * Shows a dialog that lists copyable parts of a Misskey note and puts the chosen one on the
 * clipboard. MkyCopySelectionDialog gets its rows from createCopyOptions, which calls
 * generateCopyText for each row's string, and draws each row with MkyCopyOptionRow. Tapping a
 * normal row copies that row's precomputed text and then dismisses the dialog. Tapping the custom
 * selection row passes a multi-line summary of the note to a
 * TextSelectionWithMuteSearchDialogPresenter instead. The display-name row and the three body-text
 * rows are left out when their source field is empty, so how many rows appear depends on the note.
 */
package com.fennoria.pf_fediverse.mky_timeline.compose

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
import com.fennoria.core.api.MainViewModel
import com.fennoria.core_compose.TPComposeFontProvider
import com.fennoria.core_compose.TPComposeUtil2
import com.fennoria.core_compose.TextSelectionWithMuteSearchDialogPresenter
import com.fennoria.core_compose.FennoRiaDialog
import com.fennoria.core_compose.toColor
import com.fennoria.core_fediverse.util.TPFediverseDateTimeUtil2
import com.fennoria.core_fediverse.util.extractBridgyFedOriginalUrl
import com.fennoria.domain.FuncColor
import com.fennoria.domain.InstanceName
import com.fennoria.domain.TPIcons2
import com.fennoria.domain.Theme
import com.fennoria.domain_fediverse.actualUri
import com.fennoria.domain_fediverse.displayName
import com.fennoria.domain_fediverse.getDisplayName
import com.fennoria.domain_fediverse.humanReadableContent
import com.fennoria.domain_fediverse.screenName
import misskey4j.entity.Note
import org.jetbrains.compose.resources.stringResource
import resources.Res
import resources.copy_custom_selection
import resources.copy_custom_selection_description
import resources.copy_dialog_dismiss_text
import resources.copy_dialog_title
import resources.copy_display_name
import resources.copy_display_name_handle_with_text
import resources.copy_handle
import resources.copy_handle_with_text
import resources.copy_original_post_url
import resources.copy_post_text

/**
 * Misskey ノート用のコピー選択ダイアログ
 * コピー可能な項目のみを表示します
 */
@Composable
fun MkyCopySelectionDialog(
    note: Note,
    instanceName: InstanceName,
    mainViewModel: MainViewModel,
    onDismiss: () -> Unit,
) {
    val theme = Theme.currentTheme
    val clipboardManager = PlatformUtil.clipboardManager

    // コピーオプション生成
    val copyOptions = createCopyOptions(note, instanceName)

    // カスタム選択用テキスト生成
    val customSelectionText = generateCopyText(note, instanceName, MkyCopyContent.CUSTOM_SELECTION)

    // Keyed on clipboardManager and onDismiss, so the lambda is rebuilt when either changes. Each
    // direct copy closes the dialog straight after writing to the clipboard.
    val executeCopy = remember(clipboardManager, onDismiss) {
        { content: MkyCopyContent, textToCopy: String ->
            clipboardManager.copyText(textToCopy)
            onDismiss()
        }
    }
    // Remembered without keys, so the presenter and its shown state survive recompositions of this
    // dialog.
    val textSelectionDialogPresenter = remember { TextSelectionWithMuteSearchDialogPresenter() }
    val dismissText = stringResource(Res.string.copy_dialog_dismiss_text)
    val presenterTitle = stringResource(Res.string.copy_dialog_title)

    FennoRiaDialog(
        visible = true,
        title = presenterTitle,
        positiveText = dismissText,
        onDismiss = onDismiss,
        content = {
        LazyColumn {
            // Rows appear in the order createCopyOptions added them. customSelectionText is built
            // once per composition, so every custom selection tap sends the same summary.
            items(copyOptions) { copyOption ->
                val onOptionClick: () -> Unit = {
                    if (copyOption.content == MkyCopyContent.CUSTOM_SELECTION) {
                        // カスタム選択の場合は選択可能テキストダイアログを表示
                        textSelectionDialogPresenter.showDialog(
                            customSelectionText,
                            mainViewModel,
                            onDismiss,
                        )
                    } else {
                        // Every option except custom selection takes this path and copies the
                        // string already stored in the option.
                        executeCopy(copyOption.content, copyOption.textToCopy)
                    }
                }
                MkyCopyOptionRow(copyOption, theme, onOptionClick)
                // Draws a divider between rows but not under the final row.
                if (copyOption != copyOptions.last()) {
                    HorizontalDivider(
                        color = theme.listDividerColor.toColor,
                        thickness = 0.5.dp,
                    )
                }
            }
        }
    },
    )
    // The presenter's dialog is shown by this call, which sits outside FennoRiaDialog, so
    // showDialog only has a visible effect while this composable stays in composition.
    textSelectionDialogPresenter.Handle()
}

/**
 * コピーオプション行のComposable
 */
@Composable
private fun MkyCopyOptionRow(
    option: MkyCopyOption,
    theme: Theme,
    onClick: () -> Unit,
) {
    // Lays out the icon, a 12dp gap, and a text column. weight(1f) makes the column take all the
    // width left after the icon.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(horizontal = 16.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        TPComposeUtil2.IconByTPIcon2(
            option.icon,
            null,
            Modifier.size(24.dp),
            option.iconColor.toColor,
        )
        Spacer(modifier = Modifier.size(12.dp))
        Column(modifier = Modifier.weight(1f)) {
            Text(
                text = option.title,
                style = TextStyle(
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold,
                    color = theme.bodyTextColor.toColor,
                    fontFamily = TPComposeFontProvider.myFontFamily,
                ),
            )
            // Rows with an empty textToCopy show only the title, with no preview line.
            if (option.textToCopy.isNotEmpty()) {
                // The preview is cut to two lines with an ellipsis unless fullTextPreview is set.
                // In this file only the custom selection option sets it, so its whole description
                // stays visible.
                Text(
                    text = option.textToCopy,
                    modifier = Modifier.padding(top = 4.dp),
                    style = TextStyle(
                        fontSize = 14.sp,
                        color = theme.dateTextColor.toColor,
                        fontFamily = TPComposeFontProvider.myFontFamily,
                    ),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = if (option.fullTextPreview) Int.MAX_VALUE else 2,
                )
            }
        }
    }
}

/**
 * コピーオプションのリストを生成
 */
@Composable
private fun createCopyOptions(
    note: Note,
    instanceName: InstanceName,
): List<MkyCopyOption> {
    // Rows are added in this fixed order: display name, handle, body-text variants, URL, original
    // URL, custom selection. Some of them are conditional.
    val options = mutableListOf<MkyCopyOption>()

    val user = note.user
    val textString = "${note.humanReadableContent}"

    val displayNameOrUserName = user.getDisplayName()
    val screenNameWithAtHeader = "@${user.screenName}"

    // The display-name row is kept only when getDisplayName returns a non-empty value.
    if (displayNameOrUserName.isNotEmpty()) {
        options.add(
            MkyCopyOption(
                textToCopy = generateCopyText(note, instanceName, MkyCopyContent.DISPLAY_NAME_OR_USERNAME),
                icon = TPIcons2.AccountCircle,
                iconColor = FuncColor.view,
                title = stringResource(Res.string.copy_display_name),
                content = MkyCopyContent.DISPLAY_NAME_OR_USERNAME,
            )
        )
    }

    // The handle row is always added, whatever the screen name is.
    options.add(
        MkyCopyOption(
            textToCopy = generateCopyText(note, instanceName, MkyCopyContent.HANDLE),
            icon = TPIcons2.AccountCircle,
            iconColor = FuncColor.view,
            title = stringResource(Res.string.copy_handle),
            content = MkyCopyContent.HANDLE,
        )
    )

    // The body check uses humanReadableContent without the CW. A note whose body is empty but
    // which has a CW gets none of the three body rows.
    if (textString.isNotEmpty()) {
        options.add(
            MkyCopyOption(
                textToCopy = generateCopyText(note, instanceName, MkyCopyContent.POST_TEXT),
                icon = TPIcons2.DOC,
                iconColor = FuncColor.config,
                title = stringResource(Res.string.copy_post_text),
                content = MkyCopyContent.POST_TEXT,
            )
        )
        // Compares against "@" so the handle-with-text row is skipped when the template gives only
        // the at sign.
        if (screenNameWithAtHeader != "@") {
            options.add(
                MkyCopyOption(
                    textToCopy = generateCopyText(note, instanceName, MkyCopyContent.HANDLE_WITH_TEXT),

                    icon = TPIcons2.Copy,
                    iconColor = FuncColor.config,
                    title = stringResource(Res.string.copy_handle_with_text),
                    content = MkyCopyContent.HANDLE_WITH_TEXT,
                )
            )
        }
        // Checks the raw user.displayName, not getDisplayName. So this row can be missing even
        // when the display-name row above is shown.
        if (user.displayName.isNotEmpty() && screenNameWithAtHeader != "@") {
            options.add(
                MkyCopyOption(
                    textToCopy = generateCopyText(note, instanceName, MkyCopyContent.DISPLAY_NAME_HANDLE_WITH_TEXT),
                    icon = TPIcons2.Copy,
                    iconColor = FuncColor.config,
                    title = stringResource(Res.string.copy_display_name_handle_with_text),
                    content = MkyCopyContent.DISPLAY_NAME_HANDLE_WITH_TEXT,
                )
            )
        }
    }

    // The post URL row is always added, from note.actualUri for the given instance.
    options.add(
        MkyCopyOption(
            textToCopy = generateCopyText(note, instanceName, MkyCopyContent.POST_URL),
            icon = TPIcons2.Link,
            iconColor = FuncColor.share,
            title = "URL",
            content = MkyCopyContent.POST_URL,
        )
    )

    // Bridgy Federの場合の元URL
    val bridgyFedOriginalUrl = remember(note) { note.text?.let { extractBridgyFedOriginalUrl(it) } }
    // The extraction is remembered per note, so it runs again only when the note changes. The row
    // is added only when a URL was found, and it uses that value directly instead of calling
    // generateCopyText.
    if (bridgyFedOriginalUrl != null) {
        options.add(
            MkyCopyOption(
                textToCopy = bridgyFedOriginalUrl,
                icon = TPIcons2.Link,
                iconColor = FuncColor.share,
                title = stringResource(Res.string.copy_original_post_url),
                content = MkyCopyContent.ORIGINAL_POST_URL,
            )
        )
    }

    // Always the last row. Its textToCopy is a description shown as a preview, not text to copy.
    // The click handler switches on content and never copies this string.
    options.add(
        MkyCopyOption(
            textToCopy = stringResource(Res.string.copy_custom_selection_description), // 選択可能テキストでのコピーの説明
            icon = TPIcons2.Publish,
            iconColor = FuncColor.config,
            title = stringResource(Res.string.copy_custom_selection),
            fullTextPreview = true,
            content = MkyCopyContent.CUSTOM_SELECTION,
        )
    )

    return options
}

/**
 * コピーするテキストを生成
 */
@Composable
private fun generateCopyText(note: Note, instanceName: InstanceName, content: MkyCopyContent): String {
    // Rebuilds every intermediate string on each call. Each call returns just one of them.
    val user = note.user
    val textString = "${note.humanReadableContent}"
    // Adds a CW prefix only for a non-empty cw. For example, cw "spoiler" gives "CW: spoiler", a
    // blank line, and then the body. A null or empty cw adds nothing.
    val cwText = note.cw?.takeIf { it.isNotEmpty() }?.let { "CW: ${it}\n\n" } ?: ""
    val textStringWithCw = "$cwText$textString"
    val displayNameOrUserName = user.getDisplayName() ?: ""
    val screenName = user.screenName
    // A null screenName becomes "", so HANDLE gives just "@".
    val screenNameWithAtHeader = "@${screenName ?: ""}"
    val displayName = user.displayName
    return when (content) {
        MkyCopyContent.DISPLAY_NAME_OR_USERNAME -> displayNameOrUserName // 表示名
        MkyCopyContent.HANDLE -> screenNameWithAtHeader // ハンドル
        MkyCopyContent.POST_TEXT -> textStringWithCw // 本文
        // For example, screenName "alice", body "hi" and no CW give "@alice: hi".
        MkyCopyContent.HANDLE_WITH_TEXT -> "$screenNameWithAtHeader: $textStringWithCw" // ハンドル + 本文
        MkyCopyContent.DISPLAY_NAME_HANDLE_WITH_TEXT -> {
            // Without a display name this gives the same string as HANDLE_WITH_TEXT. With display
            // name "Alice" it gives "Alice @alice: hi".
            if (displayName.isNullOrEmpty()) {
                "$screenNameWithAtHeader: $textStringWithCw"
            } else {
                "$displayName $screenNameWithAtHeader: $textStringWithCw"
            }
        } // 表示名 + ハンドル + 本文
        MkyCopyContent.POST_URL -> note.actualUri(instanceName) // ポストURL
        // Runs the Bridgy Fed extraction again without caching. Returns an empty string when the
        // note text is null or no URL is found.
        MkyCopyContent.ORIGINAL_POST_URL -> { // Bridgy Federの場合は元URL。なければ空文字
            val original = note.text?.let { extractBridgyFedOriginalUrl(it) }
            original ?: ""
        }

        MkyCopyContent.CUSTOM_SELECTION -> { // カスタム選択用テキスト
            // Builds four lines: name and handle, the formatted creation date or elapsed time, the
            // body with any CW prefix, and the post URL with no trailing newline.
            buildString {
                // Uses user.screenName directly, not the null-safe screenName value used above.
                append("${user.getDisplayName()} @${user.screenName}\n")
                append("${TPFediverseDateTimeUtil2.formatDateTextOrElapsedTimeForMastodonDateString(note.createdAt)}\n")
                append("${textStringWithCw}\n")
                append(note.actualUri(instanceName))
            }
        }
    }
}
