/*
 * Draws the body of a dialog that creates or edits a list, with all state and actions held in a
 * BsListEditDialogFragmentViewModel. The view model's mEditListUri picks create or edit mode,
 * which sets the header title and icon. The two text fields read from and write straight back to
 * the view model's listTitle and listDescription values. Cancel calls dismiss(null) and OK calls
 * createOrEdit(), so all saving and closing is left to the view model.
 */
package com.fennoria.pf_bsky.list_edit_dialog

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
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
import com.fennoria.domain.InstanceName
import com.fennoria.domain.TPIcons
import com.fennoria.icon_api.toDrawable
import com.fennoria.public_resource.R

@Composable
fun BsListEditDialogFragmentScreen(
    modifier: Modifier = Modifier,
    viewModel: BsListEditDialogFragmentViewModel,
    ) {
    // Reading the collected count during composition makes the whole screen recompose whenever the
    // view model emits a new value; it starts at 0 and is printed to standard output on each pass.
    val redrawCount = viewModel.redrawCount.collectAsState(initial = 0)
    println("BsListEditDialogFragmentScreen: ${redrawCount.value}")
    LaunchedEffect(redrawCount.value) {
        // Empty effect keyed on the redraw count
    }
    // The global font scale multiplies the 14sp header size, so a scale of 1.5 gives 21sp.
    val composeFontScale = FontSize.composeFontScale
    Column(
        modifier = modifier.padding(4.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // A null list URI means a new list is being created; any non-null URI means an existing
        // list is being edited.
        val isCreate = viewModel.mEditListUri == null
        Row(modifier = modifier
            .fillMaxWidth()
            .padding(8.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically){
            val titleText = if (isCreate) {
                stringResource(R.string.title_activity_list_create)
            } else {
                stringResource(R.string.title_activity_list_edit)
            }
            val imageResource = if (isCreate) TPIcons.createList else TPIcons.editList
            // The preview renderer gets a packaged launcher drawable, so the runtime icon
            // conversion below only runs on a real device.
            val painter = if (LocalInspectionMode.current) {
                painterResource(id = com.fennoria.shared_core.R.drawable.ic_launcher)
            } else {
                val context = LocalContext.current
                // The icon is turned into a drawable, then a bitmap, then an ImageBitmap on every
                // recomposition of this row.
                val image = imageResource.toDrawable(context).toBitmap().asImageBitmap()
                androidx.compose.ui.graphics.painter.BitmapPainter(image)
            }
            Image(
                painter = painter,
                modifier = Modifier
                    .size(36.dp)
                    .padding(end = 4.dp),
                contentDescription = titleText,
            )
            Text(modifier = Modifier.fillMaxWidth(),
                text = buildAnnotatedString { append(titleText) },
                style = TextStyle(fontSize = 14.sp * composeFontScale),
                textAlign = TextAlign.Center)
        }
        // The requester is remembered so the same instance stays attached to the title field
        // across recompositions. The Unit-keyed effect runs once, when the screen first enters
        // composition, and requests focus after a 300 ms wait.
        val focusRequester = remember { FocusRequester() }
        LaunchedEffect(Unit) {
            kotlinx.coroutines.delay(300)
            focusRequester.requestFocus()
        }
        // The field shows the collected listTitle and writes each edit back to the view model, so
        // typed text round-trips through it before it appears.
        TextField(
            modifier = Modifier
                .fillMaxWidth()
                .padding(8.dp)
                .focusRequester(focusRequester),
            label = {
                Text(text = stringResource(id = R.string.list_name))
            },
            singleLine = true,
            value = viewModel.listTitle.collectAsState(initial = "").value,
            onValueChange = {
                viewModel.listTitle.value = it
            },
        )
        // The weight makes the description field take all vertical space left in the Column, and
        // since singleLine is not set it can wrap onto several lines.
        TextField(
            modifier = Modifier
                .fillMaxWidth()
                .padding(8.dp)
                .weight(1f),
            label = {
                Text(
                    text = stringResource(id = R.string.list_description)
                )
            },
            value = viewModel.listDescription.collectAsState(initial = "").value,
            onValueChange = {
                viewModel.listDescription.value = it
            },
        )
        Row(
            modifier = modifier
                .fillMaxWidth()
                .height(48.dp)
                .padding(4.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Passing null to dismiss closes the dialog without a result.
            TextButton(
                onClick = { viewModel.dismiss(null) },
                colors = ButtonDefaults.buttonColors(backgroundColor = MaterialTheme.colors.surface)
            ) {
                Text(text = stringResource(id = R.string.cancel))
            }
            // The spacer and the OK button both have weight 1, so after Cancel takes its own width
            // they split the rest equally, leaving OK in the right half.
            Spacer(modifier = Modifier.weight(1f))
            TextButton(
                modifier = Modifier.weight(1f),
                onClick = { viewModel.createOrEdit() },
                colors = ButtonDefaults.buttonColors(backgroundColor = MaterialTheme.colors.primary),
            ) {
                Text(text = stringResource(id = R.string.ok))
            }
        }
    }
}
@Preview(showBackground = true, widthDp = 320, heightDp = 500)
@Composable
fun ScreenPreview() {
    TPComposeUtil.prepareCommonPreviewConfig()
    // A fresh view model with a sample account and a null URI, so the preview shows the create
    // layout.
    val model = BsListEditDialogFragmentViewModel()
    model.mTabAccountIdWIN = AccountIdWIN.of("aaa", InstanceName.bsky_social.rawValue)
    model.mEditListUri = null
    model.enableExclusive.value = true
    BsListEditDialogFragmentScreen(
        viewModel = model
    )
}
