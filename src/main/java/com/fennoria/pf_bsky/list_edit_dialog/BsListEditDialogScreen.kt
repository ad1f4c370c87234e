/*
 * Renders the body of a dialog that creates or edits a list, driven entirely by
 * BsListEditDialogViewModel. The screen collects the model's state as Compose state: edit URI
 * (null means create), title, description, progress message, a redraw counter and an exception
 * stream. Text typed into the two fields is written straight back into the model's listTitle and
 * listDescription values. Exceptions are copied into a local message shown in a dismissable card,
 * and a progress card appears while the model reports a message. Cancel and Done hand control back
 * to the model through dismiss(null) and createOrEdit().
 */
package com.fennoria.pf_bsky.list_edit_dialog

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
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
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.fennoria.domain.FontSize
import com.fennoria.domain.TPIcons2
import com.fennoria.core_compose.getPainter
import kotlinx.coroutines.delay
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource
import resources.Res
import resources.create_list
import resources.edit_list

/**
 * Holds no list data itself; the only local state is the error text and the focus requester, so
 * everything else survives only as long as the model does.
 */
@Composable
fun BsListEditDialogScreen(
    modifier: Modifier = Modifier,
    model: BsListEditDialogViewModel,
) {
    // Reading the collected counter in composition subscribes this function to it, so each new
    // value the model emits forces a recomposition starting from 0.
    val redrawCount by model.redrawCount.collectAsState(0)
    // Logs every recomposition caused by a counter change, for example "BsListEditDialogScreen:
    // 3".
    println("BsListEditDialogScreen: $redrawCount")
    LaunchedEffect(redrawCount) {}

    // エラーメッセージの管理
    var errorMessage by remember { mutableStateOf<String?>(null) }

    // エラーが発生したときの処理
    LaunchedEffect(Unit) {
        // Keyed on Unit, this collector runs for as long as the screen stays composed. Each
        // exception overwrites the previous message, and a null message falls back to the generic
        // text.
        model.exceptionOccurred.collect { exception ->
            errorMessage = exception.message ?: "Unknown error occurred"
        }
    }

    // The scale multiplies the 14.sp title size below, so a scale of 1.2 gives 16.8sp.
    val composeFontScale = FontSize.composeFontScale

    // The caller's modifier plus 4dp padding applies only here; every child builds its own
    // modifier from scratch.
    Column(
        modifier = modifier.padding(4.dp),
    ) {
        // タイトル部分
        val isNew = model.getMEditListUri() == null
        val title =
            if (isNew) {
                stringResource(Res.string.create_list)
            } else {
                stringResource(Res.string.edit_list)
            }

        // This row uses a fresh modifier, so any padding or size passed in is applied only to the
        // outer column.
        Row(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .padding(8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The icon follows the same create-or-edit decision as the title: Add when there is no
            // edit URI, Publish otherwise.
            Icon(
                painter =
                    painterResource(
                        if (isNew) TPIcons2.Add.icon.drawableResource else TPIcons2.Publish.icon.drawableResource,
                    ),
                contentDescription = title,
                modifier =
                    Modifier
                        .size(36.dp)
                        .padding(end = 4.dp),
            )
            Text(
                text = buildAnnotatedString { append(title) },
                modifier = Modifier.fillMaxWidth(),
                textAlign = TextAlign.Start,
                style = TextStyle(fontSize = 14.sp * composeFontScale),
            )
        }

        // 自動focus
        val focusRequester = remember { FocusRequester() }
        // Runs once when the screen enters composition, after the focusRequester below has been
        // attached to the title field.
        LaunchedEffect(Unit) {
            // Waits 300 ms before asking for focus. Requesting focus on a requester that is not
            // attached would throw, so the field must stay bound to it.
            delay(300)
            focusRequester.requestFocus()
        }

        // 進捗表示（処理中の場合のみ）
        val progressMessage by model.progressMessage.collectAsState()
        // progressMessage is a delegated property, which Kotlin cannot smart-cast, so the null
        // check here is why the later !! cannot fail.
        if (progressMessage != null) {
            Card(
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .padding(8.dp),
                colors =
                    CardDefaults.cardColors(
                        containerColor = MaterialTheme.colorScheme.surfaceVariant,
                    ),
            ) {
                Row(
                    modifier =
                        Modifier
                            .padding(16.dp)
                            .fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    CircularProgressIndicator(modifier = Modifier.size(24.dp))
                    // Padding on an empty Spacer gives it 8dp on each side, so the gap is 16dp
                    // wide.
                    Spacer(modifier = Modifier.padding(8.dp))
                    Text(
                        text = progressMessage!!,
                        style = MaterialTheme.typography.bodyMedium,
                    )
                }
            }
        }

        // エラーメッセージ表示（エラーがある場合のみ）
        if (errorMessage != null) {
            // Shown until Dismiss clears the local message. The next exception from the model
            // brings the card back with new text.
            Card(
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .padding(8.dp),
                colors =
                    CardDefaults.cardColors(
                        containerColor = MaterialTheme.colorScheme.errorContainer,
                    ),
            ) {
                Row(
                    modifier =
                        Modifier
                            .padding(16.dp)
                            .fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Icon(
                        painter = TPIcons2.Warning.getPainter(),
                        contentDescription = "Error",
                        modifier = Modifier.size(24.dp),
                        tint = MaterialTheme.colorScheme.onErrorContainer,
                    )
                    Spacer(modifier = Modifier.padding(8.dp))
                    Text(
                        text = errorMessage!!,
                        color = MaterialTheme.colorScheme.onErrorContainer,
                        style = MaterialTheme.typography.bodyMedium,
                    )
                    // The weighted spacer takes all remaining row width, pushing Dismiss to the
                    // far end of the card.
                    Spacer(modifier = Modifier.weight(1f))
                    TextButton(
                        onClick = { errorMessage = null },
                    ) {
                        Text("Dismiss")
                    }
                }
            }
        }

        // リスト名入力フィールド
        OutlinedTextField(
            value = model.listTitle.collectAsState("").value,
            onValueChange = { model.listTitle.value = it },
            modifier =
                Modifier
                    .fillMaxWidth()
                    .padding(8.dp)
                    .focusRequester(focusRequester),
            label = { Text("リスト名") },
            singleLine = true,
        )

        // 説明入力フィールド
        OutlinedTextField(
            value = model.listDescription.collectAsState("").value,
            onValueChange = { model.listDescription.value = it },
            modifier =
                Modifier
                    .fillMaxWidth()
                    .padding(8.dp)
                    .weight(1f),
            label = { Text("説明") },
        )

        // Done/Cancelボタン行
        Row(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .height(48.dp)
                    .padding(4.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Cancelボタン
            TextButton(
                onClick = { model.dismiss(null) },
            ) {
                Text("Cancel")
            }

            // The spacer and the Done button share the width left after Cancel equally. On a 300dp
            // row with an 80dp Cancel, each gets 110dp.
            Spacer(modifier = Modifier.weight(1f))

            // Doneボタン
            Button(
                onClick = { model.createOrEdit() },
                modifier = Modifier.weight(1f),
            ) {
                // Only triggers createOrEdit(). This screen shows nothing for the outcome beyond
                // the progress and error cards the model drives.
                Text("Done")
            }
        }
    }
}
