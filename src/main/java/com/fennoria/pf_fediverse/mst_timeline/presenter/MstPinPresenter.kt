/*
 * Pins or unpins a status for the tab's account, but only when the pager reports no job already
 * running. Each action launches on the view model's coroutine scope and runs the pin use case. On
 * success it shows a confirmation for that account, swaps the returned status into the list,
 * redraws and schedules a delayed reload. Any failure goes to the pager's exception handler. The
 * unread count update runs after either outcome.
 */
package com.fennoria.pf_fediverse.mst_timeline.presenter

import com.fennoria.domain.PaneType
import com.fennoria.pf_core.AndroidPagerFragmentViewModel
import com.fennoria.pf_core.TimelineViewModel
import com.fennoria.pf_fediverse.FediverseFragmentUtil
import com.fennoria.pf_fediverse.mst_timeline.usecase.MstPinActionUseCase
import com.fennoria.public_resource.R
import kotlinx.coroutines.launch
import torvanix.api.entity.Status

class MstPinPresenter(private val viewModel: TimelineViewModel) {
    private val logger by lazy { viewModel.logger }
    private val pagerFragmentViewModel: AndroidPagerFragmentViewModel = viewModel.pagerFragmentViewModel

    fun pinToot(status: Status) {
        // A true result stops here, before any coroutine is launched.
        if (pagerFragmentViewModel.showToastIfCurrentJobRunning()) {
            return
        }
        viewModel.coroutineScope.launch {
            // Read once inside the coroutine and passed to the use case, the message and the
            // delayed reload, so all three use the same account.
            val accountIdWIN = viewModel.tabAccountIdWIN
            try {
                val isSuccess = MstPinActionUseCase(viewModel, status, accountIdWIN).startAsync(pinToot = true)

                viewModel.mainActivityViewModel.showSnackbarOrToastWithAccountId(
                    accountIdWIN, R.string.pinned_toot
                )

                // 表示更新
                FediverseFragmentUtil.replaceMstStatus(viewModel, status = isSuccess.updatedStatus)
                // Redraws the list after its entry was replaced with the status returned by the
                // use case.
                viewModel.notifyListDataChanged()

                // 表示更新を遅延実行する
                MstFragmentReloadTootPresenter(viewModel).startReloadStatusAfterDelaying(status.id, accountIdWIN)
            } catch (e: Throwable) {
                // 失敗！
                pagerFragmentViewModel.handleException(e)
            }
            // Outside the try, so it runs after success and after a handled failure alike.
            viewModel.mainActivityViewModel.unreadCountUpdated()
        }
    }

    /**
     * Same flow as pinToot with pinToot = false, except that the pinned-statuses pane is reloaded
     * instead of being patched in place.
     */
    fun unpinToot(status: Status) {
        if (pagerFragmentViewModel.showToastIfCurrentJobRunning()) {
            return
        }
        viewModel.coroutineScope.launch {
            val accountIdWIN = viewModel.tabAccountIdWIN
            try {
                val isSuccess = MstPinActionUseCase(viewModel, status, accountIdWIN).startAsync(pinToot = false)

                viewModel.mainActivityViewModel.showSnackbarOrToastWithAccountId(
                    accountIdWIN, R.string.unpinned_toot
                )

                // ピンペイン上であればピンを外したら再取得
                if (pagerFragmentViewModel.paneType == PaneType.MST_USER_PINNED_TOOTS) {
                    // A forced reload drops the unpinned status from this pane; replacing the
                    // entry would leave it listed.
                    pagerFragmentViewModel.emitDoForceReloadEvent()
                } else {
                    // 表示更新
                    FediverseFragmentUtil.replaceMstStatus(viewModel, status = isSuccess.updatedStatus)
                    viewModel.notifyListDataChanged()

                    // 表示更新を遅延実行する
                    MstFragmentReloadTootPresenter(viewModel).startReloadStatusAfterDelaying(status.id, accountIdWIN)
                }
            } catch (e: Throwable) {
                // 失敗！
                pagerFragmentViewModel.handleException(e)
            }
            viewModel.mainActivityViewModel.unreadCountUpdated()
        }
    }
}
