/*
 * Renders the dialog body for creating or editing a clip, with the view model holding all form
 * state. The name field, the description field and the public checkbox each collect a flow from
 * the view model and write user input straight back into it, so the screen shows only what the
 * flows hold. A null mEditClipId selects the create title and any other value selects the edit
 * title. Cancel calls dismiss(null) and Done calls createOrEdit(), both on the view model. A
 * preview builds a view model with a fixed account and no clip id.
 */
package com.fennoria.pf_fediverse.mky_clip_edit_dialog

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Checkbox
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.painter.BitmapPainter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.graphics.drawable.toBitmap
import com.fennoria.core_compose.TPComposeUtil
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.FontSize
import com.fennoria.domain.TPIcons
import com.fennoria.domain.Theme
import com.fennoria.icon_api.toDrawable
import com.fennoria.public_resource.R as SharedAppResources
import com.fennoria.shared_core.R as CommonAppResources
import kotlinx.coroutines.delay

@Composable
fun MkyClipEditDialogFragmentScreen(
    modifier: Modifier = Modifier,
    viewModel: MkyClipEditDialogFragmentViewModel,
) {
    // Collecting redrawCount recomposes the whole screen whenever the view model emits a new
    // count; it reads 0 until the first emission.
    val redrawCount by viewModel.redrawCount.collectAsState(0)
    println("MkyClipEditDialogFragmentScreen: $redrawCount")
    LaunchedEffect(redrawCount) {

    }

    // Inside this block, mEditClipId, clipPublic, dismiss and createOrEdit resolve as view model
    // members without a prefix.
    with(viewModel) {
        // Both values are read on every recomposition; the scale multiplies the 14sp title and the
        // 12sp checkbox label, so a scale of 1.5 gives 21sp and 18sp.
        val fontScale = FontSize.composeFontScale
        val theme = Theme.currentTheme
        Column(modifier = modifier.padding(4.dp)) {
            // The chosen title string is also used as the icon's content description, so both
            // change together.
            val textTitle = (if (mEditClipId == null) {
                stringResource(SharedAppResources.string.menu_create_clip)
            } else {
                stringResource(SharedAppResources.string.menu_edit_clip)
            })/** 作成 or 編集 **/
            // アイコン＋作成/編集の文字列を表示
            Row(
                modifier = modifier
                    .fillMaxWidth()
                    .padding(8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // アイコン取得
                val painter = if (LocalInspectionMode.current) {
                    // The preview renders a packaged drawable resource in place of the runtime
                    // icon.
                    painterResource(id = CommonAppResources.drawable.ic_launcher)
                } else {
                    // On a device the icon is converted from a drawable to a bitmap and then to an
                    // ImageBitmap using the current context.
                    BitmapPainter(
                        TPIcons.createClip.toDrawable(LocalContext.current)
                            .toBitmap()
                            .asImageBitmap()
                    )
                }
                Image(
                    painter,
                    contentDescription = textTitle,
                    modifier = Modifier
                        .size(36.dp)
                        .padding(end = 4.dp)
                )
                // 作成/編集
                Text(
                    text = buildAnnotatedString { append(textTitle) },
                    modifier = Modifier.fillMaxWidth(),
                    textAlign = TextAlign.Start,
                    style = TextStyle(
                        color = Color(theme.bodyTextColor.value),
                        fontSize = 14.sp * fontScale,
                    ),
                )
            }
            // クリップ名EditViewのフォーカス
            val focusRequester = remember {
                // remember keeps one FocusRequester across recompositions, so the effect below and
                // the name field's modifier refer to the same instance.
                FocusRequester()
            }

            // Keyed on Unit, this runs once when the screen enters composition. Focus is requested
            // after a 300 ms delay, once the name field with its focusRequester modifier has been
            // composed.
            LaunchedEffect(Unit) {
                delay(300)
                focusRequester.requestFocus()
            }
            // クリップ名EditView表示
            val clipName by viewModel.clipName.collectAsState("")
            // The field's value comes from the flow; each keystroke writes to the flow, which
            // re-emits and recomposes the field with the new text.
            OutlinedTextField(
                value = clipName,
                onValueChange = {
                    viewModel.clipName.value = it
                },
                label = {
                    Text(stringResource(id = SharedAppResources.string.create_clip_name_hint))
                },
                singleLine = true,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(8.dp)
                    .focusRequester(focusRequester),
            )
            // 説明EditView表示
            val clipDescription by viewModel.clipDescription.collectAsState("")
            // With weight(1f), the description field takes whatever Column height the other rows
            // leave, so it stretches with the dialog, for example within the preview's 600dp.
            OutlinedTextField(
                value = clipDescription,
                onValueChange = {
                    viewModel.clipDescription.value = it
                },
                label = {
                    Text(stringResource(id = SharedAppResources.string.create_clip_description_hint))
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(8.dp)
                    .weight(1f),
            )
            // チェックTextView表示
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(4.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The checkbox and the label beside it both write the same clipPublic flow, so
                // tapping either one flips a single shared value.
                val checked by clipPublic.collectAsState(false)
                Checkbox(
                    checked = checked,
                    onCheckedChange = {
                        clipPublic.value = it
                    }
                )
                Text(
                    stringResource(SharedAppResources.string.create_clip_public),
                    modifier = Modifier
                        .clickable {
                            // The toggle reads the flow's current value directly, not the
                            // collected state, and stores its negation.
                            clipPublic.value = !clipPublic.value
                        }
                        .padding(4.dp),
                    textAlign = TextAlign.Start,
                    style = TextStyle(
                        color = Color(theme.bodyTextColor.value),
                        fontSize = 12.sp * fontScale,
                    ),
                )
            }
            // ボタン(キャンセル/決定)表示
            Row(
                modifier = modifier
                    .fillMaxWidth()
                    .height(48.dp)
                    .padding(4.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // キャンセルボタン表示
                TextButton(
                    onClick = {
                        dismiss(null)
                    },
                    colors = ButtonDefaults.buttonColors(backgroundColor = MaterialTheme.colors.surface),
                ) {
                    Text(text = stringResource(id = SharedAppResources.string.cancel))
                }
                // The weighted spacer absorbs all free width, pushing Cancel to the left edge and
                // Done to the right edge.
                Spacer(modifier = Modifier.weight(1f))
                // 決定ボタン表示
                TextButton(
                    onClick = { createOrEdit() },
                    colors = ButtonDefaults.buttonColors(backgroundColor = MaterialTheme.colors.surface),
                ) {
                    // Done passes no arguments; createOrEdit works only from the state the view
                    // model already holds.
                    Text(text = stringResource(id = SharedAppResources.string.done))
                }
            }
        }
    }
}

/**
 * The preview renders with the Japanese locale at a fixed height of 600dp.
 */
@Preview(showBackground = true, heightDp = 600, locale = "ja")
@Composable
fun ScreenPreview() {
    // Common preview configuration is prepared before the screen composes.
    TPComposeUtil.prepareCommonPreviewConfig()
    MkyClipEditDialogFragmentScreen(
        viewModel = MkyClipEditDialogFragmentViewModel().also {
            // A fixed account makes the view model usable without a real session.
            it.mTabAccountIdWIN = AccountIdWIN.of("aaa", "fedibird.com")
            // A null id makes the preview show the create title.
            it.mEditClipId = null
        }
    )
}
