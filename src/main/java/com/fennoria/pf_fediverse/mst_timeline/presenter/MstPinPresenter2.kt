/*
 * Pins or unpins a status for the timeline's account and then updates the on-screen list. Each
 * entry point refuses to start while the pager's current job runs. Otherwise it launches in
 * viewModelScope and runs MstPinActionUseCase2, with true to pin and false to unpin. It then shows
 * a result message, swaps the returned status into the list and redraws, waits a second and
 * reloads that status from the current list items. Unpinning from the pinned-toots pane forces a
 * full reload instead. Failures go to handleException, and the unread count update runs after
 * either outcome.
 */
package com.fennoria.pf_fediverse.mst_timeline.presenter

import androidx.lifecycle.viewModelScope
import com.fennoria.core_fediverse.listdata.MstStatusListData
import com.fennoria.db_api.listdata.ListData
import com.fennoria.db_api.model.DataId
import com.fennoria.domain.PaneType
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineViewModel
import com.fennoria.pf_fediverse.mst_timeline.usecase.MstPinActionUseCase2
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import torvanix.api.entity.Status
import org.jetbrains.compose.resources.getString
import resources.Res
import resources.pinned
import resources.unpinned

class MstPinPresenter2(
    private val viewModel: MstTimelineViewModel,
    private val logger: MyLogger
) {
    private val pagerFragmentViewModel = viewModel.pagerFragmentViewModel

    fun pinToot(status: Status) {
        // Guard against overlapping requests: while the current job runs, only a busy message is
        // shown and nothing is launched.
        if (pagerFragmentViewModel.isCurrentJobRunning) {
            pagerFragmentViewModel.showSnackbarOrToast("通信中です")
            return
        }
        viewModel.viewModelScope.launch {
            val accountIdWIN = viewModel.accountIdWIN
            try {
                val useCase = MstPinActionUseCase2(viewModel, status, accountIdWIN, logger)
                // The result's updatedStatus may be null, in which case replaceMstStatus leaves
                // the list untouched and only the redraw and delayed reload happen.
                val outData = useCase.startAsync(true)
                pagerFragmentViewModel.showSnackbarOrToast(getString(Res.string.pinned))
                replaceMstStatus(outData.updatedStatus)
                viewModel.redraw()

                delay(1000)

                // 少し待ってからステータスを再読込する
                reloadStatus(status.id)
            } catch (e: Throwable) {
                // Any failure from the use case or the message lookup lands here and skips the
                // remaining steps; reloadStatus catches its own errors.
                pagerFragmentViewModel.handleException(e)
            }
            // Runs after both the success and failure paths.
            viewModel.mainActivityViewModel.unreadCountUpdated()
        }
    }

    private suspend fun reloadStatus(id: String) {
        logger.dd { "reloadStatus: $id" }
        try {
            // Looks the status up by id in the current UI items rather than using the argument, so
            // it reloads the copy replaceMstStatus may have swapped in; returns silently if no
            // such item is listed any more.
            val status = viewModel.uiState.value.items.filterIsInstance<MstStatusListData>()
                .firstOrNull { it.id == id }?.status ?: return
            viewModel.reloadStatus(status, false)
        } catch (e: Exception) {
            // A failed refresh is only logged, so the user still sees just the earlier pin/unpin
            // message.
            logger.ee("reloadStatus failed: $id", e)
        }
    }

    /**
     * Replaces only the first MST_STATUS item whose id matches; a null status or no match (index
     * -1) does nothing. For example, if that status sits at index 3, item 3 becomes a new
     * MstStatusListData with the returned status and the old item's id wrapped in DataId.
     */
    private fun replaceMstStatus(outStatus: Status?) {
        outStatus?.let { status ->
            viewModel.indexOfFirst { data -> data.type == ListData.Type.MST_STATUS && data.id == status.id }
                .takeIf { it != -1 }?.let { index ->
                    viewModel.replaceItemAt(index) { data ->
                        MstStatusListData(id = DataId(data.id), status = status)
                    }
                }
        }
    }

    fun unpinToot(status: Status) {
        if (pagerFragmentViewModel.isCurrentJobRunning) {
            pagerFragmentViewModel.showSnackbarOrToast("通信中です")
            return
        }
        viewModel.viewModelScope.launch {
            val accountIdWIN = viewModel.accountIdWIN
            try {
                val useCase = MstPinActionUseCase2(viewModel, status, accountIdWIN, logger)
                val outData = useCase.startAsync(false)
                pagerFragmentViewModel.showSnackbarOrToast(getString(Res.string.unpinned))

                // In the pinned-toots pane the whole list is reloaded instead of patching one item
                // and reloading it later.
                if (pagerFragmentViewModel.paneType == PaneType.MST_USER_PINNED_TOOTS) {
                    viewModel.forceReload()
                } else {
                    replaceMstStatus(outData.updatedStatus)
                    viewModel.redraw()

                    delay(1000)

                    // 少し待ってからステータスを再読込する
                    reloadStatus(status.id)
                }
            } catch (e: Throwable) {
                pagerFragmentViewModel.handleException(e)
            }
            viewModel.mainActivityViewModel.unreadCountUpdated()
        }
    }
}
