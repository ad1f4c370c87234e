/*
 * Renders a profile-edit screen whose state and actions live in MkyProfileEditViewModel.
 * MkyProfileEditScreen turns the model's exception stream into an error dialog, shows either a
 * progress bar or ProfileEditArea depending on model.loading, and places cancel, emoji and save
 * buttons in a bottom row. ProfileEditArea lays out the banner, avatar, display name, bio and
 * model.fieldMax name/value pairs, and each text input goes through ManagedTextField.
 * ManagedTextField keeps its own TextFieldValue and reports the field kind, index and selection to
 * model.updateFocusState, so that when the text changes from outside, the cursor can be placed
 * relative to the recorded selection. The discard, banner-menu and error dialogs are driven by
 * local or model flags, and two previews build a model with setPreviewData.
 */
package com.fennoria.profile_edit_mky

import androidx.compose.foundation.Image
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AccountCircle
import androidx.compose.material.icons.filled.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Face
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.SavedStateHandle
import coil3.compose.AsyncImage
import coil3.compose.rememberAsyncImagePainter
import com.fennoria.core.menu_dialog.MenuItem
import com.fennoria.core.universal_post.IconResOrUrl
import com.fennoria.core_compose.FennoRiaDialogSimpleFooterRow
import com.fennoria.core_compose.FennoRiaMenuDialog
import com.fennoria.core_compose.FennoRiaTitleRow
import com.fennoria.core_compose.TPComposeUtil2
import com.fennoria.core_compose.dialogButtonColor
import com.fennoria.core_compose.getPainter
import com.fennoria.core_compose.iconTintColor
import com.fennoria.core_compose.appIcon
import com.fennoria.core_compose.painter
import com.fennoria.core_compose.toColor
import com.fennoria.domain.TPColor
import com.fennoria.domain.TPIcons2
import com.fennoria.domain.Theme
import jp.quasatro.util.MyLog
import kotlinx.coroutines.delay
import org.jetbrains.compose.resources.stringResource
import resources.Res
import resources.Res.string as T
import resources.MR_bio
import resources.MR_cancel
import resources.MR_confirm
import resources.MR_confirm_discard_changes
import resources.MR_display_name
import resources.MR_error
import resources.MR_field_name
import resources.MR_field_value
import resources.MR_fields
import resources.MR_no
import resources.MR_ok
import resources.MR_yes
import resources.SAVE
import resources.banner_setup
import resources.dialog_message
import resources.dialog_title
import resources.icon_button_label
import resources.notice_message
import resources.primary_button_label
import resources.screen_title
import resources.secondary_button_label

/**
 * Draws an 18dp tinted account icon followed by the icon_button_label text, which takes the
 * remaining row width through RowScope.weight and is centred in it.
 */
@Composable
internal fun renderTitleText(scope: RowScope) {
    Icon(
        Icons.Filled.AccountCircle,
        contentDescription = null,
        modifier = Modifier.size(18.dp),
        tint = TPColor.iconTintColor,
    )
    Text(
        text = stringResource(Res.string.icon_button_label),
        modifier = with(scope) { Modifier.padding(4.dp).weight(1.0F) },
        textAlign = TextAlign.Center,
        style = TextStyle(fontSize = 14.sp),
    )
}

/**
 * Shows the dialog_title string as plain text.
 */
@Composable
internal fun renderSubtitleText() {
    Text(
        text = stringResource(Res.string.dialog_title),
    )
}

/**
 * Shows the secondary_button_label string as plain text.
 */
@Composable
internal fun renderBodyText(scope: RowScope) {
    Text(
        text = stringResource(Res.string.secondary_button_label),
    )
}

/**
 * Shows the dialog_message string as plain text.
 */
@Composable
internal fun renderCaptionText() {
    Text(
        text = stringResource(Res.string.dialog_message),
    )
}

/**
 * Shows the primary_button_label string as plain text.
 */
@Composable
internal fun renderListText(scope: RowScope) {
    Text(
        text = stringResource(Res.string.primary_button_label),
    )
}

@Composable
internal fun renderTitleRow() {
    // The leading null and trailing true are passed positionally to FennoRiaTitleRow around the
    // screen_title text.
    FennoRiaTitleRow(
        null,
        stringResource(Res.string.screen_title),
        true,
    )
}

/**
 * Draws an 18dp tinted image icon with an 8dp gap after it, so that whatever the caller places
 * next in the row starts 8dp from the icon.
 */
@Composable
internal fun renderLabelWithSpacer() {
    Icon(
        Icons.Filled.Image,
        contentDescription = null,
        modifier = Modifier.size(18.dp),
        tint = TPColor.iconTintColor,
    )
    Spacer(
        Modifier.width(8.dp),
    )
}

/**
 * Draws the EmojiTw icon from TPIcons2 at 20dp.
 */
@Composable
internal fun renderEmojiIcon() {
    Image(
        painter = TPIcons2.EmojiTw.getPainter(),
        contentDescription = "emoji",
        modifier = Modifier.size(20.dp),
    )
}

/**
 * Shows the notice_message string as plain text.
 */
@Composable
internal fun renderHintText() {
    Text(
        text = stringResource(Res.string.notice_message),
    )
}

/**
 * Shows the primary_button_label string, the same text that renderListText shows.
 */
@Composable
internal fun renderFooterText(scope: RowScope) {
    Text(
        text = stringResource(Res.string.primary_button_label),
    )
}

/**
 * Top-level screen body: a scrolling content area above a fixed button row, with the dialogs
 * composed after the column so they are drawn over it.
 */
@Composable
internal fun MkyProfileEditScreen(model: MkyProfileEditViewModel) {
    // Local UI state only: showConfirm opens the discard dialog and errorMessage holds the text
    // for the error dialog; both are lost when this composable leaves the composition.
    var showConfirm by remember { mutableStateOf(false) }
    var errorMessage by remember { mutableStateOf<String?>(null) }

    // Keyed on model, so collection restarts only when a different model instance is passed; each
    // emitted exception replaces any message that is already showing.
    LaunchedEffect(model) {
        model.exceptionOccurred.collect { e ->
            MyLog.ee(e)
            // Both branches use the exception's message; the "Unknown error" fallback applies only
            // to exceptions that are not ProfileEditValidationException.
            errorMessage = if (e is ProfileEditValidationException) {
                e.message
            } else {
                e.message ?: "Unknown error"
            }
        }
    }

    val theme = Theme.currentTheme
    val loading = model.loading
    Column(
        modifier = Modifier
            .fillMaxWidth(),
    ) {
        val scrollState = rememberScrollState()
        // weight(1f) lets this column take all the height the button row leaves, so the buttons
        // stay pinned at the bottom while only the content scrolls.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
                .padding(horizontal = 8.dp)
                .verticalScroll(scrollState),
        ) {
            // While loading, a full-width progress bar sits between two flexible spacers instead
            // of the form; ProfileEditArea, and with it the focus request, is composed only once
            // loading is false.
            if (loading) {
                // プログレスバー表示
                Spacer(Modifier.weight(1f))
                Box(
                    modifier = Modifier
                        .padding(32.dp)
                        .fillMaxWidth(),
                    contentAlignment = Alignment.Center,
                ) {
                    LinearProgressIndicator(modifier = Modifier.fillMaxWidth())
                }
                Spacer(Modifier.weight(1f))
            } else {
                // メイン部分
                ProfileEditArea(model)
            }
        }
        Row(
            Modifier
                .fillMaxWidth()
                .padding(8.dp),
        ) {
            // Cancel and emoji are removed entirely while saving, so the user can neither discard
            // nor edit mid-save; the flexible spacer that follows still keeps Save right-aligned.
            if (!model.saving) {
                // Cancel does not leave the screen at once; it only raises showConfirm, and
                // leaving happens later through the dialog's onConfirm.
                TPComposeUtil2.DialogFlatButton(
                    text = stringResource(T.MR_cancel),
                    onClick = {
                        MyLog.dd("onCancelButtonClicked")
                        showConfirm = true
                    },
                    contentPadding = PaddingValues(16.dp, 8.dp, 16.dp, 8.dp),
                    icon = {
                        Icon(Icons.Default.Close, contentDescription = null)
                    },
                )
                Spacer(Modifier.width(8.dp))
                // Text is empty, so the Face icon alone labels this button.
                TPComposeUtil2.DialogFlatButton(
                    text = "",
                    onClick = {
                        MyLog.dd("onEmojiButtonClicked")
                        model.onEmojiButtonClicked()
                    },
                    contentPadding = PaddingValues(16.dp, 8.dp, 16.dp, 8.dp),
                    icon = {
                        Icon(Icons.Default.Face, contentDescription = null)
                    },
                )
            }
            Spacer(Modifier.weight(1f))
            // Save is hidden while loading and disabled while saving; the onClick check on
            // model.saving also drops a click that arrives before the disabled state takes effect.
            if (!loading) {
                TPComposeUtil2.DialogFlatButton(
                    text = stringResource(T.SAVE),
                    onClick = {
                        if (!model.saving) {
                            MyLog.dd("onSaveButtonClicked")
                            model.onSaveButtonClicked()
                        }
                    },
                    contentPadding = PaddingValues(24.dp, 8.dp, 24.dp, 8.dp),
                    enabled = !model.saving,
                    icon = {
                        if (model.saving) {
                            CircularProgressIndicator(
                                modifier = Modifier.size(18.dp),
                                color = TPColor.dialogButtonColor(),
                                strokeWidth = 2.dp,
                            )
                        } else {
                            Icon(
                                imageVector = Icons.Default.Check,
                                contentDescription = null,
                                modifier = Modifier.size(18.dp),
                                tint = TPColor.dialogButtonColor(),
                            )
                        }
                        Spacer(Modifier.width(8.dp))
                    },
                )
            }
        }
    }

    // onConfirm clears the flag before calling model.onDismissConfirmed, so the dialog is not
    // composed again while the model handles the discard.
    if (showConfirm) {
        ConfirmCancelDialog(
            onConfirm = {
                showConfirm = false
                model.onDismissConfirmed()
            },
            onCancel = { showConfirm = false },
        )
    }
    // Visibility is owned by the model: this composable never clears showBannerMenu itself and
    // relies on hideBannerMenu or the model's banner handler to do so.
    if (model.showBannerMenu) {
        BannerMenuDialog(
            onBannerClicked = { model.onBannerMenuChangeBanner() },
            onDismiss = { model.hideBannerMenu() },
        )
    }

    // The error dialog exists only while errorMessage is non-null; dismissing sets it back to
    // null, and a later exception shows a new one.
    errorMessage?.let { message ->
        ErrorDialog(
            text = message,
            onDismiss = { errorMessage = null },
        )
    }
}

/**
 * One-item menu with a banner_setup title and entry; picking the entry calls onBannerClicked, and
 * both the dialog's own dismiss and the footer row call onDismiss.
 */
@Composable
fun BannerMenuDialog(
    onBannerClicked: () -> Unit,
    onDismiss: () -> Unit,
) {
    val currentTheme = Theme.currentTheme
    val items = listOf(
        MenuItem(
            icon = IconResOrUrl.IconRes.from(TPIcons2.Publish),
            text = stringResource(T.banner_setup),
            onClick = onBannerClicked,
        ),
    )
    FennoRiaMenuDialog(
        title = {
            Text(text = stringResource(T.banner_setup))
        },
        items = items,
        onDismiss = onDismiss,
        theme = currentTheme,
        footer = {
            FennoRiaDialogSimpleFooterRow(onDismiss)
        },
    )
}

/**
 * Yes runs onConfirm, while No and an outside dismiss both run onCancel, so any way of closing the
 * dialog other than Yes keeps the edits.
 */
@Composable
fun ConfirmCancelDialog(
    onConfirm: () -> Unit,
    onCancel: () -> Unit,
) {
    AlertDialog(
        onDismissRequest = onCancel,
        confirmButton = {
            TextButton(onClick = onConfirm) {
                Text(text = stringResource(T.MR_yes))
            }
        },
        dismissButton = {
            TextButton(onClick = onCancel) {
                Text(text = stringResource(T.MR_no))
            }
        },
        title = {
            Text(text = stringResource(T.MR_confirm))
        },
        text = {
            Text(text = stringResource(T.MR_confirm_discard_changes))
        },
    )
}

/**
 * OK and an outside dismiss both call onDismiss; the title is the fixed MR_error string and the
 * body is the caller's text.
 */
@Composable
fun ErrorDialog(
    text: String,
    onDismiss: () -> Unit,
) {
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(onClick = onDismiss) {
                Text(text = stringResource(T.MR_ok))
            }
        },
        title = {
            Text(text = stringResource(T.MR_error))
        },
        text = { Text(text) },
    )
}

/**
 * Extension on ColumnScope so that children can use align(Alignment.CenterHorizontally) for the
 * avatar; all inputs read and write through the model.
 */
@Composable
fun ColumnScope.ProfileEditArea(model: MkyProfileEditViewModel) {
    val theme = Theme.currentTheme
    // バナー
    val bannerHeight = 96.dp + 16.dp + 8.dp
    val bannerUrl = model.bannerUrl
    val inspectionMode = LocalInspectionMode.current
    // The network image is loaded only for a non-empty URL outside previews; otherwise a solid
    // colour box takes its place, and both are clickable to start banner selection, as is the
    // button below.
    if (bannerUrl.isNotEmpty() && !inspectionMode) {
        AsyncImage(
            model = bannerUrl,
            contentDescription = "banner of " + model.displayName,
            modifier = Modifier
                .fillMaxWidth()
                .height(bannerHeight)
                .clickable {
                    MyLog.dd("onClickBanner")
                    model.selectBannerButtonClicked()
                },
            contentScale = ContentScale.Crop,
        )
    } else {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(bannerHeight)
                .background(Color(0xFF86B300)) // とりあえず固定
                .clickable {
                    MyLog.dd("onClickBanner")
                    model.selectBannerButtonClicked()
                },
        )
    }
    Button(
        colors = TPComposeUtil2.buttonColors3(theme.isLightTheme),
        shape = RoundedCornerShape(50),
        modifier = Modifier.fillMaxWidth(),
        onClick = {
            MyLog.dd("selectBannerButtonClicked")
            model.selectBannerButtonClicked()
        },
    ) {
        Text(text = stringResource(T.banner_setup))
    }
    // アイコン
    val avatarUrl = model.avatarUrl
    MyLog.dd("avatar: $avatarUrl")
    // Picks the avatar painter: an empty URL gives the app icon in previews and AccountCircle
    // otherwise, while a URL loads asynchronously and uses the app icon as placeholder only in
    // previews.
    val iconPainter = if (avatarUrl.isEmpty()) {
        if (inspectionMode) {
            TPIcons2.appIcon.painter
        } else {
            TPIcons2.AccountCircle.painter
        }
    } else {
        rememberAsyncImagePainter(
            model = avatarUrl,
            placeholder = if (inspectionMode) TPIcons2.appIcon.painter else null,
        )
    }
    Image(
        painter = iconPainter,
        contentDescription = "icon of " + model.displayName,
        modifier = with(TPComposeUtil2) {
            // with(TPComposeUtil2) brings clipIfUseRoundedThumbnail into scope; it comes last in
            // the chain, after padding, size and click handling.
            Modifier
                .padding(4.dp)
                .size(72.dp)
                .clickable {
                    MyLog.dd("onClickUserIcon")
                    model.onClickUserIcon()
                }
                .align(Alignment.CenterHorizontally)
                .clipIfUseRoundedThumbnail()
        },
    )
    // 名前
    Text(
        text = stringResource(T.MR_display_name),
        style = TextStyle(fontSize = 16.sp, color = theme.bodyTextColor.toColor),
        modifier = Modifier
            .fillMaxWidth()
            .padding(4.dp),
        textAlign = TextAlign.Start,
    )
    // The focus request waits 300ms after this area first enters composition and then targets the
    // display-name field; keyed on Unit, it does not run again on later recompositions.
    val focusRequester = remember { FocusRequester() }
    LaunchedEffect(Unit) {
        delay(300)
        focusRequester.requestFocus()
    }
    ManagedTextField(
        text = model.displayName,
        field = MkyProfileEditViewModel.FocusedField.DisplayName,
        model = model,
        onValueChange = model::changeDisplayName,
        singleLine = true,
        textStyle = TextStyle(fontSize = 16.sp, color = theme.bodyTextColor.toColor),
        modifier = Modifier
            .fillMaxWidth()
            .padding(4.dp)
            .focusRequester(focusRequester)
    )
    // 説明文
    Text(
        text = stringResource(T.MR_bio),
        style = TextStyle(fontSize = 16.sp, color = theme.bodyTextColor.toColor),
        modifier = Modifier
            .fillMaxWidth()
            .padding(4.dp),
        textAlign = TextAlign.Start,
    )
    // Multi-line with a fixed 200dp height, so a long bio scrolls inside the field rather than
    // growing the page.
    ManagedTextField(
        text = model.description,
        field = MkyProfileEditViewModel.FocusedField.Description,
        model = model,
        onValueChange = model::changeDescription,
        singleLine = false,
        textStyle = TextStyle(fontSize = 16.sp, color = theme.bodyTextColor.toColor),
        modifier = Modifier
            .fillMaxWidth()
            .height(200.dp)
            .padding(4.dp)
    )

    // フィールドヘッダ
    Text(
        text = stringResource(T.MR_fields),
        style = TextStyle(fontSize = 16.sp, color = theme.bodyTextColor.toColor),
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 4.dp, top = 8.dp, end = 4.dp, bottom = 4.dp),
        textAlign = TextAlign.Start,
    )
    // Builds model.fieldMax name/value pairs with 1-based labels, so i = 0 shows "... 1"; both
    // inputs of a pair share a FocusedField kind with all other pairs and are told apart only by
    // fieldIndex.
    for (i in 0 until model.fieldMax) {
        // フィールド名
        Text(
            text = "${stringResource(T.MR_field_name)} ${i + 1}",
            style = TextStyle(fontSize = 14.sp, color = theme.bodyTextColor.toColor),
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 4.dp, top = 4.dp, end = 4.dp),
            textAlign = TextAlign.Start,
        )
        ManagedTextField(
            text = model.getFieldName(i),
            field = MkyProfileEditViewModel.FocusedField.FieldName,
            model = model,
            onValueChange = { model.changeFieldName(i, it) },
            singleLine = false,
            textStyle = TextStyle(fontSize = 14.sp, color = theme.bodyTextColor.toColor),
            modifier = Modifier
                .fillMaxWidth()
                .padding(4.dp),
            fieldIndex = i,
        )
        // フィールド値
        Text(
            text = "${stringResource(T.MR_field_value)} ${i + 1}",
            style = TextStyle(fontSize = 14.sp, color = theme.bodyTextColor.toColor),
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 4.dp, top = 4.dp, end = 4.dp),
            textAlign = TextAlign.Start,
        )
        ManagedTextField(
            text = model.getFieldValue(i),
            field = MkyProfileEditViewModel.FocusedField.FieldValue,
            model = model,
            onValueChange = { model.changeFieldValue(i, it) },
            singleLine = false,
            textStyle = TextStyle(fontSize = 14.sp, color = theme.bodyTextColor.toColor),
            modifier = Modifier
                .fillMaxWidth()
                .padding(4.dp),
            fieldIndex = i,
        )
    }
}

/**
 * Text input that keeps the cursor in place when the model changes the text; fieldIndex stays -1
 * for single fields and is the row index for Fields entries.
 */
@Composable
fun ManagedTextField(
    text: String,
    field: MkyProfileEditViewModel.FocusedField,
    model: MkyProfileEditViewModel,
    onValueChange: (String) -> Unit,
    singleLine: Boolean,
    textStyle: TextStyle,
    modifier: Modifier = Modifier,
    fieldIndex: Int = -1, // Fields を対象にする場合に設定
) {
    // 選択範囲(コントロールの情報)を含むインスタンス
    var textFieldValue by remember(fieldIndex, field) { mutableStateOf(TextFieldValue(text)) }

    // 変更があったら textFieldValue を新しい text で再作成 (選択範囲は可能な範囲で保持)
    LaunchedEffect(text) {
        // Runs only when the incoming text differs from what the field already holds, which is not
        // the case after the user's own typing because onValueChange stores the new value first.
        if (textFieldValue.text != text) {
            // By default the cursor goes to the end of the new text, which is what an unfocused
            // field gets.
            var cursor = text.length
            if (fieldIndex >= 0) {
                // For Fields entries, both the kind and the row index must match the model's
                // recorded focus, because every row shares the same FocusedField value.
                if (model.focusedField == field && model.focusedFieldIndex == fieldIndex) {
                    // Moves the recorded cursor by the change in length: with old text "hello"
                    // (5), selectionStart 2 and a new 7-char text, cursor = 2 - 5 + 7 = 4, just
                    // past the two inserted chars.
                    cursor = model.selectionStart - textFieldValue.text.length + text.length
                }
            } else {
                if (model.focusedField == field) {
                    cursor = model.selectionStart - textFieldValue.text.length + text.length
                }
            }
            // Replaces the whole value with a collapsed selection at cursor; any selected range is
            // lost here.
            textFieldValue = TextFieldValue(text, TextRange(cursor, cursor))
        }
    }

    // onValueChange sets textFieldValue before calling the caller, so that the LaunchedEffect
    // above sees matching text when the model's copy comes back and does not move the cursor.
    TextField(
        textFieldValue,
        onValueChange = {
            textFieldValue = it // 選択範囲(コントロールの情報)を含むインスタンス
            onValueChange(it.text)
            model.updateFocusState(field, fieldIndex, it.selection.start, it.selection.end)
        },
        modifier = modifier.onFocusChanged { focusState ->
            // フォーカスを得たら現在の選択範囲を記録する
            if (focusState.isFocused) {
                // On gaining focus, the current selection is recorded before any typing, so a text
                // change from the model can be positioned even if the user has only tapped into
                // this field.
                model.updateFocusState(field, fieldIndex, textFieldValue.selection.start, textFieldValue.selection.end)
            }
        },
        textStyle = textStyle,
        singleLine = singleLine,
        colors = TPComposeUtil2.textFieldColors3(Theme.currentTheme.isLightTheme),
    )
}

/**
 * プレビュー
 */
@Preview(showBackground = true)
@Composable
fun MkyProfileEditScreenPreview_Loading() {
    // Preview with loading = true, which shows the progress bar in place of the form while the
    // Save button is hidden.
    TPComposeUtil2.prepareCommonPreviewConfig()
    val model = MkyProfileEditViewModel(SavedStateHandle()).apply {
        setPreviewData(loading = true, displayName = "test", description = "test description")
    }
    MkyProfileEditScreen(model = model)
}

/**
 * プレビュー
 */
@Preview(showBackground = true)
@Composable
fun MkyProfileEditScreenPreview() {
    // Preview with loading = false and a three-line description, showing the full form and all
    // three buttons.
    TPComposeUtil2.prepareCommonPreviewConfig()
    val model = MkyProfileEditViewModel(SavedStateHandle()).apply {
        setPreviewData(loading = false, displayName = "test", description = "test description1\nline2\nline3")
    }
    MkyProfileEditScreen(model = model)
}
