/*
 * Builds a dialog that lists the parts of a status that can be copied to the clipboard, each as a
 * tappable row with an icon, a title and a preview of the exact text. createCopyOptions decides
 * which rows exist and in what order, and asks generateCopyText for each row's text;
 * MstCopySelectionDialog renders the rows and handles taps. A tap on an ordinary row copies that
 * row's text and dismisses at once. The custom selection row is always last, and a tap on it
 * instead passes a longer composite text to a separate text selection dialog presenter. Both
 * helpers call stringResource or remember, so they can only run inside composition.
 */
package com.fennoria.pf_fediverse.mst_timeline.compose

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
import com.fennoria.core_fediverse.util.getHumanReadableContent
import com.fennoria.domain.FuncColor
import com.fennoria.domain.TPIcons2
import com.fennoria.domain.Theme
import com.fennoria.domain_fediverse.getDisplayNameOrUserName
import torvanix.api.entity.Status
import org.jetbrains.compose.resources.stringResource
import resources.Res
import resources.close
import resources.copy_custom_selection
import resources.copy_custom_selection_description
import resources.copy_dialog_title
import resources.copy_display_name
import resources.copy_display_name_handle_with_text
import resources.copy_handle
import resources.copy_handle_with_text
import resources.copy_original_post_url
import resources.copy_post_text

/**
 * Shows the copy dialog for one status. onDismiss runs after a direct copy and when the dialog is
 * closed, and it is also passed to the text selection dialog together with the composite text.
 */
@Composable
fun MstCopySelectionDialog(
    status: Status,
    mainViewModel: MainViewModel,
    onDismiss: () -> Unit
) {
    val theme = Theme.currentTheme
    // Obtained again on every composition, but used only inside the copy callback.
    val clipboardManager = PlatformUtil.getClipboardManager()
    
    // コピーオプションリストを生成
    val copyOptions = createCopyOptions(status)
    
    // カスタム選択用のテキストを生成
    val customSelectionText = generateCopyText(status, CopyContent.CUSTOM_SELECTION)
    
    // クリップボードにコピーしてダイアログを閉じる
    val executeCopy: (CopyContent, String) -> Unit = { _, text ->
        clipboardManager.copyText(text)
        onDismiss()
    }
    
    // カスタム選択時に表示するテキスト選択ダイアログ
    val textSelectionDialogPresenter = remember {
        // remember keeps one presenter, and any open state it holds, across recompositions of this
        // dialog instead of creating a fresh one each time.
        TextSelectionWithMuteSearchDialogPresenter()
    }
    
    FennoRiaDialog(
        visible = true,
        title = stringResource(Res.string.copy_dialog_title),
        positiveText = stringResource(Res.string.close),
        content = {
            LazyColumn {
                // Rows follow the order built by createCopyOptions, so the custom selection row is
                // always at the bottom.
                items(copyOptions) { copyOption ->
                    val onClick = {
                        if (copyOption.content == CopyContent.CUSTOM_SELECTION) {
                            // テキスト選択ダイアログを表示
                            textSelectionDialogPresenter.showDialog(customSelectionText, mainViewModel, onDismiss)
                        } else {
                            // executeCopy ignores its CopyContent argument, so only the
                            // precomputed textToCopy reaches the clipboard.
                            executeCopy(copyOption.content, copyOption.textToCopy)
                        }
                    }
                    
                    CopyOptionRow(
                        option = copyOption,
                        theme = theme,
                        onClick = onClick
                    )
                    
                    // Comparing each row with the last element keeps a divider off the bottom of
                    // the list, so dividers only appear between rows.
                    if (copyOption != copyOptions.last()) {
                        HorizontalDivider(
                            thickness = 0.5.dp,
                            color = theme.listDividerColor.toColor
                        )
                    }
                }
            }
        },
        // No button is shown (no positive action); back and outside taps close the dialog.
        onDismiss = null,
        negativeAction = onDismiss
    )
    
    // テキスト選択ダイアログの表示を処理
    textSelectionDialogPresenter.Handle()
}

/**
 * Draws one clickable row: an icon, then a column with the title and, when there is text to copy,
 * a preview of it.
 */
@Composable
private fun CopyOptionRow(
    option: CopyOption,
    theme: Theme,
    onClick: () -> Unit
) {
    // clickable is applied before padding, so the whole padded area responds to taps, not just the
    // content.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(horizontal = 16.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        TPComposeUtil2.IconByTPIcon2(
            option.icon,
            null,
            Modifier.size(24.dp),
            option.iconColor.toColor
        )
        
        Spacer(modifier = Modifier.size(12.dp))
        
        // weight(1f) gives the text column all the width left after the 24dp icon and the 12dp
        // spacer.
        Column(modifier = Modifier.weight(1f)) {
            Text(
                text = option.title,
                style = TextStyle(
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = TPComposeFontProvider.myFontFamily,
                    color = theme.bodyTextColor.toColor
                )
            )
            // A row whose text is empty, for example a POST_URL row when status.url is empty,
            // shows only its title.
            if (option.textToCopy.isNotEmpty()) {
                // Previews are cut to two lines with an ellipsis. Only options with
                // fullTextPreview, which here means just the custom selection row, show every
                // line.
                Text(
                    text = option.textToCopy,
                    style = TextStyle(
                        fontSize = 14.sp,
                        fontFamily = TPComposeFontProvider.myFontFamily,
                        color = theme.dateTextColor.toColor
                    ),
                    maxLines = if (option.fullTextPreview) Int.MAX_VALUE else 2,
                    overflow = TextOverflow.Ellipsis,
                    modifier = Modifier.padding(top = 4.dp)
                )
            }
        }
    }
}

/**
 * MastodonStatusをコピー用に整理された複数のオプションに変換
 */
@Composable
private fun createCopyOptions(status: Status): List<CopyOption> {
    // Options are appended in display order. When data is missing, a row is left out rather than
    // shown empty.
    val options = ArrayList<CopyOption>()
    
    val account = status.account
    val content = status.getHumanReadableContent()
    
    // 表示名またはユーザー名
    if (account != null) {
        // The name row tests the result of getDisplayNameOrUserName, while the name, handle and
        // text row further down tests account.displayName itself, so the two conditions can differ
        // for the same account.
        val displayName = account.getDisplayNameOrUserName()
        // With an empty acct this is just "@". The combined rows below treat that as no usable
        // handle, but the plain handle row is still added.
        val handle = "@${account.acct}"
        
        if (displayName.isNotEmpty()) {
            options += CopyOption(
                icon = TPIcons2.AccountCircle,
                iconColor = FuncColor.view,
                title = stringResource(Res.string.copy_display_name),
                textToCopy = generateCopyText(status, CopyContent.DISPLAY_NAME_OR_USERNAME),
                content = CopyContent.DISPLAY_NAME_OR_USERNAME
            )
        }
        
        // ユーザーハンドル（@ユーザー名）
        options += CopyOption(
            icon = TPIcons2.AccountCircle,
            iconColor = FuncColor.view,
            title = stringResource(Res.string.copy_handle),
            textToCopy = generateCopyText(status, CopyContent.HANDLE),
            content = CopyContent.HANDLE
        )
        
        // 投稿内容が存在する場合
        if (content.isNotEmpty()) {
            // The post text row and both combined rows need non-empty human-readable content. A
            // content warning on its own does not add them.
            options += CopyOption(
                icon = TPIcons2.DOC,
                iconColor = FuncColor.config,
                title = stringResource(Res.string.copy_post_text),
                textToCopy = generateCopyText(status, CopyContent.POST_TEXT),
                content = CopyContent.POST_TEXT
            )
            
            // ユーザーハンドル + 投稿内容
            if (handle != "@") {
                options += CopyOption(
                    icon = TPIcons2.Copy,
                    iconColor = FuncColor.config,
                    title = stringResource(Res.string.copy_handle_with_text),
                    textToCopy = generateCopyText(status, CopyContent.HANDLE_WITH_TEXT),
                    content = CopyContent.HANDLE_WITH_TEXT
                )
            }
            
            // 表示名 + ユーザーハンドル + 投稿内容
            if (account.displayName.isNotEmpty() && handle != "@") {
                options += CopyOption(
                    icon = TPIcons2.Copy,
                    iconColor = FuncColor.config,
                    title = stringResource(Res.string.copy_display_name_handle_with_text),
                    textToCopy = generateCopyText(status, CopyContent.DISPLAY_NAME_HANDLE_WITH_TEXT),
                    content = CopyContent.DISPLAY_NAME_HANDLE_WITH_TEXT
                )
            }
        }
    }
    
    // 投稿URLは常に追加
    options += CopyOption(
        icon = TPIcons2.Link,
        iconColor = FuncColor.share,
        title = "URL",
        textToCopy = generateCopyText(status, CopyContent.POST_URL),
        content = CopyContent.POST_URL
    )
    
    // ブリッジ元サービスでの投稿URL
    val originalUrl = remember(status) { extractBridgyFedOriginalUrl(status.url) }
    // The remembered result is reused until status changes. Its text is used directly rather than
    // through generateCopyText, and when it is null no row is added.
    if (originalUrl != null) {
        options += CopyOption(
            icon = TPIcons2.Link,
            iconColor = FuncColor.share,
            title = stringResource(Res.string.copy_original_post_url),
            textToCopy = originalUrl,
            content = CopyContent.ORIGINAL_POST_URL
        )
    }
    
    // 投稿に使用されたアプリ
    val application = status.application
    val appName = application?.name
    // The row needs both an application and a non-empty name. A null or empty name adds nothing.
    if (application != null && appName != null && appName.isNotEmpty()) {
        options += CopyOption(
            icon = TPIcons2.Settings,
            iconColor = FuncColor.config,
            title = application.name,
            textToCopy = generateCopyText(status, CopyContent.APP_NAME),
            content = CopyContent.APP_NAME
        )
    }
    
    // カスタム選択オプション（常に最後に追加）
    options += CopyOption(
        icon = TPIcons2.Publish,
        iconColor = FuncColor.config,
        title = stringResource(Res.string.copy_custom_selection),
        textToCopy = stringResource(Res.string.copy_custom_selection_description),
        content = CopyContent.CUSTOM_SELECTION,
        fullTextPreview = true
    )
    
    // The URL row and the custom selection row are added unconditionally, so the list always has
    // at least these two rows.
    return options
}

/**
 * MastodonStatusからコピー用のテキストを生成
 */
@Composable
private fun generateCopyText(status: Status, content: CopyContent): String {
    // Every call recomputes the content and names from scratch, and createCopyOptions calls this
    // once per row it builds.
    val account = status.account
    // The CW prefix below feeds every text-bearing variant. For example, spoilerText "spoiler" and
    // content "body" give "CW: spoiler\n\nbody".
    val contentText = status.getHumanReadableContent()
    
    // CW（Content Warning）がある場合は先頭に追加
    val fullContent = if (status.spoilerText.isNotEmpty()) {
        "CW: ${status.spoilerText}\n\n$contentText"
    } else {
        contentText
    }
    
    // A null account gives an empty display name and a handle that is only "@".
    val displayName = account?.getDisplayNameOrUserName() ?: ""
    val handle = "@${account?.acct ?: ""}"
    
    // The when is the return value and has no else branch, so each new CopyContent constant needs
    // its own branch here.
    return when (content) {
        CopyContent.DISPLAY_NAME_OR_USERNAME -> displayName
        CopyContent.HANDLE -> handle
        CopyContent.POST_TEXT -> fullContent
        // For acct "alice" and content "body" this gives "@alice: body".
        CopyContent.HANDLE_WITH_TEXT -> "$handle: $fullContent"
        CopyContent.DISPLAY_NAME_HANDLE_WITH_TEXT -> {
            // isNullOrEmpty also covers a null account, which falls back to the handle-only form.
            // Otherwise, display name "Alice" gives "Alice @alice: body".
            if (account?.displayName.isNullOrEmpty()) {
                "$handle: $fullContent"
            } else {
                "${account?.displayName} $handle: $fullContent"
            }
        }
        CopyContent.POST_URL -> status.url
        // Gives an empty string when no original URL can be extracted from status.url.
        CopyContent.ORIGINAL_POST_URL -> extractBridgyFedOriginalUrl(status.url) ?: ""
        CopyContent.APP_NAME -> status.application?.name ?: ""
        // Lines appear in this order: name and handle (skipped when there is no account), the
        // formatted creation time, the content with any CW, then the application name after a
        // blank line when an application is present, and finally the status URL.
        CopyContent.CUSTOM_SELECTION -> {
            // カスタム選択用のフルテキストを生成
            buildString {
                // ユーザー情報
                account?.let { acc ->
                    append("${acc.getDisplayNameOrUserName()} @${acc.acct}\n")
                }
                
                // 投稿日時
                append(TPFediverseDateTimeUtil2.formatDateTextOrElapsedTimeForMastodonDateString(status.createdAt))
                // Ends the date line so the post content starts on a line of its own.
                append("\n")
                
                // 投稿本文
                append(fullContent)
                
                // クライアント情報（使用アプリ）
                status.application?.let { app ->
                    append("\n\n")
                    // Appended as is; unlike createCopyOptions, this path does not check for an
                    // empty name.
                    append(app.name)
                }
                
                // 投稿URL
                append("\n")
                // The URL always comes last, separated from the previous text by a single newline.
                append(status.url)
            }
        }
    }
}
