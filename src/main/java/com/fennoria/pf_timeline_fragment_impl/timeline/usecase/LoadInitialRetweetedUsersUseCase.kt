/*
 * Builds the first view of a one-status pane showing who retweeted that status. The status is
 * taken from the cache, or else loaded from the repository; if both fail, the activity is closed.
 * Otherwise the list gets the status row, a pager row marked as loading, and a dummy spacer. A
 * coroutine then fetches the retweeting users after a short delay. On success it merges them into
 * the list and adds pages for them; on failure it shows an error and clears the pager's loading
 * state.
 */
package com.fennoria.pf_timeline_fragment_impl.timeline.usecase

import android.widget.Toast
import com.fennoria.db_api.DBCache
import com.fennoria.db_api.listdata.ListData
import com.fennoria.db_api.listdata.OneStatusLoaderListData
import com.fennoria.core_tw.listdata.StatusListData
import com.fennoria.pf_timeline_fragment_impl.R
import com.fennoria.pf_timeline_fragment_impl.timeline.TimelineFragment
import com.fennoria.shared_core.util.CoroutineUtil
import com.fennoria.shared_core.util.safeGetContext
import kotlinx.coroutines.delay

class LoadInitialRetweetedUsersUseCase(private val f: TimelineFragment) {
    private val logger = f.logger

    fun load() {
        val statusId = f.paneInfo.param.statusId
        logger.dd("[$statusId]")
        // -1 means no status was given, so nothing is added to the list and no fetch starts.
        if (statusId == -1L) {
            logger.ee("no status id(null)")
            return
        }

        var status = DBCache.sStatusCache.d(statusId)
        if (status == null) {
            // キャッシュにない場合は読み込む
            status = f.rawDataRepository.loadStatus(statusId)
            // A status that can't be found anywhere ends the hosting activity after a toast,
            // rather than showing a list with nothing to anchor it.
            if (status == null) {
                logger.ee("status is null")
                Toast.makeText(f.activity, R.string.common_failed_message, Toast.LENGTH_SHORT).show()
                f.activity?.finish()
                return
            }
        }

        // このツイートをリストに追加
        f.viewModel.mStatusList.add(StatusListData(status.id, status))
        f.viewModel.mLoadedIdSet.add(status.id)

        // このツイートのリツイートを取得する Pagerオブジェクトを作成
        val pagerListData = OneStatusLoaderListData(status.id)
        // The pager row starts in the loading state. Only the failure branch below clears it,
        // through setAllPagerObjectsNotLoading.
        pagerListData.pagerLoading = true
        f.viewModel.mStatusList.add(pagerListData)

        // エントリの末尾にダミーを追加する
        (f.viewModel.statusListOperator).addDummySpacer(f.mainActivityViewModel.dummySpacerRatio)

        f.coroutineTarget.launch {
            // 少し遅らせてから読み込む
            delay(100L)

            val statusResponseList = RetweetedUsersLoadUseCase(f, statusId).loadAsync()

            // If no context is available by the time the fetch returns, the coroutine stops here
            // without touching the list or the refresh indicator.
            val context = safeGetContext(f) ?: return@launch

            logger.dd("result[${statusResponseList?.size}]")
            // The last loaded time only moves forward when the fetch returned a list.
            if (statusResponseList != null) {
                // 最終読み込み日時を設定
                f.pagerFragmentViewModel.setLastLoadedTime()
            }

            f.setSwipeRefreshLayoutRefreshing(false)

            if (statusResponseList == null) {
                CoroutineUtil.showCommonErrorMessageToastOrDialog(context, null)
                // null値時のpagerオブジェクト更新処理
                f.viewModel.setAllPagerObjectsNotLoading(ListData.Type.ONE_STATUS_LOADER)
            } else {
                // 新しく取得したエントリを追加する
                f.viewModel.statusListOperator.reflectRetweetedUsersToList(
                    statusResponseList,
                    f.mainActivityViewModel
                )

                f.viewModel.notifyListDataChanged()

                // 取得したユーザー群からページ群を作成して追加する
                f.mainActivityViewModel.addPagesForRetweetedUsers(statusResponseList)

                // 未読件数更新要求
                f.mainActivityViewModel.unreadCountUpdated()
            }
        }
        // Runs as soon as launch returns, before the fetch finishes, so the status, pager and
        // spacer rows appear at once; the coroutine notifies again after merging.
        f.viewModel.notifyListDataChanged()
    }
}
