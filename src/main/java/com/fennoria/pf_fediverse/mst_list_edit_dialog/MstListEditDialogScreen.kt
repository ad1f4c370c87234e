/*
 * Draws the dialog for creating or editing a list: a header, a title field, an optional exclusive
 * checkbox, a replies-policy radio group and Cancel/OK buttons. Each input reads a flow on the
 * view model through collectAsState and writes back by assigning that flow's value, so the model
 * holds the only copy of the form state. Create or edit mode is chosen once from whether
 * mEditListId is null. Cancel calls dismiss(null) and OK calls createOrEdit(). The preview builds
 * a model in create mode with the exclusive option shown.
 */
package com.fennoria.pf_fediverse.mst_list_edit_dialog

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
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Checkbox
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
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
import androidx.compose.ui.semantics.Role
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
import torvanix.api.entity.MstListRepliesPolicy
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource
import resources.Res
import resources.cancel
import resources.list_create
import resources.list_edit
import resources.list_exclusive
import resources.list_replies_policy
import resources.list_replies_policy_followed
import resources.list_replies_policy_list
import resources.list_replies_policy_none
import resources.list_title
import resources.ok

@Composable
fun MstListEditDialogScreen(
    modifier: Modifier = Modifier,
    model: MstListEditDialogViewModel,
) {
    // Starts at 0 until the flow emits; each new value recomposes this screen and prints the
    // count.
    val redrawCount by model.redrawCount.collectAsState(0)
    println("MstListEditDialogScreen: $redrawCount")
    // Keyed on the redraw counter; the effect itself does nothing
    LaunchedEffect(redrawCount) {
    }

    // Every font size below is multiplied by this scale, so with a scale of 1.5 the 14.sp header
    // becomes 21.sp.
    val textScale = FontSize.composeFontScale
    val currentTheme = Theme.currentTheme

    Column(modifier = modifier.padding(4.dp)) {
        // A null list id means create mode; both the header text and the icon (Add or Edit) follow
        // this flag.
        val isCreate = model.mEditListId == null
        val title = if (isCreate) {
            stringResource(Res.string.list_create)
        } else {
            stringResource(Res.string.list_edit)
        }

        Row(
            modifier = modifier.fillMaxWidth().padding(8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Icon(
                painter = painterResource(
                    if (isCreate) TPIcons2.Add.icon.drawableResource else TPIcons2.Edit.icon.drawableResource
                ),
                contentDescription = title,
                modifier = Modifier.size(36.dp).padding(end = 4.dp),
                tint = Color(currentTheme.systemTextColor.value),
            )
            // The annotated string holds only the title, so it renders as plain text.
            Text(
                text = buildAnnotatedString {
                    append(title)
                },
                modifier = Modifier.fillMaxWidth(),
                textAlign = TextAlign.Start,
                style = TextStyle(fontSize = 14.sp * textScale),
            )
        }

        // remember keeps one FocusRequester across recompositions, so the one attached to the text
        // field is the one the effect below asks for focus.
        val focusRequester = remember { FocusRequester() }
        // Keyed on Unit, so it runs once when the screen enters composition, waits 300 ms and then
        // focuses the title field.
        LaunchedEffect(Unit) {
            delay(300L)
            focusRequester.requestFocus()
        }

        // The empty string shows only until the flow's first value. Each keystroke is written
        // straight to the model's flow and comes back through this state.
        val listTitle by model.listTitle.collectAsState("")
        OutlinedTextField(
            value = listTitle,
            onValueChange = {
                model.listTitle.value = it
            },
            modifier = Modifier.fillMaxWidth().padding(8.dp).focusRequester(focusRequester),
            label = { Text(stringResource(Res.string.list_title)) },
            singleLine = true,
        )

        val enableExclusive by model.enableExclusive.collectAsState(false)
        // When exclusive is disabled the row is not composed at all, and listExclusive keeps
        // whatever value it already had.
        if (enableExclusive) {
            Row(
                modifier = Modifier.fillMaxWidth().padding(4.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                val listExclusive by model.listExclusive.collectAsState(false)
                Checkbox(
                    checked = listExclusive,
                    onCheckedChange = {
                        model.listExclusive.value = it
                    },
                )
                Text(
                    text = stringResource(Res.string.list_exclusive),
                    modifier = Modifier
                        .clickable {
                            // Tapping the label toggles the same flag as the checkbox. It reads
                            // the flow's current value rather than the collected state, so both
                            // controls change one value.
                            model.listExclusive.value = !model.listExclusive.value
                        }
                        .padding(4.dp),
                    textAlign = TextAlign.Start,
                    style = TextStyle(
                        color = currentTheme.bodyTextColor.toColor,
                        fontSize = 12.sp * textScale,
                    ),
                )
            }
        }

        Text(
            text = stringResource(Res.string.list_replies_policy),
            modifier = Modifier.fillMaxWidth().padding(8.dp),
            textAlign = TextAlign.Start,
            style = TextStyle(fontSize = 12.sp * textScale),
        )

        // List is selected until the flow emits its first value.
        val listRepliesPolicy by model.listRepliesPolicy.collectAsState(MstListRepliesPolicy.List)
        Column(modifier = Modifier.selectableGroup()) {
            // The order of these policy-and-label pairs is the order of the rows on screen. A row
            // is selected when its policy equals the collected value, so exactly one row shows as
            // selected.
            listOf(
                MstListRepliesPolicy.None to Res.string.list_replies_policy_none,
                MstListRepliesPolicy.List to Res.string.list_replies_policy_list,
                MstListRepliesPolicy.Followed to Res.string.list_replies_policy_followed,
            ).forEach { (policy, label) ->
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(48.dp)
                        .selectable(
                            selected = listRepliesPolicy == policy,
                            role = Role.RadioButton,
                            onClick = {
                                model.listRepliesPolicy.value = policy
                            },
                        )
                        .padding(horizontal = 16.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // onClick is null because the row's selectable modifier handles the click. The
                    // whole 48 dp row is the touch target, and the radio button only shows the
                    // state.
                    RadioButton(
                        selected = listRepliesPolicy == policy,
                        onClick = null,
                    )
                    Text(
                        text = stringResource(label),
                        modifier = Modifier.fillMaxWidth().padding(8.dp),
                        textAlign = TextAlign.Start,
                        style = TextStyle(fontSize = 12.sp * textScale),
                    )
                }
            }
        }

        Row(
            modifier = modifier.fillMaxWidth().height(48.dp).padding(4.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Cancel passes null to dismiss and writes nothing to the form flows.
            TextButton(
                onClick = {
                    model.dismiss(null)
                },
                colors = ButtonDefaults.textButtonColors(
                    containerColor = MaterialTheme.colorScheme.surfaceVariant,
                ),
            ) {
                Text(stringResource(Res.string.cancel))
            }

            // The spacer and the OK button each have weight 1f, so they split the width left after
            // Cancel evenly. OK therefore fills about half of that remaining space, at the right
            // end.
            Spacer(modifier = Modifier.weight(1f))

            TextButton(
                onClick = {
                    model.createOrEdit()
                },
                modifier = Modifier.weight(1f),
                colors = ButtonDefaults.textButtonColors(
                    containerColor = MaterialTheme.colorScheme.primaryContainer,
                ),
            ) {
                Text(stringResource(Res.string.ok))
            }
        }
    }
}

@Preview
@Composable
fun ScreenPreview() {
    TPComposeUtil2.prepareCommonPreviewConfig()
    // Leaving mEditListId null puts the preview in create mode. Setting enableExclusive to true
    // makes the checkbox row appear.
    val model = MstListEditDialogViewModel().apply {
        mTabAccountIdWIN = AccountIdWIN.of("aaa", "fedibird.com")
        mEditListId = null
        enableExclusive.value = true
    }
    MstListEditDialogScreen(model = model)
}
