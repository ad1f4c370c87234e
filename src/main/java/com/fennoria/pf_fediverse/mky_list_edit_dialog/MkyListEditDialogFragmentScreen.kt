/*
 * Renders the body of a dialog for creating or editing a list, reading all of its state from the
 * view model passed in. A null mEditListId selects create mode, and that choice sets both the
 * title string and the title icon. The text field reads viewModel.listTitle and writes every edit
 * back to it. The OK button then calls createOrEdit, and Cancel calls dismiss(null). A preview
 * function builds a view model by hand so the layout shows in create mode.
 */
package com.fennoria.pf_fediverse.mky_list_edit_dialog

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.painter.BitmapPainter
import androidx.compose.ui.graphics.painter.Painter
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
import com.fennoria.icon_api.toDrawable
import com.fennoria.public_resource.R

import kotlinx.coroutines.delay

@Composable
fun MkyListEditDialogFragmentScreen(
    modifier: Modifier = Modifier,
    viewModel: MkyListEditDialogFragmentViewModel,
) {
    // Collecting redrawCount subscribes this composable to it, so each new value the view model
    // emits forces a recomposition; 0 is used until the first emission.
    val redrawCount = viewModel.redrawCount.collectAsState(0)
    // Prints once per recomposition with the current count, which shows how often the screen is
    // redrawn.
    println("MkyListEditDialogFragmentScreen: " + redrawCount.value)

    // redrawCount が変わるたびに再コンポーズさせる
    LaunchedEffect(redrawCount.value) {
    }

    Column(
        modifier = modifier
            .padding(4.dp)
    ) {
        // Any non-null list id means edit mode. This single flag drives both the title text and
        // the icon below.
        val isCreate = viewModel.mEditListId == null
        val titleText = if (isCreate) {
            stringResource(id = R.string.title_activity_list_create)
        } else {
            stringResource(id = R.string.title_activity_list_edit)
        }

        Row(
            modifier = modifier
                .fillMaxWidth()
                .padding(8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // ダイアログタイトル
            // プレビュー時はランチャーアイコンを表示する
            val painter: Painter = if (LocalInspectionMode.current) {
                painterResource(com.fennoria.shared_core.R.drawable.ic_launcher)
            } else {
                // At runtime the TPIcons icon is turned into a drawable, then a bitmap, then an
                // ImageBitmap. This is not remembered, so the conversion repeats on every
                // recomposition of this row.
                BitmapPainter(
                    (if (isCreate) TPIcons.createList else TPIcons.editList)
                        .toDrawable(LocalContext.current)
                        .toBitmap()
                        .asImageBitmap()
                )
            }
            // titleText is also passed as the content description, so accessibility services read
            // the same create or edit title.
            Image(painter = painter, titleText, modifier = Modifier
                .size(36.dp)
                .padding(end = 4.dp))
            // The 14 sp base is multiplied by the app's font scale; for example, a scale of 1.5
            // gives 21 sp.
            val composeFontScale = FontSize.composeFontScale
            Text(
                buildAnnotatedString {
                    append(titleText)
                },
                Modifier.fillMaxWidth(),
                textAlign = TextAlign.Start,
                style = TextStyle(fontSize = 14.sp * composeFontScale)
            )
        }
        // リスト名入力フォーム
        run {
            // remember keeps one FocusRequester across recompositions, so the modifier and the
            // effect below share the same instance.
            val focusRequester = remember { FocusRequester() }
            // Keyed on Unit, this runs only once, when the field first enters composition, not on
            // later redraws. The focus request waits 300 ms after that.
            LaunchedEffect(Unit) {
                delay(300)
                focusRequester.requestFocus()
            }
            // The field shows whatever listTitle holds, and onValueChange assigns to
            // listTitle.value, so the view model stays the single owner of the typed name.
            TextField(
                value = viewModel.listTitle.collectAsState("").value,
                onValueChange = { viewModel.listTitle.value = it },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(8.dp)
                    .focusRequester(focusRequester),
                label = { Text(stringResource(id = R.string.list_name)) },
                singleLine = true,
            )
        }
        // A fixed 128 dp gap separates the input from the buttons.
        Spacer(Modifier.height(128.dp))
        // 作成(または編集)ボタンなど
        Row(
            modifier = modifier
                .fillMaxWidth()
                .height(48.dp)
                .padding(4.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Button(
                {
                    // Cancel passes null to dismiss and never calls createOrEdit.
                    viewModel.dismiss(null)
                },
                colors = ButtonDefaults.buttonColors(backgroundColor = MaterialTheme.colors.secondary)
            ) {
                Text(stringResource(id = R.string.cancel))
            }
            // The weighted spacer and the weighted OK button split the width left after Cancel
            // evenly. OK therefore takes about half of that space, while Cancel keeps its natural
            // width.
            Spacer(Modifier.weight(1f))
            // createOrEdit takes no arguments; the name it may need is already in listTitle from
            // the field above.
            Button(
                { viewModel.createOrEdit() },
                Modifier.weight(1f),
                colors = ButtonDefaults.buttonColors(backgroundColor = MaterialTheme.colors.primary)
            ) {
                Text(stringResource(id = android.R.string.ok))
            }
        }
    }
}

@Composable
@Preview
fun ScreenPreview() {
    // Shared preview settings are applied before the view model and screen are built.
    TPComposeUtil.prepareCommonPreviewConfig()

    val viewModel = MkyListEditDialogFragmentViewModel()
    viewModel.mTabAccountIdWIN = AccountIdWIN.of("aaa", "fedibird.com")
    // A null list id puts the preview in create mode, showing the create title and, in inspection
    // mode, the launcher icon.
    viewModel.mEditListId = null
    viewModel.enableExclusive.value = true
    MkyListEditDialogFragmentScreen(viewModel = viewModel)
}
