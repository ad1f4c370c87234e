/*
 * Keeps the media context menu's dialog state in a StateFlow and draws it from Compose, along with
 * two thumbnail size dialogs. showMediaContextMenu stores the note, index and view model.
 * HandleMediaContextMenuDialog collects that state and shows MkyMediaSubMenuDialog while it is
 * non-null, passing this presenter so the menu can open the thumbnail size dialogs. dismissDialog
 * clears the state. Both thumbnail callbacks send an update-all-tabs event.
 */
package com.fennoria.pf_fediverse.mky_timeline.presenter

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.lifecycle.viewModelScope
import com.fennoria.core_compose.MultiThumbnailSizeDialogPresenter
import com.fennoria.core_compose.ThumbnailSizeDialogPresenter
import com.fennoria.domain.Theme
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineViewModel
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import misskey4j.entity.Note

class MkyMediaSubMenuPresenter(private val logger: MyLogger = MyLogger("MkyMediaSubMenuPresenter")) {
    
    @Composable
    fun HandleMediaContextMenuDialog() {
        // Collecting the flow makes this recompose whenever showMediaContextMenu or dismissDialog
        // sets a new value; null draws no menu.
        val state = _dialogState.collectAsState().value
        val theme = Theme.currentTheme
        state?.let { dialogState ->
            MkyMediaSubMenuDialog(
                note = dialogState.note,
                index = dialogState.index,
                model = dialogState.viewModel,
                theme = theme,
                presenter = this,
                onDismiss = { dismissDialog() },
            )
        }
        // Called outside the let, so a thumbnail dialog opened from the menu stays composed after
        // the menu is dismissed.
        thumbnailSizeDialogPresenter.HandleThumbnailSizeDialog()
        multiThumbnailSizeDialogPresenter.HandleMultiThumbnailSizeDialog()
    }

    fun dismissDialog() {
        _dialogState.value = null
    }

    fun showMediaContextMenu(note: Note, index: Int, model: MkyTimelineViewModel) {
        logger.dd {
            "showMediaContextMenu: note=${note.id}, index=${index}"
        }
        // Replaces any open state, so a second call switches the menu to the new note and index.
        _dialogState.value = MkyMediaContextMenuDialogState(note, index, model)
    }

    private val thumbnailSizeDialogPresenter =
        ThumbnailSizeDialogPresenter()
    private val multiThumbnailSizeDialogPresenter = MultiThumbnailSizeDialogPresenter()

    internal fun showMultiThumbnailSizeConfigDialog(model: MkyTimelineViewModel) {
        multiThumbnailSizeDialogPresenter.showDialog(
            onUpdateCallback = {
                // Refresh every tab so the new thumbnail size is applied
                model.viewModelScope.launch {
                    model.eventBus2.sendUpdateAllTabsEvent()
                }
            }
        )
    }

    internal fun showSingleThumbnailSizeConfigDialog(model: MkyTimelineViewModel) {
        thumbnailSizeDialogPresenter.showDialog(
            onUpdated = {
                // Refresh every tab so the new thumbnail size is applied
                model.viewModelScope.launch {
                    model.eventBus2.sendUpdateAllTabsEvent()
                }
            }
        )
    }

    /**
     * Null means no menu is shown.
     */
    private val _dialogState = MutableStateFlow<MkyMediaContextMenuDialogState?>(null)
}
