/*
 * Renders the Compose body of a dialog that creates or edits a list, reading and writing flows
 * held by MstListEditDialogFragmentViewModel. A null mEditListId on the view model selects create
 * mode, which picks both the title string and the header icon. Each input, the name field, the
 * exclusive checkbox and the replies policy radio group, collects a flow from the view model and
 * writes user changes straight back to that flow's value, so the view model holds the form state.
 * Cancel calls dismiss(null) and OK calls createOrEdit(), leaving any saving to the view model. A
 * preview builds a view model by hand to show create mode with the exclusive option visible.
 */
package com.fennoria.pf_fediverse.mst_list_edit_dialog

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.selection.selectableGroup
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Checkbox
import androidx.compose.material.MaterialTheme
import androidx.compose.material.RadioButton
import androidx.compose.material.Text
import androidx.compose.material.TextField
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
import androidx.compose.ui.semantics.Role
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
import com.fennoria.public_resource.R
import kotlinx.coroutines.delay
import torvanix.api.entity.MstListRepliesPolicy

@Composable
fun MstListEditDialogFragmentScreen(
    modifier: Modifier = Modifier,
    viewModel: MstListEditDialogFragmentViewModel,
) {
    // Collecting redrawCount with initial value 0 makes this composable recompose whenever the
    // view model emits a new count.
    val redrawState = viewModel.redrawCount.collectAsState(0)
    val redrawCount = redrawState.value
    println("MstListEditDialogFragmentScreen: $redrawCount")
    LaunchedEffect(redrawCount) {
    }
    // Read once per composition, fontScale multiplies every text size below, so 14.sp with a scale
    // of 1.5 gives 21.sp.
    val fontScale = FontSize.composeFontScale
    val theme = Theme.currentTheme

    Column(modifier = modifier.padding(4.dp)) {
        //
        // タイトル行
        //
        val isCreate = viewModel.mEditListId == null
        // A null edit id gives the create title, and any non-null id gives the edit title.
        val title = if (isCreate) {
            stringResource(id = R.string.title_activity_list_create)
        } else {
            stringResource(id = R.string.title_activity_list_edit)
        }
        Row(
            verticalAlignment = Alignment.CenterVertically,
            modifier = modifier.fillMaxWidth().padding(8.dp),
        ) {
            // プレビューではアプリアイコンを表示する
            val painter = if (LocalInspectionMode.current) {
                painterResource(id = com.fennoria.shared_core.R.drawable.ic_launcher)
            } else {
                // Outside preview, the icon is converted from drawable to Bitmap to ImageBitmap on
                // each composition so BitmapPainter can draw it, using createList in create mode
                // and editList otherwise.
                BitmapPainter(
                    (if (isCreate) TPIcons.createList else TPIcons.editList)
                        .toDrawable(LocalContext.current)
                        .toBitmap()
                        .asImageBitmap()
                )
            }
            // The title doubles as the content description, so accessibility services announce the
            // same text shown beside the icon.
            Image(
                    modifier = Modifier.size(36.dp).padding(end = 4.dp),
                    painter = painter,
                    contentDescription = title
            )
            Text(
                text = buildAnnotatedString { append(title) },
                modifier = Modifier.fillMaxWidth(),
                textAlign = TextAlign.Start,
                style = TextStyle(fontSize = 14.sp * fontScale),
            )
        }

        // リスト名入力欄
        val listTitle = viewModel.listTitle
        val beforeFocusModifier = Modifier
                .fillMaxWidth()
                .padding(8.dp)
        // remember keeps one FocusRequester across recompositions, so the instance attached to the
        // TextField is the same one the effect below asks for focus.
        val focusRequester = remember { FocusRequester() }
        // Keyed on Unit, this runs once when the screen enters composition and waits 300 ms before
        // asking for focus, so the request comes after the TextField below has been composed with
        // the requester attached.
        LaunchedEffect(Unit) {
            delay(300)
            focusRequester.requestFocus()
        }
        // The field shows what the flow emits, starting from "", and each keystroke is written
        // back to listTitle.value, so the typed text appears only after the flow delivers it.
        TextField(
            modifier = beforeFocusModifier.focusRequester(focusRequester),
            value = listTitle.collectAsState("").value,
            onValueChange = { listTitle.value = it },
            label = { Text(text = stringResource(id = R.string.list_name)) },
            singleLine = true,
        )
        // The exclusive row is composed only while enableExclusive is true; when it is false,
        // listExclusive keeps whatever value it already had.
        val enableExclusive by viewModel.enableExclusive.collectAsState(false)
        if (enableExclusive) {
            // 排他チェックボックス
            Row(
                verticalAlignment = Alignment.CenterVertically,
                modifier = Modifier.fillMaxWidth().padding(4.dp),
            ) {
                val listExclusive = viewModel.listExclusive.collectAsState(false).value
                Checkbox(
                        checked = listExclusive,
                        onCheckedChange = { viewModel.listExclusive.value = it },
                )
                // Tapping the label flips the same flow the checkbox writes, so false becomes true
                // and true becomes false, giving the label and the box the same effect.
                Text(
                    stringResource(id = R.string.list_exclusive),
                    modifier = Modifier
                        .clickable { viewModel.listExclusive.value = !viewModel.listExclusive.value }
                        .padding(4.dp),
                    textAlign = TextAlign.Start,
                    style = TextStyle(
                        color = Color(theme.bodyTextColor.value),
                        fontSize = 12.sp * fontScale,
                    ),
                )
            }
        }
        // 返信の表示設定
        Text(
            text = stringResource(id = R.string.mst_list_show_replies),
            modifier = Modifier.fillMaxWidth().padding(8.dp),
            textAlign = TextAlign.Start,
            style = TextStyle(fontSize = 12.sp * fontScale),
        )
        // MstListRepliesPolicy.List is shown as selected until the flow delivers its first value.
        val listRepliesPolicy by viewModel.listRepliesPolicy.collectAsState(MstListRepliesPolicy.List)
        // selectableGroup marks the three rows as one group for accessibility, and because each
        // row compares against the single listRepliesPolicy, only one of them is selected at a
        // time.
        Column(Modifier.selectableGroup()) {
            // Each pair links a policy to its label resource, and the list order is the order of
            // the rows on screen.
            listOf(
                Pair(MstListRepliesPolicy.None, R.string.mst_list_replies_policy_none),
                Pair(MstListRepliesPolicy.List, R.string.mst_list_replies_policy_list),
                Pair(MstListRepliesPolicy.Followed, R.string.mst_list_replies_policy_followed),
            ).forEach {
                val (policyItem, labelResId) = it
                // The whole 48 dp row is the touch target, and a click writes that row's policy to
                // the view model.
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(48.dp)
                        .selectable(
                            selected = listRepliesPolicy == policyItem,
                            role = Role.RadioButton,
                            onClick = { viewModel.listRepliesPolicy.value = policyItem },
                        )
                        .padding(horizontal = 16.dp),
                ) {
                    // onClick is null so the radio button handles no clicks itself; the row's
                    // selectable modifier receives them instead.
                    RadioButton(
                            selected = listRepliesPolicy == policyItem,
                            onClick = null,
                    )
                    Text(
                        stringResource(labelResId),
                        modifier = Modifier.fillMaxWidth().padding(8.dp),
                        textAlign = TextAlign.Start,
                        style = TextStyle(fontSize = 12.sp * fontScale),
                    )
                }
            }
        }

        // ボタンセット
        Row(
            verticalAlignment = Alignment.CenterVertically,
            modifier = modifier.fillMaxWidth().height(48.dp).padding(4.dp),
        ) {
            // Cancel passes null to dismiss and does not call createOrEdit.
            Button(
                onClick = { viewModel.dismiss(null) },
                colors = ButtonDefaults.buttonColors(backgroundColor = MaterialTheme.colors.secondary),
            ) {
                Text(text = stringResource(id = android.R.string.cancel))
            }
            // The spacer and the OK button both have weight 1f, so they split the width left after
            // Cancel equally and OK takes half of it.
            Spacer(modifier = Modifier.weight(1f))
            // Whether OK creates a list or edits one is decided inside createOrEdit, not here.
            Button(
                modifier = Modifier.weight(1f),
                onClick = { viewModel.createOrEdit() },
                colors = ButtonDefaults.buttonColors(backgroundColor = MaterialTheme.colors.primary),
            ) {
                Text(text = stringResource(id = android.R.string.ok))
            }
        }
    }
}

@Preview(showBackground = true)
@Composable
fun ScreenPreview() {
    // Shared preview settings are applied before any view model or composable is built.
    TPComposeUtil.prepareCommonPreviewConfig()
    // The view model is built directly with a sample account; a null mEditListId gives create
    // mode, and enableExclusive set to true makes the checkbox row appear.
    val viewModel = MstListEditDialogFragmentViewModel()
    viewModel.mTabAccountIdWIN = AccountIdWIN.of("aaa", "fedibird.com")
    viewModel.mEditListId = null
    viewModel.enableExclusive.value = true
    MstListEditDialogFragmentScreen(viewModel = viewModel)
}
