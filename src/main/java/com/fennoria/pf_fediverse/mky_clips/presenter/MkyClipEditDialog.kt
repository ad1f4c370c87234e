package com.fennoria.pf_fediverse.mky_clips.presenter

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import com.fennoria.domain.AccountIdWIN
import com.fennoria.pf_fediverse.mky_clip_edit_dialog.MkyClipEditDialogScreen
import com.fennoria.pf_fediverse.mky_clip_edit_dialog.MkyClipEditDialogViewModel
import com.fennoria.pf_fediverse.mky_clips.MkyClipsViewModel
import com.fennoria.ui_core.util.CoroutineUtil
import jp.quasatro.util.ProgressDialogSupport
import kotlinx.coroutines.launch
import misskey4j.entity.Clip

/**
 * The clip create/edit dialog that MkyClipEditPresenter shows: MkyClipEditDialogScreen over a
 * MkyClipEditDialogViewModel for the clip (a null clip creates a new one). Cancel calls onDismiss;
 * the id of the saved clip goes to onCreatedOrEdited. Progress and errors are shown as
 * MkyClipEditDialogFragment shows them.
 */
@Composable
internal fun MkyClipEditDialog(
    clip: Clip?,
    viewModel: MkyClipsViewModel,
    accountIdWIN: AccountIdWIN,
    onDismiss: () -> Unit,
    onCreatedOrEdited: (String) -> Unit,
) {
    val model = remember(clip?.id, accountIdWIN) {
        MkyClipEditDialogViewModel().apply {
            loadArgs(accountIdWIN, clip?.id)
            startInitialLoader()
        }
    }
    val context = LocalContext.current
    LaunchedEffect(model) {
        launch {
            model.dismissEvent.collect { clipId ->
                if (clipId == null) onDismiss() else onCreatedOrEdited(clipId)
            }
        }
        launch {
            model.exceptionOccurred.collect {
                viewModel.logger.ee(it)
                CoroutineUtil.showCommonErrorMessageToastOrDialog(context, it, model.mTabAccountIdWIN)
            }
        }
        // The dialog is closed also when the effect is cancelled.
        ProgressDialogSupport.progress { progressSupport ->
            model.progressMessage.collect {
                if (it == null) progressSupport.close() else progressSupport.showOrSetMessage(context, it)
            }
        }
    }

    Dialog(onDismissRequest = { model.dismiss(null) }) {
        Surface(shape = RoundedCornerShape(8.dp)) {
            MkyClipEditDialogScreen(model = model)
        }
    }
}
