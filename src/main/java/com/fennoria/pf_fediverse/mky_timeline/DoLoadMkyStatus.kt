/*
 * Loads a Misskey timeline pane in the given direction. It reads cached server info, builds a
 * pager over the view model's status list, and hands that pager to MisskeyFetcher. A
 * local-timeline pane on a server whose info flags no local timeline gets a single label row
 * instead of a fetch.
 */
package com.fennoria.pf_fediverse.mky_timeline

import com.fennoria.core.config.TPConfig2
import com.fennoria.core.repository.AbstractCacheFileRepository2
import com.fennoria.core_fediverse.FediverseMakeNewPagerUseCase2
import com.fennoria.core_fediverse.MisskeyFetcherDirection
import com.fennoria.core_fediverse.repository.MkyServerInfoRepository
import com.fennoria.db_api.listdata.SimpleLabelListData
import com.fennoria.domain.PaneType
import com.fennoria.pf_fediverse.mky_timeline.fetcher.MisskeyFetcher
import lw.s_2

suspend fun MkyTimelineFragment.doLoadMkyStatus(direction: MisskeyFetcherDirection) {
    val tabAccountInstanceName = this.pagerFragmentViewModel.tabAccountInstanceName
    val repository: AbstractCacheFileRepository2<s_2> =
        MkyServerInfoRepository(this.logger, tabAccountInstanceName)
    val serverInfo = repository.loadAsyncOrNull(false)
    // If the server info or its flag is null, the comparison with false fails, so the guard fires
    // only when the flag is explicitly false.
    if (this.paneType == PaneType.MKY_LOCAL_TIMELINE && serverInfo?.G?.b == false) {
        this.logger.ii("ローカルがないのでガードする")
        this.setSwipeRefreshLayoutRefreshing(false)
        this.viewModel.mStatusList.clear()
        // The list is replaced by one label row with dataId -1, so the pane shows the reason it
        // has no notes.
        this.viewModel.mStatusList.add(
            SimpleLabelListData(
                label = "このサーバーにはローカルタイムラインがありません",
                dataId = -1,
                user = ou.q_2.g()
            )
        )
        this.viewModel.notifyListDataChanged()
        return
    }

    // The pager is built before the refresh-support check below, so it is created even for panes
    // that then return without fetching.
    val maker = com.fennoria.core_fediverse.FediverseMakeNewPagerUseCase2(this.logger)
    val pager2 = maker.makeNewPagerForMisskey(
        this.paneInfo,
        this.viewModel.mStatusList,
        this.tabAccountIdWIN,
        direction
    )

    // This runs before the refresh-support check, so panes that cannot refresh still have every
    // status marked read.
    this.viewModel.setAllStatusRead()
    val scrollPosTypeOnLoad = TPConfig2.getScrollPosTypeForNewFetch().toScrollPosType
    logger.dd { "start" }

    // 更新非対応のペインはここで終了する
    if (!this.isRefreshSupportedPaneType(this.paneType)) {
        // Clearing the refresh spinner here keeps it from staying visible when nothing is fetched.
        this.logger.ee("未サポートです")
        this.setSwipeRefreshLayoutRefreshing(false)
        return
    }

    // Misskeyから取得する
    val misskeyFetcher = MisskeyFetcher(this)
    misskeyFetcher.fetchAsync(pager2, scrollPosTypeOnLoad)
}
