/*
 * Loads trending tags for the fragment's tab account and shows them in the fragment's list. The
 * request runs in a coroutine launched on the fragment: the repository is called with a Mastodon
 * client on Dispatchers.Default. The result is then applied to the UI in order: load time, refresh
 * indicator, list, unread count and focus. Any throwable is logged, and an error message is shown
 * only while the activity is in the foreground.
 */
package com.fennoria.pf_mst_trend_fragment_impl.usecase

import com.fennoria.pf_mst_trend_fragment_impl.MstTrendFragment
import com.fennoria.pf_mst_trend_fragment_impl.repository.MstTrendRepository
import com.fennoria.pf_timeline_fragment_impl.util.FragmentCoroutineUtil
import com.fennoria.shared_core.util.TorvanixUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.yield

internal class MstTrendLoader(val f: MstTrendFragment) {

    private val logger = f.logger

    fun load() {
        f.launch(f.coroutineContext) {
            try {
                val trends = FragmentCoroutineUtil.networkLoading(f) {
                    // The account ID is read before switching to Dispatchers.Default.
                    val tabAccountIdWIN = f.tabAccountIdWIN
                    withContext(Dispatchers.Default) {
                        val mastodonClient = TorvanixUtil.getMastodonClient(tabAccountIdWIN, logger)
                        MstTrendRepository(f).loadFromAPI(mastodonClient)
                    }
                }
                logger.dd("loaded[${trends?.size}] : ${trends?.joinToString("\n")}")

                // 時刻を保存
                if (trends != null) {
                    f.pagerFragmentViewModel.setLastLoadedTime()
                }

                // yield() throws CancellationException if the job was cancelled, and the catch
                // below also catches it.
                yield()

                // プログレス非表示
                f.setSwipeRefreshLayoutRefreshing(false)

                // trends is passed even when null.
                f.reflectTrendsToList(trends)

                // 未読数の更新を通知
                f.mainActivityViewModel.unreadCountUpdated()

                // RecyclerViewにフォーカスを移す
                f.mRecyclerViewPresenter.requestFocus()
            } catch (e: Throwable) {
                logger.ee("catch")
                logger.ee(e)

                // A null activity counts as background, so no message is shown.
                if (f.fennoRiaActivity?.mIsForeground != true) {
                    logger.ww("バックグラウンドなので終了する")
                    return@launch
                }

                // エラーメッセージ表示
                FragmentCoroutineUtil.showCommonErrorMessageIfFragmentAlive(f, e)
            }
        }
    }
}
