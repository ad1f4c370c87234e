/*
 * Decides whether and when to start the initial database load for a pager fragment, based on its
 * DBLoadState. Done, Running and Preparing all skip the load, and a fragment that is not logged in
 * never loads. The current tab starts at once. Any other tab marks the state Preparing and starts
 * after 300 ms, but only if that mark is still there.
 */
package com.fennoria.pf_timeline_fragment_impl.timeline

import androidx.lifecycle.lifecycleScope
import com.fennoria.pf_timeline_fragment_impl.DBLoadState
import com.fennoria.pf_timeline_fragment_impl.PagerFragmentImpl
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import wb.a_2

class SharedTimelineFragmentDelegate(private val f: PagerFragmentImpl) : a_2 {
    private val logger: MyLogger by lazy { f.logger }

    fun startInitialDBLoader(dbLoadState: DBLoadState, doStartInitialDBLoader: () -> Unit) {
        when (dbLoadState.state) {
            DBLoadState.State.Done -> {
                // ロード済み
                logger.dd("DBロード済みなのでロードキャンセル")
            }
            DBLoadState.State.Running -> {
                // ロード中
                logger.dd("DBロード中なのでロードキャンセル")
            }
            DBLoadState.State.Preparing -> {
                // ロード予約中
                logger.dd("DBロード予約中なのでロードキャンセル")
            }
            else -> {
                if (f.accountProvider.isAlreadyLogin) {
                    if (f.isCurrentFragment()) {
                        // 今のタブなら即時実行
                        logger.dd("遅延なしでDBローダー開始")
                        doStartInitialDBLoader()
                    } else {
                        // 遅延実行
                        dbLoadState.setPreparing()
                        logger.dd("CurrentFragmentではないので遅延する: preparing doStartInitialDBLoader")
                        // The delay runs in the view lifecycle scope, so it is cancelled along
                        // with the fragment's view.
                        f.viewLifecycleOwner.lifecycleScope.launch {
                            delay(300)

                            // 予約が維持されているか確認
                            if (dbLoadState.state == DBLoadState.State.Preparing) {
                                // The state is reset to NotYet first, so it no longer reads
                                // Preparing when the callback runs.
                                dbLoadState.setNotYet()
                                doStartInitialDBLoader()
                            } else {
                                logger.dd("cancel [$dbLoadState]")
                            }
                        }
                    }
                } else {
                    // 未認証はロードしない
                    logger.dd("未認証なのでDBロードしない")
                }
            }
        }
    }
}
