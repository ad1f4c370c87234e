/*
 * Coordinates a paged timeline fragment and its view model: it resets the DB load state on stop,
 * redraws visible rows whose users changed, gates the initial DB load and cancels the current job.
 * The fragment's lifecycle hooks and callbacks call into it, and both sides share
 * viewModel.dbLoadState. startInitialDBLoader moves a NotYet state to Preparing and back, while
 * onStopLogic returns Running or Preparing to NotYet. That reset is what lets the next start call
 * load again instead of cancelling. The fragment's pager view model supplies the current-job
 * status and the last load time.
 */
package com.fennoria.pf_legacy_timeline.timeline

import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView

import com.fennoria.core_fediverse.listdata.MkyNoteListData
import com.fennoria.core_fediverse.listdata.MkyNotificationListData
import com.fennoria.core_fediverse.listdata.MkyUserListData
import com.fennoria.core_fediverse.listdata.MstNotificationListData
import com.fennoria.core_fediverse.listdata.MstStatusListData
import com.fennoria.core_fediverse.listdata.MstUserListData
import com.fennoria.db_api.listdata.ListData
import com.fennoria.pf_core.AndroidPagerFragmentViewModel
import com.fennoria.pf_core.PagerFragmentImpl
import com.fennoria.pf_legacy_timeline.usecase.SaveScrollInfoUseCase
import com.fennoria.timeline_renderer_api.TimelineAdapter
import com.fennoria.ui_core.DBLoadState

import java.util.HashSet

import jp.quasatro.util.MyLogger

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import org.koin.core.component.KoinComponent

class SharedTimelineFragmentDelegate(
    private val fragment: PagerFragmentImpl,
    private val viewModel: LegacyTimelineFragmentViewModelImpl
) : KoinComponent {
    /**
     * Lazy, so the fragment's pager view model is read on first use rather than when the delegate
     * is built.
     */
    private val pagerFragmentViewModel: AndroidPagerFragmentViewModel by lazy { fragment.pagerFragmentViewModel }
    private val logger: MyLogger by lazy { fragment.logger }

    fun onDestroyLogic() {
        logger.dd("■") { viewModel.logDumpText }
        // Removes every scroll listener on the presenter's list, not only those added here.
        fragment.mRecyclerViewPresenter.clearOnScrollListeners()
    }

    fun onPauseLogic() {
        logger.dd("■") { "start" }
        // Saves the scroll position with false passed; this runs on every pause.
        SaveScrollInfoUseCase(fragment, viewModel).saveScrollInfo(false)
        logger.dd("■") { "done" }
    }

    fun onStopLogic() {
        logger.dd("■") { viewModel.logDumpText }
        // Without this reset, a later startInitialDBLoader would still see Running or Preparing
        // and skip the load, leaving the list unloaded.
        when (viewModel.dbLoadState.state) {
            DBLoadState.State.Running, DBLoadState.State.Preparing -> {
                logger.dd { "dbLoadStateを戻す" }
                viewModel.dbLoadState.setNotYet()
            }
            else -> Unit
        }
    }

    /**
     * Returns early when the id list is null or empty or there is no adapter, so nothing is
     * redrawn.
     */
    fun onUpdatedUserIds(updatedUserIds: MutableList<String>?, adapter: TimelineAdapter?) {
        if (updatedUserIds == null) {
            return
        }
        if (adapter == null) {
            return
        }
        if (!updatedUserIds.any()) {
            return
        }

        try {
            val targetIndexes = adapter.visibleIndexes

            // A set gives a constant-time lookup for each visible row, and duplicate ids collapse.
            val userIds = HashSet<String>(updatedUserIds)

            // 再描画対象の最初と最後の位置
            var firstPosition = -1
            var lastPosition = -1
            // The first call fixes firstPosition and every call moves lastPosition, so the visible
            // indexes must come in ascending order. With matches at 4 and 6, the range becomes
            // 4..6.
            fun reserveIndex(pos: Int) {
                if (firstPosition < 0) {
                    firstPosition = pos.toInt()
                }
                lastPosition = pos.toInt()
            }

            for (pos in targetIndexes) {
                // Indexes past the end of the list are skipped rather than throwing.
                val status = viewModel.mStatusList.getOrNull(pos) ?: continue

                when (status) {
                    is MstStatusListData -> {
                        val nonExtendedStatus = status.status
                        // A row matches when either the status's account or the reblogged status's
                        // account is in the set.
                        if (userIds.contains(nonExtendedStatus?.account?.id)
                            || userIds.contains(nonExtendedStatus?.reblog?.account?.id)
                        ) {
                            logger.dd {
                                "(MstStatusListData)更新対象のユーザーが含まれているので再描画する[${nonExtendedStatus?.account?.id}]"
                            }
                            reserveIndex(pos)
                        }
                    }
                    is MstUserListData -> {
                        val user = status.user
                        if (userIds.contains(user.id)) {
                            logger.dd { "(MstUserListData)更新対象のユーザーが含まれているので再描画する[${user.id}]" }
                            reserveIndex(pos)
                        }
                    }
                    is MkyNoteListData -> {
                        val note = status.note
                        // A row matches when either of the two ids read from the note is in the
                        // set.
                        if (userIds.contains(note?.d())
                            || userIds.contains(note?.k?.d())
                        ) {
                            logger.dd {
                                "(MkyNoteListData)更新対象のユーザーが含まれているので再描画する[${note?.d()}]"
                            }
                            reserveIndex(pos)
                        }
                    }
                    is MkyUserListData -> {
                        val user = status.user
                        if (userIds.contains(user.g())) {
                            logger.dd { "(MkyUserListData)更新対象のユーザーが含まれているので再描画する[${user.g()}]" }
                            reserveIndex(pos)
                        }
                    }
                    is MstNotificationListData -> {
                        val notification = status.notification
                        if (userIds.contains(notification?.account?.id)) {
                            logger.dd { "(MstNotificationListData)更新対象のユーザーが含まれているので再描画する[${notification?.account?.id}]" }
                            reserveIndex(pos)
                        }
                    }
                    is MkyNotificationListData -> {
                        val notification = status.notification
                        if (userIds.contains(notification?.e)) {
                            logger.dd { "(MkyNotificationListData)更新対象のユーザーが含まれているので再描画する[${notification?.e}]" }
                            reserveIndex(pos)
                        }
                    }
                }
            }
            // Both positions are set only after a match, so this guards the no-match case. A
            // single notify covers the whole span: matches at 4 and 6 give count 6-4+1 = 3, so row
            // 5 is redrawn too.
            if (firstPosition >= 0 && lastPosition >= 0) {
                logger.dd { "再描画する[$firstPosition, $lastPosition]" }
                adapter.notifyItemRangeChanged(
                    firstPosition,
                    lastPosition - firstPosition + 1
                )
            }
        } catch (e: Exception) {
            // Any exception during the scan is logged and dropped, so no partial redraw is issued
            // after a failure.
            logger.ee(e)
        }
    }

    /**
     * Done, Running and Preparing all skip the load, and any other state loads only when an
     * account is logged in.
     */
    fun startInitialDBLoader(dbLoadState: DBLoadState, doStartInitialDBLoader: () -> Unit) {
        when (dbLoadState.state) {
            DBLoadState.State.Done -> {
                logger.dd { "DBロード済みなのでロードキャンセル" }
            }
            DBLoadState.State.Running -> {
                logger.dd { "DBロード中なのでロードキャンセル" }
            }
            DBLoadState.State.Preparing -> {
                logger.dd { "DBロード予約中なのでロードキャンセル" }
            }
            else -> {
                if (fragment.accountProvider.isAlreadyLogin()) {
                    if (fragment.isCurrentFragment()) {
                        logger.dd { "CurrentFragmentなので遅延少なめでDBローダー開始" }
                        // The launch uses the view's lifecycle scope, so the pending start is
                        // cancelled together with the view.
                        fragment.viewLifecycleOwner.lifecycleScope.launch {
                            delay(10)
                            doStartInitialDBLoader()
                        }
                    } else {
                        // Preparing is set before waiting, so calls made during the 300 ms delay
                        // hit the Preparing branch and are cancelled. onStopLogic can also reset
                        // it to NotYet, and the check after the delay then cancels this start.
                        dbLoadState.setPreparing()

                        logger.dd { "CurrentFragmentではないので遅延する: preparing doStartInitialDBLoader" }
                        fragment.viewLifecycleOwner.lifecycleScope.launch {
                            delay(300) // 300msの遅延をかける

                            // DBLoadStateの値が途中で変化している場合は何もしない
                            if (dbLoadState.state == DBLoadState.State.Preparing) {
                                // 待機後にはすでにnotyetに戻しておく
                                dbLoadState.setNotYet()

                                doStartInitialDBLoader()
                            } else {
                                logger.dd { "cancel [$dbLoadState]" }
                            }
                        }
                    }
                } else {
                    logger.dd { "未認証なのでDBロードしない" }
                }
            }
        }
    }

    /**
     * Returns true only for a DB-storable pane with no recorded load time (zero or less), telling
     * the caller to skip its automatic reload. In that case the DB load starts only when none is
     * running or preparing and the list is empty. Otherwise it returns false and starts nothing.
     */
    fun startInitialDBLoaderIfNotLoadedYet(doStartInitialDBLoader: () -> Unit): Boolean {
        if (fragment.paneInfo.isDBStorableType() && pagerFragmentViewModel.mLastLoadedTime <= 0) {
            logger.dd { "前回の取得時刻が不明なのでオートリロードキャンセル(DBロード前など), lastLoadedTime[" + pagerFragmentViewModel.mLastLoadedTime + "], dbLoadState[" + viewModel.dbLoadState + "]" }
            if (viewModel.dbLoadState.isRunningOrPreparing()) {
                logger.dd { "DBロード中なので終了, dbLoadState[" + viewModel.dbLoadState + "]" }
            } else {
                if (viewModel.statusListSize == 0) {
                    logger.dd { "DBロード中にホームボタン押下でバックグラウンドに移動していたパターンっぽい -> 自動ロードする, dbLoadState[" + viewModel.dbLoadState + "]" }
                    doStartInitialDBLoader()
                }
            }
            return true
        }
        return false
    }

    fun doCancelTask() {
        // With no running job this is a no-op, so none of the UI state below is touched.
        if (!pagerFragmentViewModel.isCurrentJobRunning()) {
            return
        }
        pagerFragmentViewModel.clearCurrentJobInfo()
        fragment.setSwipeRefreshLayoutRefreshing(false)

        // Pager rows keep the pagerLoading flag set by the dropped job, so it is cleared here
        // before the list is notified.
        for (listData in viewModel.mStatusList) {
            if (listData.type == ListData.Type.TW_PAGER) {
                if (listData.pagerLoading) {
                    listData.pagerLoading = false
                }
            }
        }
        viewModel.notifyListDataChanged()

        // Signals the bottom toolbar that the loading state changed.
        fragment.mainActivityViewModel.bottomToolbarLoadingStateUpdated.call()
    }

    /**
     * Returns true while a job runs, while the swipe layout is still null, or while a non-empty
     * list has no visible position yet. An empty list skips that layout check.
     */
    fun isNeedRetry(): Boolean {
        if (pagerFragmentViewModel.isCurrentJobRunning()) {
            logger.dd { "通信中なのでリトライ" }
            return true
        }
        if (fragment.mSwipeRefreshLayout == null) {
            logger.dd { "UI構築中なのでリトライ(1)" }
            return true
        }
        if (viewModel.statusListSize > 0) {
            val firstVisibleItemPosition = fragment.mRecyclerViewPresenter.layoutManager.findFirstVisibleItemPosition()
            if (firstVisibleItemPosition == RecyclerView.NO_POSITION) {
                logger.dd { "UI構築中なのでリトライ(2)" }
                return true
            }
        }
        return false
    }
}
