package com.fennoria.pf_fediverse.mky_clips.presenter

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import com.fennoria.domain.Theme
import com.fennoria.pf_fediverse.mky_clips.MkyClipsViewModel
import entity.ClipData2
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Holds the long-press menu and delete-confirm dialog states; each dialog shows while its state is
 * non-null, and setting it to null hides it.
 */
class MkyClipLongClickMenuPresenter(private val logger: MyLogger = MyLogger("MkyClipLongClickMenuPresenter")) {
    private val debugMenuPresenter = MkyClipDebugMenuPresenter()
    private val _dialogState = MutableStateFlow<ClipLongClickMenuDialogState?>(null)
    private val _deleteConfirmDialogState = MutableStateFlow<DeleteClipConfirmDialogState?>(null)

    fun dismissDialog() {
        _dialogState.value = null
    }

    @Composable
    fun HandleClipLongClickMenuDialog() {
        val dialogState by _dialogState.collectAsState()
        val theme = Theme.currentTheme
        (dialogState)?.let { state ->
            MkyClipLongClickMenuDialog(
                clip = state.clip,
                viewModel = state.viewModel,
                theme = theme,
                onDismiss = { dismissDialog() },
                onShowDeleteDialog = { clip -> dismissDialog(); showDeleteConfirmDialog(clip, state.viewModel) },
                debugMenuPresenter = debugMenuPresenter,
            )
        }
        // デバッグメニュー
        debugMenuPresenter.Handle()
    }

    fun showClipLongClickMenu(clip: ClipData2, viewModel: MkyClipsViewModel) {
        logger.dd { "showClipLongClickMenu: clip=${clip.name}" }
        _dialogState.value = ClipLongClickMenuDialogState(clip, viewModel)
    }

    private fun showDeleteConfirmDialog(clip: ClipData2, viewModel: MkyClipsViewModel) {
        logger.dd { "showDeleteConfirmDialog: clip=${clip.name}" }
        _deleteConfirmDialogState.value = DeleteClipConfirmDialogState(clip, viewModel)
    }

    /**
     * Rendered separately from the menu, so it stays on screen after the menu state has been
     * cleared.
     */
    @Composable
    fun HandleDeleteConfirmDialog() {
        val state by _deleteConfirmDialogState.collectAsState()
        (state)?.let { confirmState ->
            MkyClipDeleteConfirmDialog(
                clip = confirmState.clip,
                onDismiss = { dismissDeleteConfirmDialog() },
                onConfirm = { clipData -> dismissDeleteConfirmDialog(); confirmState.viewModel.deleteClip(clipData) },
            )
        }
    }

    private fun dismissDeleteConfirmDialog() {
        _deleteConfirmDialogState.value = null
    }
}
