/*
 * Controls a clip edit dialog through a nullable state flow. showClipEditDialog logs the clip id
 * and stores the clip, view model and account. HandleClipEditDialog, called from composition,
 * shows MkyClipEditDialog while that state is non-null. Cancelling only clears the state, while
 * the success callback clears it and then asks the view model to refresh.
 */
package com.fennoria.pf_fediverse.mky_clips.presenter

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import com.fennoria.domain.AccountIdWIN
import com.fennoria.pf_fediverse.mky_clips.MkyClipsViewModel
import misskey4j.entity.Clip
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.flow.MutableStateFlow

class MkyClipEditPresenter(private val logger: MyLogger = MyLogger("MkyClipEditPresenter")) {

    private val _dialogState = MutableStateFlow<ClipEditDialogState?>(null)

    @Composable
    fun HandleClipEditDialog() {
        val dialogState = _dialogState.collectAsState().value
        if (dialogState != null) {
            val clip = dialogState.clip
            val viewModel = dialogState.viewModel
            val accountIdWIN = dialogState.accountIdWIN
            MkyClipEditDialog(
                    clip,
                    viewModel,
                    accountIdWIN,
                    { dismissDialog() },
                    { _: String ->
                        // Reload the clip list after a successful edit
                        dismissDialog()
                        // The local dialogState captured at composition stays usable here even
                        // though dismissDialog has just nulled the flow.
                        dialogState.viewModel.refresh()
                    }
            )
        }
    }

    fun dismissDialog() {
        _dialogState.value = null
    }

    fun showClipEditDialog(clip: Clip?, viewModel: MkyClipsViewModel, accountIdWIN: AccountIdWIN) {
        logger.dd { "showClipEditDialog: clip=${clip?.id}" }
        _dialogState.value = ClipEditDialogState(clip, viewModel, accountIdWIN)
    }
}
