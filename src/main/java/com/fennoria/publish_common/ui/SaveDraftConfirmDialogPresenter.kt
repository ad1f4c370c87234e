/*
 * Shows a dialog asking whether to save, discard or keep editing a draft, driven by a presenter
 * that stores the two callbacks in a state flow. Handle must be composed for showDialog to show
 * anything. Save and discard each run their callback and then close, while cancel and dismissal
 * only close. The title row helpers draw the app icon with the shared title string, and the dialog
 * body takes its button labels from this module's own generated resources.
 */
package com.fennoria.publish_common.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.fennoria.core_compose.FennoRiaTitleRow
import com.fennoria.core_compose.appIcon
import com.fennoria.core_compose.painter
import com.fennoria.domain.TPIcons2
import org.jetbrains.compose.resources.stringResource
import resources.Res as PublicRes
import resources.save_draft_confirm_title
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import kotlinx.coroutines.flow.MutableStateFlow
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import com.fennoria.core_compose.TPComposeUtil2
import com.fennoria.core_compose.FennoRiaWideDialog
import com.fennoria.publish_common.generated.resources.Res
import com.fennoria.publish_common.generated.resources.cancel
import com.fennoria.publish_common.generated.resources.discard
import com.fennoria.publish_common.generated.resources.save
import com.fennoria.publish_common.generated.resources.save_draft_confirm

/**
 * The title text comes from the shared resources through the PublicRes alias, which keeps it apart
 * from this module's own Res.
 */
@Composable
fun renderSaveDraftTitleRow() {
    // The title row is drawn in the plain (not bold) weight.
    FennoRiaTitleRow({ renderAppIconImage() }, stringResource(PublicRes.string.save_draft_confirm_title), bold = false)
}

/**
 * App icon drawn at 36 dp with no content description.
 */
@Composable
fun renderAppIconImage() {
    Image(
        painter = TPIcons2.appIcon.painter,
        contentDescription = null,
        modifier = Modifier.size(36.dp),
    )
}

/**
 * 下書き保存確認ダイアログPresenter(「保存する」「破棄する」「キャンセル」)
 *
 * 使い方:
 * ```
 * val presenter = remember { SaveDraftConfirmDialogPresenter() }
 *
 * presenter.Handle()
 *
 * presenter.showDialog(
 *     onSave = { /* 保存処理 */ },
 *     onDiscard = { /* 破棄処理 */ },
 * )
 * ```
 */
class SaveDraftConfirmDialogPresenter {
    /**
     * Null while the dialog is hidden; otherwise it holds the pending callbacks.
     */
    private val _dialogState = MutableStateFlow<SaveDraftConfirmDialogState?>(null)

    /** ダイアログを表示(下書き保存確認) */
    fun showDialog(
        onSave: () -> Unit,
        onDiscard: () -> Unit,
    ) {
        // A second call before the dialog closes replaces the earlier callbacks, and those never
        // run.
        _dialogState.value =
            SaveDraftConfirmDialogState(onSave, onDiscard)
    }

    /** ダイアログを閉じる */
    fun dismissDialog() {
        _dialogState.value = null
    }

    @Composable
    fun Handle() {
        val state by _dialogState.collectAsState()

        // Each action runs its callback first and then clears the state; cancel and an outside tap
        // clear it without calling either callback.
        state?.let { s ->
            SaveDraftConfirmDialog(
                onSave = {
                    s.onSave()
                    dismissDialog()
                },
                onDiscard = {
                    s.onDiscard()
                    dismissDialog()
                },
                onDismiss = {
                    dismissDialog()
                },
            )
        }
    }
}

@OptIn(ExperimentalLayoutApi::class)
@Composable
internal fun SaveDraftConfirmDialog(
    onSave: () -> Unit,
    onDiscard: () -> Unit,
    onDismiss: () -> Unit
) {
    // Arguments are positional: dismiss callback, title, then null and false for parameters whose
    // meaning is set by FennoRiaWideDialog.
    FennoRiaWideDialog(
        onDismiss,
        { Text(text = stringResource(Res.string.save_draft_confirm)) },
        null,
        false
    ) {
        // 32 dp gap between the title and the buttons.
        Spacer(modifier = Modifier.height(32.dp))
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Discard stays at the start; cancel and save are pushed to the end
            TPComposeUtil2.DialogFlatButton(
                text = stringResource(Res.string.discard),
                onClick = onDiscard,
                modifier = Modifier
            )
            Spacer(modifier = Modifier.width(8.dp))
            // With weight 1, the FlowRow fills the rest of the row and keeps cancel and save at
            // the end, wrapping them onto another line when the width is too small.
            FlowRow(
                modifier = Modifier.weight(1f),
                horizontalArrangement = Arrangement.End
            ) {
                TPComposeUtil2.DialogFlatButton(
                    text = stringResource(Res.string.cancel),
                    onClick = onDismiss,
                    modifier = Modifier
                )
                Spacer(modifier = Modifier.size(8.dp))
                // Save gets 32 dp of horizontal padding, which makes it wider than the other two
                // buttons.
                TPComposeUtil2.DialogFlatButton(
                    text = stringResource(Res.string.save),
                    onClick = onSave,
                    contentPadding = PaddingValues(
                        start = 32.dp, top = 8.dp, end = 32.dp, bottom = 8.dp
                    ),
                    modifier = Modifier
                )
            }
        }
    }
}
