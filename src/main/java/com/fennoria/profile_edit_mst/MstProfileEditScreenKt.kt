/*
 * Builds the profile edit screen on top of MstProfileEditViewModel: the screen shows a progress
 * bar while loading, otherwise the banner, avatar, display name, description and a fixed number of
 * name/value field rows, above a bottom row of cancel, emoji and save buttons. Every text input
 * goes through ManagedTextField, which keeps its own TextFieldValue, pushes edits and the current
 * selection to the view model, and copies text changed by the view model back while trying to keep
 * the cursor in place. Dialogs are driven by state: cancel confirmation and error text live in the
 * screen, while banner-menu visibility comes from the view model. Exceptions from the view model
 * flow are turned into the error dialog.
 */
package com.fennoria.profile_edit_mst

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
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
import androidx.compose.runtime.collectAsState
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
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.SavedStateHandle
import coil3.compose.AsyncImage
import coil3.compose.rememberAsyncImagePainter
import com.fennoria.core.menu_dialog.MenuItem
import com.fennoria.core.universal_post.IconResOrUrl
import com.fennoria.core_compose.TPComposeUtil2
import com.fennoria.core_compose.FennoRiaDialogFooterRow
import com.fennoria.core_compose.FennoRiaMenuDialog
import com.fennoria.core_compose.toColor
import com.fennoria.core_compose.dialogButtonColor
import com.fennoria.core_compose.appIcon
import com.fennoria.core_compose.getPainter
import com.fennoria.domain.TPColor
import com.fennoria.domain.TPIcons2
import com.fennoria.domain.Theme
import jp.quasatro.util.MyLog
import kotlinx.coroutines.delay
import org.jetbrains.compose.resources.stringResource
import resources.Res
import resources.cancel
import resources.common_setting_profile_edit_field_name_hint
import resources.common_setting_profile_edit_field_value_hint
import resources.description
import resources.dialog_button_close
import resources.dialog_button_no
import resources.dialog_button_yes
import resources.display_name
import resources.error_title
import resources.menu_account_profile_edit_change_banner_title
import resources.menu_account_profile_edit_remove_banner_title
import resources.profile_edit_cancel_confirm_message
import resources.profile_edit_cancel_confirm_title
import resources.profile_edit_select_banner
import resources.profile_fields
import resources.save

/** バナー設定のメニューダイアログ */
@Composable
fun BannerMenuDialog(
    onChangeBanner: () -> Unit,
    onRemoveBanner: () -> Unit,
    onDismiss: () -> Unit,
) {
    val currentTheme = Theme.currentTheme
    // The two entries appear in this order, change first and remove second, and each passes its
    // callback straight to the menu item.
    val menuItems = listOf<MenuItem>(
        MenuItem(
            icon = IconResOrUrl.IconRes.from(TPIcons2.Publish),
            text = stringResource(Res.string.menu_account_profile_edit_change_banner_title),
            onClick = onChangeBanner,
        ),
        MenuItem(
            icon = IconResOrUrl.IconRes.from(TPIcons2.Delete),
            text = stringResource(Res.string.menu_account_profile_edit_remove_banner_title),
            onClick = onRemoveBanner,
        ),
    )
    FennoRiaMenuDialog(
        items = menuItems,
        onDismiss = onDismiss,
        theme = currentTheme,
    ) {
        // The footer has a single cancel button that calls the same onDismiss as closing the
        // dialog any other way.
        FennoRiaDialogFooterRow(
            stringResource(Res.string.cancel),
            onFirstClick = { onDismiss() },
        )
    }
}

/**
 * Yes runs onConfirm, while No and a tap outside both run onDismiss; the dialog never hides
 * itself, so the caller must clear its visibility state in both callbacks.
 */
@Composable
fun ConfirmCancelDialog(
    onConfirm: () -> Unit,
    onDismiss: () -> Unit,
) {
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(onClick = onConfirm) {
                Text(stringResource(Res.string.dialog_button_yes))
            }
        },
        dismissButton = {
            TextButton(onClick = onDismiss) {
                Text(stringResource(Res.string.dialog_button_no))
            }
        },
        title = { Text(stringResource(Res.string.profile_edit_cancel_confirm_title)) },
        text = { Text(stringResource(Res.string.profile_edit_cancel_confirm_message)) },
    )
}

/**
 * The message is shown as given; the close button and a tap outside both call onDismiss, which
 * must clear the message for the dialog to go away.
 */
@Composable
fun ErrorDialog(
    message: String,
    onDismiss: () -> Unit,
) {
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(onClick = onDismiss) {
                Text(stringResource(Res.string.dialog_button_close))
            }
        },
        title = { Text(stringResource(Res.string.error_title)) },
        text = { Text(message) },
    )
}

/**
 * Text field that owns its TextFieldValue so the cursor survives when the view model rewrites the
 * text, for example after inserting an emoji; every edit and focus gain reports field, fieldIndex
 * and selection to the view model. fieldIndex is -1 for single fields and the row number for
 * repeated ones.
 */
@Composable
fun ManagedTextField(
    text: String,
    field: MstProfileEditViewModel.FocusedField,
    viewModel: MstProfileEditViewModel,
    onValueChange: (String) -> Unit,
    singleLine: Boolean,
    textStyle: TextStyle,
    modifier: Modifier = Modifier,
    fieldIndex: Int = -1,
) {
    // Keyed on fieldIndex and field so each repeated row keeps separate state; text is not a key,
    // so later changes from the view model arrive through the effect below, and the first value
    // starts with the default selection at the beginning of the text.
    var textFieldValue by remember(fieldIndex, field) {
        mutableStateOf(TextFieldValue(text = text))
    }

    // ViewModel -> Local 同期
    LaunchedEffect(text) {
        // When the change came from typing here, the local text already matches, so nothing is
        // reset and the cursor the user placed is kept.
        if (textFieldValue.text != text) {
            // Single fields match on field kind only; repeated rows also need the same index, so
            // FieldName row 0 is not treated as focused when row 2 has focus.
            val isFocused = if (fieldIndex >= 0) {
                viewModel.focusedField == field && viewModel.focusedFieldIndex == fieldIndex
            } else {
                viewModel.focusedField == field
            }
            val cursorPosition = if (isFocused) {
                // Keeps the cursor the same distance from the end as before. Example: old text
                // "hello" with selectionStart 2 leaves a suffix of 3; new text "heXYllo" (7 chars)
                // puts the cursor at 4, right after the inserted "XY".
                val suffixLength = textFieldValue.text.length - viewModel.selectionStart
                val newCursorPosition = text.length - suffixLength
                newCursorPosition
            } else {
                // A field without focus gets its cursor at the end of the new text.
                text.length
            }
            textFieldValue = TextFieldValue(
                text = text,
                selection = TextRange(cursorPosition, cursorPosition),
            )
        }
    }

    val theme = Theme.currentTheme
    TextField(
        value = textFieldValue,
        colors = TPComposeUtil2.textFieldColors3(theme.isLightTheme()),
        modifier = modifier.onFocusChanged {
            if (it.isFocused) {
                viewModel.updateFocusState(
                    field,
                    fieldIndex,
                    textFieldValue.selection.start,
                    textFieldValue.selection.end,
                )
            }
        },
        onValueChange = {
            textFieldValue = it
            onValueChange(it.text)
            viewModel.updateFocusState(
                field,
                fieldIndex,
                it.selection.start,
                it.selection.end,
            )
        },
        textStyle = textStyle,
        singleLine = singleLine,
    )
}

@Composable
fun MstProfileEditScreen(viewModel: MstProfileEditViewModel) {
    // Collected with initial 0; reading the value makes the screen recompose each time the flow
    // emits a new count.
    val redrawCount by viewModel.redrawCount.collectAsState(initial = 0)
    println("MstProfileEditScreen: $redrawCount")

    LaunchedEffect(key1 = redrawCount) {
    }

    var showConfirmCancelDialog by remember { mutableStateOf(false) }
    var errorMessage by remember { mutableStateOf<String?>(null) }

    // Runs while the screen is composed and restarts only if a different view model is passed.
    // Each exception is logged; a validation exception's message is used without the fallback, any
    // other falls back to "Unknown error" when its message is null.
    LaunchedEffect(viewModel) {
        viewModel.exceptionOccurred.collect { e ->
            MyLog.ee(e)
            errorMessage = when (e) {
                is ProfileEditValidationException -> e.message
                else -> e.message ?: "Unknown error"
            }
        }
    }

    println("MstProfileEditScreen: theme=${Theme.currentTheme.themeName.rawValue}")
    // Read once per composition and used both to swap the content for a progress bar and to hide
    // the save button.
    val loading = viewModel.loading
    Column(modifier = Modifier.fillMaxWidth()) {
        // The weight gives this scrolling column all height left over after the button row,
        // keeping the buttons at the bottom.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
                .padding(horizontal = 8.dp)
                .verticalScroll(rememberScrollState()),
        ) {
            if (loading) {
                Spacer(modifier = Modifier.weight(1f))
                Box(
                    modifier = Modifier.padding(32.dp).fillMaxWidth(),
                    contentAlignment = Alignment.Center,
                ) {
                    LinearProgressIndicator(modifier = Modifier.fillMaxWidth())
                }
                Spacer(modifier = Modifier.weight(1f))
            } else {
                // ProfileEditArea is a ColumnScope extension so it can center the avatar with
                // align.
                ProfileEditArea(viewModel)
            }
        }

        Row(modifier = Modifier.fillMaxWidth().padding(8.dp)) {
            // Cancel and emoji are removed while saving, so the user cannot leave or edit text in
            // the middle of a save.
            if (!viewModel.saving) {
                TPComposeUtil2.DialogFlatButton(
                    stringResource(Res.string.cancel),
                    {
                        MyLog.dd("onCancelButtonClicked")
                        showConfirmCancelDialog = true
                    },
                    contentPadding = PaddingValues(16.dp, 8.dp, 16.dp, 8.dp),
                ) {
                    Icon(Icons.Default.Close, contentDescription = null)
                }
                Spacer(modifier = Modifier.width(8.dp))
                // Empty label, so this button shows only the face icon; the action is entirely
                // delegated to the view model.
                TPComposeUtil2.DialogFlatButton(
                    "",
                    {
                        MyLog.dd("onEmojiButtonClicked")
                        viewModel.onEmojiButtonClicked()
                    },
                    contentPadding = PaddingValues(16.dp, 8.dp, 16.dp, 8.dp),
                ) {
                    Icon(Icons.Default.Face, contentDescription = null)
                }
            }
            // The weighted spacer pushes the save button to the far right, whether or not the left
            // buttons are shown.
            Spacer(modifier = Modifier.weight(1f))
            // The save button is hidden during loading, so there is nothing to save before the
            // profile arrives.
            if (!loading) {
                TPComposeUtil2.DialogFlatButton(
                    stringResource(Res.string.save),
                    {
                        // Repeats the enabled check so a click delivered before the button
                        // disables cannot start a second save.
                        if (!viewModel.saving) {
                            MyLog.dd("onSaveButtonClicked")
                            viewModel.onSaveButtonClicked()
                        }
                    },
                    contentPadding = PaddingValues(24.dp, 8.dp, 24.dp, 8.dp),
                    enabled = !viewModel.saving,
                ) {
                    // While saving, a small spinner in the dialog button color replaces the check
                    // icon at the same 18 dp size.
                    if (viewModel.saving) {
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
                    Spacer(modifier = Modifier.width(8.dp))
                }
            }
        }

        if (showConfirmCancelDialog) {
            // Yes closes the dialog and tells the view model the user confirmed leaving; No only
            // closes it.
            ConfirmCancelDialog(
                onConfirm = {
                    showConfirmCancelDialog = false
                    viewModel.onDismissConfirmed()
                },
                onDismiss = { showConfirmCancelDialog = false },
            )
        }

        // バナー設定メニュー
        if (viewModel.showBannerMenu) {
            // Visibility is owned by the view model, so both choices and dismissal go through it
            // rather than local state.
            BannerMenuDialog(
                onChangeBanner = { viewModel.onBannerMenuChangeBanner() },
                onRemoveBanner = { viewModel.onBannerMenuRemoveBanner() },
                onDismiss = { viewModel.hideBannerMenu() },
            )
        }

        // エラーダイアログ
        errorMessage?.let { message ->
            ErrorDialog(
                message = message,
                onDismiss = { errorMessage = null },
            )
        }
    }
}

/**
 * Preview with a fresh view model built from an empty SavedStateHandle and filled by
 * setPreviewData with false as the first argument.
 */
@Composable
fun MstProfileEditScreenPreview() {
    TPComposeUtil2.prepareCommonPreviewConfig()
    MstProfileEditScreen(
        viewModel = MstProfileEditViewModel(SavedStateHandle())
            .apply {
                setPreviewData(false, "test", "test description1\nline2\nline3")
            },
    )
}

@Composable
fun MstProfileEditScreenPreview_Loading() {
    // Same preview with true as the first argument of setPreviewData, as used for the loading
    // state.
    TPComposeUtil2.prepareCommonPreviewConfig()
    MstProfileEditScreen(
        viewModel = MstProfileEditViewModel(SavedStateHandle())
            .apply {
                setPreviewData(true, "test", "test description")
            },
    )
}

/**
 * Lays out the editable profile inside the screen's scrolling column: banner and its button,
 * avatar, display name, description, then fieldMax rows of name and value inputs. Tapping the
 * banner, its button or the avatar is forwarded to the view model.
 */
@Composable
fun ColumnScope.ProfileEditArea(
    viewModel: MstProfileEditViewModel,
) {
    val theme = Theme.currentTheme
    val bannerHeight = 96.dp
    val spaceHeight = 16.dp
    // 96 + 16 + 8 gives a banner 120 dp tall.
    val totalHeight = bannerHeight + spaceHeight + 8.dp

    val bannerUrl = viewModel.bannerUrl
    val isPreview = LocalInspectionMode.current
    // The remote image is loaded only for a non-empty URL outside previews; otherwise a solid blue
    // box of the same size stands in and reacts to taps the same way.
    if (bannerUrl.isNotEmpty() && !isPreview) {
        AsyncImage(
            model = bannerUrl,
            contentDescription = "banner of ${viewModel.displayName}",
            modifier = Modifier
                .fillMaxWidth()
                .height(totalHeight)
                .clickable {
                    MyLog.dd("onClickBanner")
                    viewModel.selectBannerButtonClicked()
                },
            contentScale = ContentScale.Crop,
        )
    } else {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(totalHeight)
                .background(Color(0xFF1D86FF))
                .clickable {
                    MyLog.dd("onClickBanner")
                    viewModel.selectBannerButtonClicked()
                },
        )
    }

    // The button triggers the same view model call as tapping the banner itself.
    Button(
        onClick = {
            MyLog.dd("selectBannerButtonClicked")
            viewModel.selectBannerButtonClicked()
        },
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(50),
        colors = TPComposeUtil2.buttonColors3(theme.isLightTheme()),
    ) {
        Text(stringResource(Res.string.profile_edit_select_banner))
    }

    val avatarSize = 72.dp
    val avatarUrl = viewModel.avatarUrl
    MyLog.dd("avatar: $avatarUrl")
    // An empty URL shows the app icon in previews and the account circle otherwise; a non-empty
    // URL is loaded asynchronously, with the app icon as placeholder only in previews.
    val painter = if (avatarUrl.isEmpty()) {
        if (isPreview) {
            TPIcons2.appIcon.getPainter()
        } else {
            TPIcons2.AccountCircle.getPainter()
        }
    } else {
        val placeholder = if (isPreview) {
            TPIcons2.appIcon.getPainter()
        } else {
            null
        }
        rememberAsyncImagePainter(avatarUrl, placeholder = placeholder)
    }

    // Whether the avatar is clipped is decided by clipIfUseRoundedThumbnail, not here.
    Image(
        painter = painter,
        contentDescription = "icon of ${viewModel.displayName}",
        modifier = TPComposeUtil2.clipIfUseRoundedThumbnail(
            Modifier
                .padding(4.dp)
                .size(avatarSize)
                .clickable {
                    MyLog.dd("onClickUserIcon")
                    viewModel.onClickUserIcon()
                }
                .align(Alignment.CenterHorizontally),
        ),
    )

    Text(
        stringResource(Res.string.display_name),
        modifier = Modifier.fillMaxWidth().padding(4.dp),
        textAlign = TextAlign.Start,
        style = TextStyle(color = theme.bodyTextColor.toColor, fontSize = 16.sp),
    )

    // 表示後に表示名の入力欄へフォーカスを移す
    val focusRequester = remember { FocusRequester() }
    // The Unit key runs this once each time the area enters composition, so focus moves again if
    // loading hides and then restores the area; it waits 300 ms before asking for focus.
    LaunchedEffect(Unit) {
        delay(300)
        focusRequester.requestFocus()
    }

    // Single-line and left with the default fieldIndex of -1, so the focus check compares only the
    // field kind.
    ManagedTextField(
        text = viewModel.displayName,
        field = MstProfileEditViewModel.FocusedField.DisplayName,
        viewModel = viewModel,
        onValueChange = { viewModel.changeDisplayName(it) },
        singleLine = true,
        textStyle = TextStyle(color = theme.bodyTextColor.toColor, fontSize = 16.sp),
        modifier = Modifier.fillMaxWidth().padding(4.dp).focusRequester(focusRequester),
    )

    Text(
        stringResource(Res.string.description),
        modifier = Modifier.fillMaxWidth().padding(4.dp),
        textAlign = TextAlign.Start,
        style = TextStyle(color = theme.bodyTextColor.toColor, fontSize = 16.sp),
    )

    // Multi-line with a fixed 200 dp height, so longer text scrolls inside the field.
    ManagedTextField(
        text = viewModel.description,
        field = MstProfileEditViewModel.FocusedField.Description,
        viewModel = viewModel,
        onValueChange = { viewModel.changeDescription(it) },
        singleLine = false,
        textStyle = TextStyle(color = theme.bodyTextColor.toColor, fontSize = 16.sp),
        modifier = Modifier.fillMaxWidth().height(200.dp).padding(4.dp),
    )

    Text(
        stringResource(Res.string.profile_fields),
        modifier = Modifier.fillMaxWidth().padding(start = 4.dp, top = 8.dp, end = 4.dp, bottom = 4.dp),
        textAlign = TextAlign.Start,
        style = TextStyle(color = theme.bodyTextColor.toColor, fontSize = 16.sp),
    )

    // fieldMax decides how many row pairs appear; with 0 the section shows only its heading.
    val maxFields = viewModel.fieldMax
    for (i in 0 until maxFields) {
        // Labels are numbered from 1, so index 0 reads as the hint followed by " 1".
        val fieldLabel = stringResource(Res.string.common_setting_profile_edit_field_name_hint) +
            " ${i + 1}"
        Text(
            fieldLabel,
            modifier = Modifier.fillMaxWidth().padding(start = 4.dp, top = 4.dp, end = 4.dp),
            textAlign = TextAlign.Start,
            style = TextStyle(color = theme.bodyTextColor.toColor, fontSize = 14.sp),
        )
        // Passing fieldIndex i gives each row its own remembered state and focus identity, and the
        // change callback captures i so the edit lands in the right row.
        ManagedTextField(
            text = viewModel.getFieldName(i),
            field = MstProfileEditViewModel.FocusedField.FieldName,
            viewModel = viewModel,
            onValueChange = { viewModel.changeFieldName(i, it) },
            singleLine = false,
            textStyle = TextStyle(color = theme.bodyTextColor.toColor, fontSize = 14.sp),
            modifier = Modifier.fillMaxWidth().padding(4.dp),
            fieldIndex = i,
        )
        val valueLabel = stringResource(Res.string.common_setting_profile_edit_field_value_hint) +
            " ${i + 1}"
        Text(
            valueLabel,
            modifier = Modifier.fillMaxWidth().padding(start = 4.dp, top = 4.dp, end = 4.dp),
            textAlign = TextAlign.Start,
            style = TextStyle(color = theme.bodyTextColor.toColor, fontSize = 14.sp),
        )
        // The value input mirrors the name input above, using the FieldValue kind with the same
        // index i.
        ManagedTextField(
            text = viewModel.getFieldValue(i),
            field = MstProfileEditViewModel.FocusedField.FieldValue,
            viewModel = viewModel,
            onValueChange = { viewModel.changeFieldValue(i, it) },
            singleLine = false,
            textStyle = TextStyle(color = theme.bodyTextColor.toColor, fontSize = 14.sp),
            modifier = Modifier.fillMaxWidth().padding(4.dp),
            fieldIndex = i,
        )
    }
}
