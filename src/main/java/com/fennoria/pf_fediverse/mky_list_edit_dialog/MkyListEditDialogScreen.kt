/*
 * Draws the body of a dialog for creating a list or renaming one. It picks create mode when the
 * view model's edit id is null and edit mode otherwise. The name field is bound both ways to the
 * view model's listTitle: the collected value fills the field, and each keystroke writes the new
 * text back. Cancel passes null to the view model's dismiss, and OK leaves all saving work to
 * createOrEdit. A preview builds a view model with a fixed account and a null edit id to render
 * the create variant.
 */
package com.fennoria.pf_fediverse.mky_list_edit_dialog

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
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
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.sp
import com.fennoria.core_compose.TPComposeUtil2
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.FontSize
import com.fennoria.domain.TPIcons2
import com.fennoria.domain.Theme
import kotlinx.coroutines.delay
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource
import resources.Res.string as AppStrings
import resources.cancel
import resources.create_list
import resources.edit_list
import resources.ok
import resources.please_input_list_name

@Composable
fun MkyListEditDialogScreen(
    modifier: Modifier = Modifier,
    model: MkyListEditDialogViewModel,
) {
    // Reading redrawCount ties this composable to the view model's counter, so any emission forces
    // a recomposition even though the value is only printed; it reads 0 until the first emission.
    val redrawCount by model.redrawCount.collectAsState(0)
    println("MkyListEditDialogScreen: ${redrawCount}")
    // recompose trigger only
    LaunchedEffect(redrawCount) {
    }
    // Font scale and theme are read on every recomposition; the title size is 14sp times the
    // scale, so a scale of 1.5 gives 21sp.
    val composeFontScale = FontSize.composeFontScale
    val theme = Theme.currentTheme
    Column(
        modifier = modifier.padding(4.dp),
    ) {
        // This one flag picks both the title string and the icon, so the Add icon always pairs
        // with the create title and the Edit icon with the edit title.
        val isCreate = model.mEditListId == null
        val title = if (isCreate) {
            stringResource(AppStrings.create_list)
        } else {
            stringResource(AppStrings.edit_list)
        }
        Row(
            modifier = modifier.fillMaxWidth().padding(8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(
                painter = painterResource(
                    if (isCreate) {
                        TPIcons2.Add.icon.drawableResource
                    } else {
                        TPIcons2.Edit.icon.drawableResource
                    }
                ),
                contentDescription = title,
                modifier = Modifier.size(36.dp).padding(end = 4.dp),
                tint = Color(theme.systemTextColor.value)
            )
            Text(
                text = buildAnnotatedString {
                    append(title)
                },
                modifier = Modifier.fillMaxWidth(),
                textAlign = TextAlign.Start,
                style = TextStyle(fontSize = 14.sp * composeFontScale),
            )
        }

        // remember keeps the same FocusRequester across recompositions, so the one attached to the
        // field's modifier is the one that later receives requestFocus.
        val focusRequester = remember { FocusRequester() }
        // Keyed on Unit, so the focus request runs once each time the dialog enters composition,
        // not on every redraw.
        LaunchedEffect(Unit) {
            // wait a moment before focusing the input field
            delay(300)
            focusRequester.requestFocus()
        }

        // The field shows an empty string until the flow's current value is collected.
        val listTitle by model.listTitle.collectAsState("")
        TextField(
            value = listTitle,
            onValueChange = { model.listTitle.value = it },
            modifier = Modifier.fillMaxWidth().padding(8.dp).focusRequester(focusRequester),
            label = {
                Text(stringResource(AppStrings.please_input_list_name))
            },
            singleLine = true,
        )
        // Cancel takes its natural width, while the Spacer and OK each get weight 1, so OK fills
        // half of the width left after Cancel.
        Row(
            modifier = modifier.fillMaxWidth().height(48.dp).padding(4.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Button(
                onClick = {
                    model.dismiss(null)
                },
                colors = ButtonDefaults.buttonColors(containerColor = MaterialTheme.colorScheme.secondary),
            ) {
                Text(stringResource(AppStrings.cancel))
            }
            Spacer(Modifier.weight(1f))
            Button(
                onClick = {
                    model.createOrEdit()
                },
                modifier = Modifier.weight(1f),
                colors = ButtonDefaults.buttonColors(containerColor = MaterialTheme.colorScheme.primary),
            ) {
                Text(stringResource(AppStrings.ok))
            }
        }
    }
}

@Preview
@Composable
fun ScreenPreview() {
    // Runs the shared preview setup before the view model is built and the screen is drawn.
    TPComposeUtil2.prepareCommonPreviewConfig()
    val model = MkyListEditDialogViewModel()
    // A fixed account plus a null edit id puts the preview in create mode, with the Add icon and
    // the create-list title.
    model.mTabAccountIdWIN = AccountIdWIN.of("aaa", "misskey.io")
    model.mEditListId = null
    MkyListEditDialogScreen(
        model = model
    )
}
