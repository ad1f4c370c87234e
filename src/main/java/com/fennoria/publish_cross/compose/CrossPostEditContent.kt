/*
 * Renders the body editor for a cross-post: a focusable text field with a placeholder, a
 * content-alert dialog, attached-file previews, file loading and error rows, a divider and a
 * bottom toolbar. The editor keeps its own TextFieldValue state, seeded once from
 * state.contentBody, and reports text changes back through listener.onContentBodyChanged. Hashtag
 * and emoji text arrive from the model as (text, counter) pairs and are spliced in at the cursor.
 * Focus is driven by the requestFocus counter. The toolbar only forwards clicks to the listener or
 * the model.
 */
package com.fennoria.publish_cross.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.fennoria.core.PlatformUtil
import com.fennoria.core.cmpMode
import com.fennoria.core_compose.TPComposeUtil2
import com.fennoria.core_compose.FennoRiaDialog
import com.fennoria.core_compose.toColor
import com.fennoria.domain.TPColor
import com.fennoria.domain.TPIcons2
import com.fennoria.domain.Theme
import com.fennoria.publish_common.ui.AttachedFilePreview
import com.fennoria.publish_cross.CrossPostViewModel
import com.fennoria.publish_cross.cmp.CrossPostUiState
import jp.quasatro.util.MyLog
import org.jetbrains.compose.resources.stringResource
import resources.Res
import resources.attach_file
import resources.cancel
import resources.content_alert_title
import resources.content_placeholder
import resources.emoji
import resources.hashtag
import resources.ignore_alert

/**
 * CrossPost編集コンテンツ
 */
@Composable
fun CrossPostEditContent(
    scope: ColumnScope,
    theme: Theme,
    state: CrossPostUiState,
    requestFocus: Long,
    listener: CrossPostViewModel.ScreenListener,
    model: CrossPostViewModel,
) {
    // Remembered so the same requester survives recomposition; it is attached to the text field's
    // modifier below.
    val focusRequester = remember { FocusRequester() }
    val keyboardController = LocalSoftwareKeyboardController.current

    // Keyed on the counter, so each new nonzero value requests focus again and shows the keyboard,
    // while the initial 0 does nothing. keyboardController may be null, and then only focus moves.
    LaunchedEffect(requestFocus) {
        MyLog.dd { "requestFocus: $requestFocus" }
        if (requestFocus > 0) {
            focusRequester.requestFocus()
            keyboardController?.show()
        }
    }

    // Remembered without keys, so the field is seeded from state.contentBody only on first
    // composition, with the cursor at the end ("abc" gives selection 3). Later text lives in this
    // state and is reported to the listener.
    val textFieldValue = remember {
        mutableStateOf(TextFieldValue(text = state.contentBody, selection = TextRange(state.contentBody.length)))
    }

    // The Long half of the pair acts as a trigger. The default "" to 0L is skipped by the > 0
    // check, and a pair equal to the previous one does not restart the effect.
    val hashtagInsertEvent by model.hashtagInsertEvent.collectAsState("" to 0L)
    LaunchedEffect(hashtagInsertEvent) {
        if (hashtagInsertEvent.second > 0) {
            val logger = model.logger
            val hashtag = hashtagInsertEvent.first
            logger.dd { "hashtagInsertEvent: $hashtag, ${textFieldValue.value.selection}" }
            val text = textFieldValue.value.text
            // Only selection.start is used, so with a selected range the tag goes in front of the
            // range and the selected text is kept.
            val insertPosition = textFieldValue.value.selection.start
            logger.dd { "hashtagInsertEvent: insert[$insertPosition][$hashtag]" }
            val before = text.substring(0, insertPosition)
            val after = text.substring(insertPosition)
            // 直前が空白でなければ空白を挟む
            val spaceBefore = if (insertPosition != 0 && text.getOrNull(insertPosition - 1) != ' ') " " else ""
            // For example, text "abc" with the cursor at 3 and hashtag "tag" gives spaceBefore " "
            // and hashtagString " #tag ". The new text is "abc #tag " and the cursor moves to 3 +
            // 6 = 9. At position 0, or after a space, no leading space is added. The trailing
            // space is always appended.
            val hashtagString = "$spaceBefore#$hashtag "
            val newText = before + hashtagString + after
            val newInsertPosition = insertPosition + hashtagString.length
            textFieldValue.value = TextFieldValue(
                text = newText,
                selection = TextRange(newInsertPosition),
            )
            // Reads back the value just assigned, so the listener gets exactly the text the field
            // now shows.
            listener.onContentBodyChanged(textFieldValue.value.text)
        }
    }

    // Same trigger pattern as the hashtag event, but the emoji is inserted as is, with no added
    // spaces.
    val emojiInsertEvent by model.emojiInsertEvent.collectAsState("" to 0L)
    LaunchedEffect(emojiInsertEvent) {
        if (emojiInsertEvent.second > 0) {
            val logger = model.logger
            val emoji = emojiInsertEvent.first
            logger.dd { "emojiInsertEvent: $emoji, ${textFieldValue.value.selection}" }
            val text = textFieldValue.value.text
            val insertPosition = textFieldValue.value.selection.start
            logger.dd { "emojiInsertEvent: insert[$insertPosition][$emoji]" }
            val before = text.substring(0, insertPosition)
            val after = text.substring(insertPosition)
            val newText = before + emoji + after
            // length counts UTF-16 units, so a surrogate-pair emoji moves the cursor by 2 and
            // leaves it after the whole emoji.
            val newInsertPosition = insertPosition + emoji.length
            textFieldValue.value = TextFieldValue(
                text = newText,
                selection = TextRange(newInsertPosition),
            )
            listener.onContentBodyChanged(textFieldValue.value.text)
        }
    }

    // The dialog is visible exactly while contentAlertMessage is non-null, and its content shows
    // that message.
    val contentAlertMessage = state.contentAlertMessage
    // onDismiss routes to onIgnoreContentAlert, while the negative button routes to
    // onDismissContentAlertDialog.
    FennoRiaDialog(
        visible = contentAlertMessage != null,
        title = stringResource(Res.string.content_alert_title),
        content = {
            Text(
                text = contentAlertMessage!!,
                color = Theme.currentTheme.bodyTextColor.toColor,
                fontSize = 16.sp,
                lineHeight = 20.sp,
            )
        },
        onDismiss = {
            model.listener.onIgnoreContentAlert()
        },
        positiveText = stringResource(Res.string.ignore_alert),
        cancelable = true,
        negativeText = stringResource(Res.string.cancel),
        negativeAction = {
            model.listener.onDismissContentAlertDialog()
        },
    )

    // weight(1f) comes from the caller's ColumnScope. The editor therefore takes the height left
    // after the previews, status rows, divider and the 48dp toolbar.
    Box(
        modifier = with(scope) { Modifier.padding(8.dp).weight(1f) }.fillMaxWidth(),
    ) {
        // Receives the MutableState itself. On focus loss the latest value is stored back and its
        // text is reported to the listener.
        TPComposeUtil2.CustomTextFieldForCrossPost(
            value = textFieldValue,
            onLostFocus = {
                textFieldValue.value = it
                listener.onContentBodyChanged(it.text)
            },
            modifier = Modifier
                .focusRequester(focusRequester)
                .fillMaxWidth()
                .padding(2.dp),
            textStyle = TextStyle(
                color = theme.bodyTextColor.toColor,
                fontSize = 18.sp * state.fontScale,
            ),
            useCancelIme = theme.isLightTheme(),
        )
        // Visibility follows state.contentBody, not the local field value, so the placeholder
        // reflects the text last reported to the listener. It is drawn in the same Box, over the
        // field, at 30% alpha.
        if (state.contentBody.isEmpty()) {
            // 入力内容が未入力の場合はplaceholderを表示
            Text(
                text = stringResource(Res.string.content_placeholder),
                modifier = Modifier.padding(horizontal = 4.dp),
                style = TextStyle(
                    color = theme.bodyTextColor.toColor.copy(alpha = 0.3f),
                    fontSize = 18.sp * state.fontScale,
                ),
            )
        }
    }

    // The three index callbacks for previews all route to onClickImagePreview, and the two nulls
    // leave those slots empty. Reordering passes its from and to indices to onMoveAttachedFile.
    if (state.attachedFiles.isNotEmpty()) {
        // ファイル表示
        AttachedFilePreview(
            state.attachedFiles,
            { index -> listener.onRemoveAttachedFile(index) },
            { listener.onClearAllAttachedFiles() },
            { index -> listener.onClickImagePreview(index) },
            { index -> listener.onClickImagePreview(index) },
            null,
            null,
            { from, to -> listener.onMoveAttachedFile(from, to) },
            Modifier.padding(vertical = 4.dp),
            { index -> listener.onClickImagePreview(index) },
        )
    }
    // Shows "Loading..." when no progress message is set.
    if (state.isFileLoading) {
        // ファイル読み込み中
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = state.fileProgressMessage ?: "Loading...",
                color = theme.systemTextColor.toColor,
                fontSize = 14.sp,
            )
        }
    }
    // Padding before and after the background gives an outer 8dp margin and an 8dp inner inset
    // around the tinted box. The close button clears the error through onClearFileError.
    state.fileErrorMessage?.let { message ->
        // ファイル読み込みエラーメッセージ
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(8.dp)
                .background(Color.Red.copy(alpha = 0.1f), RoundedCornerShape(4.dp))
                .padding(8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = message,
                modifier = Modifier.weight(1f),
                color = Color.Red,
                fontSize = 14.sp,
            )
            IconButton(
                onClick = { listener.onClearFileError() },
                modifier = Modifier.size(24.dp),
            ) {
                Icon(
                    imageVector = Icons.Default.Close,
                    contentDescription = null,
                )
            }
        }
    }

    // Uses systemTextColor, so the divider follows the theme.
    HorizontalDivider(color = theme.systemTextColor.toColor)

    // Bottom toolbar
    CrossPostEditBottomToolbar(
        state = state,
        listener = listener,
        model = model,
        modifier = Modifier
            .fillMaxWidth()
            .height(48.dp),
    )
}

/**
 * Lays out three icon-only buttons for attach, hashtag and emoji. They share iconPadding and a
 * 40dp height inside a row padded by 4dp.
 */
@Composable
private fun CrossPostEditBottomToolbar(
    state: CrossPostUiState,
    listener: CrossPostViewModel.ScreenListener,
    model: CrossPostViewModel,
    modifier: Modifier = Modifier,
) {
    val iconPadding = PaddingValues(horizontal = 10.dp, vertical = 8.dp)
    Row(
        modifier = modifier.padding(4.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Enabled only when more files may be attached and no file is loading. It is tinted blue
        // while any file is attached. In cmpMode on Android the click shows a snackbar instead of
        // calling onAttachClick.
        ToolbarIconTextButton(
            icons = TPIcons2.Attachment,
            text = stringResource(Res.string.attach_file),
            showText = false,
            onClick = {
                // Android/CMP版の場合は未対応メッセージを表示
                if (cmpMode && PlatformUtil.isAndroid) {
                    model.showSnackbar("Android/CMP版はメディア添付に対応していません")
                } else {
                    listener.onAttachClick()
                }
            },
            height = 40.dp,
            padding = iconPadding,
            enabled = state.canAttachMoreFile && !state.isFileLoading,
            color = if (state.attachedFiles.isNotEmpty()) {
                TPColor.COLOR_BLUE
            } else {
                null
            },
        )
        // Forwards only to onHashtagClick and changes no text here. The editor text changes only
        // when a hashtagInsertEvent arrives.
        ToolbarIconTextButton(
            icons = TPIcons2.Hashtag,
            text = stringResource(Res.string.hashtag),
            showText = false,
            onClick = {
                listener.onHashtagClick()
            },
            height = 40.dp,
            padding = iconPadding,
        )
        // Passes an explicit null color, the same value the attach button gets with no files
        // attached. The click forwards to onEmojiClick.
        ToolbarIconTextButton(
            icons = TPIcons2.EmojiSmile,
            text = stringResource(Res.string.emoji),
            showText = false,
            onClick = {
                listener.onEmojiClick()
            },
            height = 40.dp,
            padding = iconPadding,
            color = null,
        )
    }
}
