/*
 * Turns one Bluesky post into a list of copy rows and shows them in a dialog. createCopyOptions
 * decides which rows exist and in what order, and generateCopyText builds each row's text; both
 * read the body through bodyTextOf, so every text form uses the same facet-expanded body. A tap on
 * an ordinary row copies that row's text to the clipboard and calls onDismiss. The
 * custom-selection row instead passes a prepared multi-line text to a text-selection presenter,
 * which the dialog remembers and composes through Handle.
 */
package com.fennoria.pf_bsky.timeline.compose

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
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.fennoria.core.PlatformUtil
import com.fennoria.core.api.MainViewModel
import com.fennoria.core_bsky.BsFacetUtil
import com.fennoria.core_bsky.displayNameOrHandle
import com.fennoria.core_bsky.getCreatedAtAsDate
import com.fennoria.core_bsky.handleWithoutDefaultDomain
import com.fennoria.core_bsky.loadBridgyOriginalUrl
import com.fennoria.core_bsky.url
import com.fennoria.core_bsky.urlWithDid
import com.fennoria.core_compose.FennoRiaDialog
import com.fennoria.core_compose.TPComposeFontProvider
import com.fennoria.core_compose.TPComposeUtil2
import com.fennoria.core_compose.TextSelectionWithMuteSearchDialogPresenter
import com.fennoria.core_compose.toColor
import com.fennoria.domain.FuncColor
import com.fennoria.domain.TPIcons2
import com.fennoria.domain.Theme
import com.fennoria.shared_core.util.TPDateTimeUtil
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
import work.socialhub.kbsky.model.app.bsky.feed.FeedDefsFeedViewPost

/**
 * The copy choices for one Bluesky post (names, body, URLs, custom selection), in the form of the
 * Mastodon copy dialog; each row copies its text and closes the dialog.
 */
@Composable
fun BsCopySelectionDialog(
    status: FeedDefsFeedViewPost,
    mainViewModel: MainViewModel,
    onDismiss: () -> Unit
) {
    val theme = Theme.currentTheme
    val clipboardManager = PlatformUtil.getClipboardManager()
    // The custom text is built here, during composition, because generateCopyText is composable
    // (it reads LocalContext) and so cannot be called later inside the non-composable onClick
    // lambda.
    val copyOptions = createCopyOptions(status)
    val customSelectionText = generateCopyText(status, CopyContent.CUSTOM_SELECTION)
    // Remembered so the presenter, and whatever showDialog records in it, survives recomposition
    // of this dialog.
    val textSelectionDialogPresenter = remember { TextSelectionWithMuteSearchDialogPresenter() }

    FennoRiaDialog(
        visible = true,
        title = stringResource(Res.string.copy_dialog_title),
        positiveText = stringResource(Res.string.close),
        content = {
            LazyColumn {
                items(copyOptions) { copyOption ->
                    val onClick = {
                        if (copyOption.content == CopyContent.CUSTOM_SELECTION) {
                            // onDismiss goes to the presenter rather than being called here, so
                            // the copy dialog is not closed by this branch itself.
                            textSelectionDialogPresenter.showDialog(customSelectionText, mainViewModel, onDismiss)
                        } else {
                            clipboardManager.copyText(copyOption.textToCopy)
                            onDismiss()
                        }
                    }
                    CopyOptionRow(copyOption, theme, onClick)
                    // This puts a divider between rows but not after the final row.
                    if (copyOption != copyOptions.last()) {
                        HorizontalDivider(thickness = 0.5.dp, color = theme.listDividerColor.toColor)
                    }
                }
            }
        },
        onDismiss = null,
        negativeAction = onDismiss
    )

    // Composed on every pass next to the copy dialog, so the remembered presenter has a place in
    // the composition for the dialog it is asked to show.
    textSelectionDialogPresenter.Handle()
}

@Composable
private fun CopyOptionRow(option: CopyOption, theme: Theme, onClick: () -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(horizontal = 16.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        TPComposeUtil2.IconByTPIcon2(option.icon, null, Modifier.size(24.dp), option.iconColor.toColor)
        Spacer(modifier = Modifier.size(12.dp))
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
            // A row whose text is empty shows no preview line, only its title; for example, a URL
            // row whose URL is empty.
            if (option.textToCopy.isNotEmpty()) {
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
 * Composable because the titles come from stringResource. Rows are added in a fixed order: names,
 * then text forms, then URLs, with custom selection always last.
 */
@Composable
private fun createCopyOptions(status: FeedDefsFeedViewPost): List<CopyOption> {
    val options = ArrayList<CopyOption>()
    val author = status.post.author
    val bodyText = bodyTextOf(status)

    // Rows added through this helper keep the default fullTextPreview.
    fun option(icon: TPIcons2, color: com.fennoria.domain.TPColor, title: String, content: CopyContent, text: String) {
        options += CopyOption(icon = icon, iconColor = color, title = title, textToCopy = text, content = content)
    }

    // Without an author, no name, handle or handle-with-text rows are offered.
    if (author != null) {
        option(TPIcons2.AccountCircle, FuncColor.view, stringResource(Res.string.copy_display_name),
            CopyContent.DISPLAY_NAME_OR_HANDLE, generateCopyText(status, CopyContent.DISPLAY_NAME_OR_HANDLE))
        option(TPIcons2.AccountCircle, FuncColor.view, stringResource(Res.string.copy_handle),
            CopyContent.HANDLE_FULL, generateCopyText(status, CopyContent.HANDLE_FULL))
        // The short handle is offered only when dropping the default domain changes it.
        if (author.handle != author.handleWithoutDefaultDomain) {
            // This row has the same title as the full-handle row, so only its preview shows the
            // two apart.
            option(TPIcons2.AccountCircle, FuncColor.view, stringResource(Res.string.copy_handle),
                CopyContent.HANDLE_SHORT, generateCopyText(status, CopyContent.HANDLE_SHORT))
        }
    }
    // A post with no body text gets no text rows, including the handle-with-text forms.
    if (bodyText.isNotEmpty()) {
        option(TPIcons2.DOC, FuncColor.config, stringResource(Res.string.copy_post_text),
            CopyContent.POST_TEXT, generateCopyText(status, CopyContent.POST_TEXT))
        if (author != null) {
            option(TPIcons2.Copy, FuncColor.config, stringResource(Res.string.copy_handle_with_text),
                CopyContent.HANDLE_SHORT_WITH_TEXT, generateCopyText(status, CopyContent.HANDLE_SHORT_WITH_TEXT))
            // The display-name form is offered only for a non-empty name, because an empty name
            // would make the copied text start with a bare space.
            if (!author.displayName.isNullOrEmpty()) {
                option(TPIcons2.Copy, FuncColor.config, stringResource(Res.string.copy_display_name_handle_with_text),
                    CopyContent.DISPLAY_NAME_HANDLE_WITH_TEXT,
                    generateCopyText(status, CopyContent.DISPLAY_NAME_HANDLE_WITH_TEXT))
            }
        }
    }
    // Both URL rows are always offered, with literal titles instead of string resources.
    option(TPIcons2.Link, FuncColor.share, "URL", CopyContent.POST_URL, status.url)
    option(TPIcons2.Link, FuncColor.share, "URL(did)", CopyContent.POST_URL_WITH_DID, status.urlWithDid)
    // Keyed on status, so the original URL is looked up once per post instead of on every
    // recomposition. A null result adds no row.
    val originalUrl = remember(status) { status.loadBridgyOriginalUrl() }
    if (originalUrl != null) {
        option(TPIcons2.Link, FuncColor.share, stringResource(Res.string.copy_original_post_url),
            CopyContent.ORIGINAL_POST_URL, originalUrl)
    }
    // Here the preview shows a description, not the text that gets copied. The real text is the
    // customSelectionText built in BsCopySelectionDialog.
    options += CopyOption(
        icon = TPIcons2.Publish,
        iconColor = FuncColor.config,
        title = stringResource(Res.string.copy_custom_selection),
        textToCopy = stringResource(Res.string.copy_custom_selection_description),
        content = CopyContent.CUSTOM_SELECTION,
        fullTextPreview = true
    )
    return options
}

// Facets are expanded so that the copied text holds the full link text, not the shortened one.
private fun bodyTextOf(status: FeedDefsFeedViewPost): String {
    // If there is no record, or it is not a feed post, the text is empty and the facets are null.
    val recordPost = status.post.record?.asFeedPost
    return BsFacetUtil.expandFacets(recordPost?.text ?: "", recordPost?.facets)
}

/**
 * Uses a when expression over every CopyContent value, so adding a value requires adding a branch
 * here.
 */
@Composable
private fun generateCopyText(status: FeedDefsFeedViewPost, content: CopyContent): String {
    val author = status.post.author
    val body = bodyTextOf(status)
    val shortHandle = "@${author?.handleWithoutDefaultDomain ?: ""}"
    return when (content) {
        CopyContent.DISPLAY_NAME_OR_HANDLE -> author?.displayNameOrHandle ?: ""
        CopyContent.HANDLE_FULL -> "@${author?.handle ?: ""}"
        CopyContent.HANDLE_SHORT -> shortHandle
        CopyContent.POST_TEXT -> body
        // For example, a short handle "alice" and body "hi" give "@alice: hi". With no author the
        // handle part is just "@".
        CopyContent.HANDLE_SHORT_WITH_TEXT -> "$shortHandle: $body"
        // A null name would leave a leading space, but createCopyOptions offers this form only
        // when the name is non-empty.
        CopyContent.DISPLAY_NAME_HANDLE_WITH_TEXT -> "${author?.displayName ?: ""} $shortHandle: $body"
        CopyContent.POST_URL -> status.url
        CopyContent.POST_URL_WITH_DID -> status.urlWithDid
        // Gives "" when there is no original URL. The row itself uses the value remembered in
        // createCopyOptions, not this call.
        CopyContent.ORIGINAL_POST_URL -> status.loadBridgyOriginalUrl() ?: ""
        CopyContent.CUSTOM_SELECTION -> {
            val context = LocalContext.current
            buildString {
                // This header line uses the full handle, not the short one. With no display name
                // it is just "@handle", with no space before it.
                if (author != null) append("${author.displayName?.let { "$it " } ?: ""}@${author.handle}\n")
                append(TPDateTimeUtil.formatDateTextOrElapsedTime(context, status.post.getCreatedAtAsDate()))
                append("\n").append(body)
                // This makes sure a blank line separates the body from the URLs. For example, body
                // "hi" gives "hi\n\nURL\nURL(did)". An empty body gives the date line, a blank
                // line, then the URLs, because the date line already ends with "\n".
                if (!endsWith("\n")) append("\n")
                append("\n${status.url}\n${status.urlWithDid}")
            }
        }
    }
}
