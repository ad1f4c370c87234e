/*
 * Draws a form for creating or editing a clip, with a header, name and description fields, a
 * public checkbox, and Cancel and OK buttons. Each input reads its flow from the view model
 * through collectAsState and writes edits straight back by assigning that flow's value, so the
 * view model holds the only copy of the form state. Whether mEditClipId is null picks create or
 * edit mode, which sets the title text and icon. Cancel calls dismiss(null) and OK calls
 * createOrEdit(). A preview builds a view model in create mode and renders the screen with it.
 */
package com.fennoria.pf_fediverse.mky_clip_edit_dialog

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Checkbox
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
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
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.fennoria.core_compose.TPComposeUtil2
import com.fennoria.core_compose.toColor
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.FontSize
import com.fennoria.domain.TPIcons2
import com.fennoria.domain.Theme
import kotlinx.coroutines.delay
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource
import resources.Res
import resources.cancel
import resources.clip_create
import resources.clip_description
import resources.clip_edit
import resources.clip_name
import resources.clip_public
import resources.ok

@Composable
fun MkyClipEditDialogScreen(
    modifier: Modifier = Modifier,
    model: MkyClipEditDialogViewModel,
) {
    // Reading this state during composition subscribes the screen to redrawCount, so each new
    // value the model emits forces a recomposition.
    val redrawCount by model.redrawCount.collectAsState(0)
    println("MkyClipEditDialogScreen: $redrawCount")
    LaunchedEffect(redrawCount) {
    }

    val composeFontScale = FontSize.composeFontScale
    val currentTheme = Theme.currentTheme

    Column(modifier = modifier.padding(4.dp)) {
        // A null id means create mode; any non-null id switches both the title and the icon to
        // edit mode.
        val isCreating = model.mEditClipId == null
        val title = if (isCreating) {
            stringResource(Res.string.clip_create)
        } else {
            stringResource(Res.string.clip_edit)
        }

        Row(
            modifier = modifier.fillMaxWidth().padding(8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Icon(
                painter = painterResource(
                    if (isCreating) TPIcons2.Add.icon.drawableResource else TPIcons2.Edit.icon.drawableResource
                ),
                contentDescription = title,
                modifier = Modifier.size(36.dp).padding(end = 4.dp),
                tint = Color(currentTheme.systemTextColor.value),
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

        // remember keeps one FocusRequester across recompositions, so the requester attached to
        // the name field is the same one the effect below calls.
        val focusRequester = remember { FocusRequester() }
        // focus the name field shortly after showing
        LaunchedEffect(Unit) {
            // LaunchedEffect(Unit) runs once each time the screen enters composition, and the wait
            // lets the field attach its focusRequester modifier before requestFocus is called.
            delay(300)
            focusRequester.requestFocus()
        }

        // With an explicit initial value, the first frame shows an empty field until collection
        // delivers the flow's current value; each keystroke is written back at once.
        OutlinedTextField(
            value = model.clipName.collectAsState("").value,
            onValueChange = { model.clipName.value = it },
            modifier = Modifier.fillMaxWidth().padding(8.dp).focusRequester(focusRequester),
            label = { Text(stringResource(Res.string.clip_name)) },
            singleLine = true,
        )

        // weight(1f) makes the description field fill the Column's leftover height, so it grows or
        // shrinks with the dialog.
        OutlinedTextField(
            value = model.clipDescription.collectAsState("").value,
            onValueChange = { model.clipDescription.value = it },
            modifier = Modifier.fillMaxWidth().padding(8.dp).weight(1f),
            label = { Text(stringResource(Res.string.clip_description)) },
        )

        Row(
            modifier = Modifier.fillMaxWidth().padding(4.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Checkbox(
                checked = model.clipPublic.collectAsState(false).value,
                onCheckedChange = { model.clipPublic.value = it },
            )
            // Tapping the label flips the same flow the checkbox writes, so the label and the box
            // always show one value.
            Text(
                text = stringResource(Res.string.clip_public),
                modifier = Modifier
                    .clickable { model.clipPublic.value = !model.clipPublic.value }
                    .padding(4.dp),
                textAlign = TextAlign.Start,
                style = TextStyle(
                    color = currentTheme.bodyTextColor.toColor,
                    fontSize = 12.sp * composeFontScale,
                ),
            )
        }

        Row(
            modifier = modifier.fillMaxWidth().height(48.dp).padding(4.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Button(
                onClick = { model.dismiss(null) },
                colors = ButtonDefaults.buttonColors(containerColor = MaterialTheme.colorScheme.secondary),
            ) {
                Text(stringResource(Res.string.cancel))
            }

            // The Cancel button keeps its natural width, and this spacer and the OK button split
            // the remaining width equally. For example, with 200 dp left over, the OK button gets
            // 100 dp.
            Spacer(modifier = Modifier.weight(1f))

            Button(
                onClick = { model.createOrEdit() },
                modifier = Modifier.weight(1f),
                colors = ButtonDefaults.buttonColors(containerColor = MaterialTheme.colorScheme.primary),
            ) {
                Text(stringResource(Res.string.ok))
            }
        }
    }
}

// region preview

@Preview
@Composable
fun ScreenPreview() {
    TPComposeUtil2.prepareCommonPreviewConfig()
    val model = MkyClipEditDialogViewModel().apply {
        // Together with the null edit id on the next line, this gives a view model in create mode,
        // so the preview shows the create title and the Add icon.
        mTabAccountIdWIN = AccountIdWIN.of("aaa", "misskey.io")
        mEditClipId = null
    }
    MkyClipEditDialogScreen(
        model = model
    )
}

// endregion
