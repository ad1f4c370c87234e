/*
 * Records which list item sits at the top of a timeline's RecyclerView, keeps it in the view model
 * and, for tabbed panes other than the user media tab, writes its numeric id to TabDataStore.
 * saveScrollInfo stores the item's id and pixel offset via setLastRecyclerViewPos before it calls
 * saveUnreadPosToDB, which reads that id back from mLastRecyclerViewDataId, so this order must be
 * kept. The DB write runs either inline or on an IO coroutine in the view model's scope.
 */
package com.fennoria.pf_legacy_timeline.usecase

import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.fennoria.core_fediverse.MisskeyIdConverter
import com.fennoria.core_tw.listdata.TwStatusListData
import com.fennoria.db_api.TabDataStore
import com.fennoria.db_api.listdata.ListData
import com.fennoria.pf_core.PagerFragmentImpl
import com.fennoria.pf_legacy_timeline.timeline.LegacyTimelineFragmentViewModelImpl
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

class SaveScrollInfoUseCase(
    val f: PagerFragmentImpl,
    val viewModel: LegacyTimelineFragmentViewModelImpl
) : KoinComponent{

    /**
     * TabDataStore is resolved lazily from Koin, with this use case's logger passed as its
     * parameter.
     */
    private val tabDataStore: TabDataStore by inject { createTabDataStoreScope(this@SaveScrollInfoUseCase) }
    private val logger = f.logger
    private val pagerFragmentViewModel = f.pagerFragmentViewModel


    private fun saveUnreadPosToDB(async: Boolean, pos: Int) {
        val tabKey = pagerFragmentViewModel.paneInfo.tabKey
        if (tabKey == null) {
            logger.dd { "スクロール位置保存 => タブ化対象外なので保存不要" }
            return
        }
        val tabId = pagerFragmentViewModel.getTabIdOrCreate()
        if (tabId != null) {
            val lastRvData = viewModel.mLastRecyclerViewDataId
            val did = lastRvData?.did ?: ""
            // Misskey ids go through MisskeyIdConverter, while other services parse the id as a
            // decimal Long; anything that does not parse becomes 0, e.g. "12345" gives 12345 and
            // "abc" gives 0.
            var didNumber: Long = if (pagerFragmentViewModel.paneType.serviceType.isMisskey()) {
                MisskeyIdConverter(logger).misskeyIdToLongId(did)
            } else {
                did.toLongOrNull() ?: 0
            }
            if (async) {
                // The coroutine captures this val snapshot, so the id it saves is the one computed
                // here.
                val fixedDid = didNumber

                @Suppress("RECEIVER_NULLABILITY_MISMATCH_BASED_ON_JAVA_ANNOTATIONS")
                viewModel.viewModelScope.launch(Dispatchers.IO) {
                    val start = yq.i.a.b().e()
                    tabDataStore.setAccountTabUnreadDataId(tabId, fixedDid)
                    logger.ddWithElapsedTime({
                        "スクロール位置保存 => Saved(非同期) tabId[$tabId] did[$fixedDid] pos[$pos] elapsed[{elapsed}ms]"
                    }, start)
                }
                // This log runs right after launch, usually before the write has finished, so it
                // reports a request and not a completed save.
                logger.dd {
                    "スクロール位置保存 => Requested tabId[$tabId] did[$didNumber]($did) pos[$pos]"
                }
            } else {
                val start = yq.i.a.b().e()
                tabDataStore.setAccountTabUnreadDataId(tabId, didNumber)
                logger.ddWithElapsedTime({
                    "スクロール位置保存 => Saved(同期) tabId[$tabId] did[$didNumber]($did) pos[$pos] elapsed[{elapsed}ms]"
                }, start)
            }
        } else {
            logger.ww("スクロール位置保存 => 失敗:invalid tabId, tabKey[" + pagerFragmentViewModel.paneInfo.tabKey + "]")
        }
    }

    private fun createTabDataStoreScope(useCase: SaveScrollInfoUseCase) =
        parametersOf(useCase.logger)

    //
    // 最後に表示したitemのdidと、スクロール位置を保存
    //
    fun saveScrollInfo(async: Boolean) {
        val start = yq.i.a.b().e()
        var did: String

        val recyclerView = f.mRecyclerViewPresenter.mRecyclerView
        val manager = recyclerView.layoutManager as LinearLayoutManager
        // Scanning starts at the first visible item. findFirstVisibleItemPosition returns -1 when
        // nothing is shown, and then the loop is skipped.
        var pos = manager.findFirstVisibleItemPosition()

        while (pos >= 0 && pos < viewModel.mStatusList.size) {
            val item: ListData = viewModel.mStatusList[pos]
            if (pos == 0) {
                // Only a pinned tweet at index 0 is saved as id 0 in place of its own id.
                if (item is TwStatusListData && item.pinnedTweet) {
                    did = "0" // 固定ツイートなのでとりあえずゼロを保存する
                    logger.dd { "固定ツイートなので did=0 を保存する" }
                } else {
                    did = item.id
                }
            } else {
                did = item.id
            }
            // Items whose id is "-1" are skipped and the scan moves on, and the first other id
            // ends the method.
            if (did != "-1") {
                // 最後に表示したitem.didを保存しておく
                viewModel.setLastRecyclerViewPos(
                    did,
                    if (recyclerView.childCount > 0) recyclerView.getChildAt(0).top else 0)

                // メディアタブだけはDB保存をしない
                if (f.paneInfo.param.isUserTweetMediaTab()) {
                    logger.dd { "メディアタブなのでスクロール位置をDB保存しない" }
                    return
                }

                // スクロール位置保存
                saveUnreadPosToDB(async, pos)
                return
            } else {
                logger.ww("スクロール位置保存 => 失敗:did is -1, pos[" + pos + "]")
            }
            pos++
        }
        // This is reached when no item from the first visible position to the end of the list has
        // a usable id, or when no item is visible, and then nothing is saved.
        logger.wwWithElapsedTime(
            "スクロール位置保存 => 対象不明 did[" + viewModel.mLastRecyclerViewDataId + "]" +
                    " pos[" + pos +
                    "] size[" + viewModel.mStatusList.size + "]" +
                    ", elapsed[{elapsed}ms]", start)
    }

}
