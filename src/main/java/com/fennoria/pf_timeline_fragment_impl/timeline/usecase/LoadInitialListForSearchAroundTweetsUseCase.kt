/*
 * Builds the initial list for a pane that shows tweets around one target tweet. The target status
 * comes from DBCache, or else from the raw data repository, and is added first as an already-read
 * row. Next comes a SearchAroundTweetsPagerListData row built from the target's id, creation time
 * and author, followed by a dummy spacer. Only then is the view model notified and its database
 * load state marked done.
 */
package com.fennoria.pf_timeline_fragment_impl.timeline.usecase

import com.fennoria.db_api.DBCache
import com.fennoria.db_api.listdata.ListData
import com.fennoria.db_api.listdata.SearchAroundTweetsPagerListData
import com.fennoria.core_tw.listdata.StatusListData
import com.fennoria.domain.ScreenName
import com.fennoria.pf_timeline_fragment_impl.timeline.TimelineFragment
import jp.quasatro.util.MyLog

class LoadInitialListForSearchAroundTweetsUseCase(
    private val f: TimelineFragment,
) {
    fun init() {
        // 対象ツイートを読み込む
        val searchTargetStatusId = f.paneInfo.param.searchTargetStatusId
        val searchTargetStatus = DBCache.sStatusCache[searchTargetStatusId]
            ?: f.rawDataRepository.loadStatus(searchTargetStatusId)
            ?: run {
                MyLog.ee("status is null")
                // If no status is found, nothing is added, no change is notified and dbLoadState
                // is never set done.
                return
            }

        // 対象ツイートを追加する
        val statusListData = StatusListData(searchTargetStatusId, searchTargetStatus)
        statusListData.readStatus = ListData.ReadStatus.Read
        statusListData.recordId = searchTargetStatusId
        f.viewModel.mStatusList.add(statusListData)

        // IDセットに追加
        f.viewModel.mLoadedIdSet.add(searchTargetStatusId)

        // 対象ツイート周辺を読み込むためのページャを作成する
        val searchAroundTweetsPagerListData = SearchAroundTweetsPagerListData(
            searchTargetStatusId,
            searchTargetStatus.createdAt,
            searchTargetStatus.user!!.id,
            @Suppress("DEPRECATION")
            ScreenName(searchTargetStatus.user!!.screenName)
        )

        f.viewModel.mStatusList.add(searchAroundTweetsPagerListData)

        // リストの最後にダミースペーサを追加
        f.viewModel.statusListOperator.addDummySpacer(f.mainActivityViewModel.dummySpacerRatio)

        // ViewModelへのリスト設定完了
        f.viewModel.notifyListDataChanged()

        // リスト読み込み完了
        f.viewModel.dbLoadState.setDone()
    }
}
