/*
 * Shows Misskey user lists (list members, blocks, follow requests, suggested users, follows and
 * followers) on top of the shared Misskey timeline fragment and fills them page by page. A reload
 * runs shortly after the view is created, and pull-to-refresh starts a fetch with a fresh pager.
 * Tapping a pager row goes through firePager and startMkyPager, which ask for a scroll-position
 * choice before fetching that row's page. reflectNewUserDataToList merges a fetched page into the
 * list by cutting the trailing spacer and pager, appending users, adding a next pager when the
 * page was full, and restoring the scroll position.
 */
package com.fennoria.pf_fediverse.mky_user

import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.fennoria.core.C
import com.fennoria.core.config.TPConfig2
import com.fennoria.core.config.tweetGetCount
import com.fennoria.core.util.PagerType
import com.fennoria.core_fediverse.MisskeyIdConverter
import com.fennoria.core_fediverse.listdata.MkyPagerListData
import com.fennoria.core_fediverse.listdata.MkyUserListData
import com.fennoria.core_fediverse.util.guessPagerType
import com.fennoria.db_api.listdata.ListData
import com.fennoria.db_api.listdata.castAs
import com.fennoria.db_api.model.DataId
import com.fennoria.domain.PaneType
import com.fennoria.domain_fediverse.MkyPager
import com.fennoria.pf_core.StatusListOperationDelegate
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineFragment
import com.fennoria.pf_fediverse.mky_user.usecase.MkyFriendFetcher
import com.fennoria.ui_core.presenter.ScrollPosChooser
import jp.quasatro.util.MyLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import misskey4j.entity.User

class MkyUserTimelineFragment : MkyTimelineFragment() {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        logger.dd { "mStatusList[${viewModel.statusListSize}]" }

        // The six user-list pane types are forced to load here; every other pane type is left as
        // it is.
        when (paneType) {
            PaneType.MKY_LIST_MEMBER,
            PaneType.MKY_BLOCKS,
            PaneType.MKY_FOLLOW_REQUESTS,
            PaneType.MKY_SUGGESTED_USERS,
            PaneType.MKY_FOLLOW,
            PaneType.MKY_FOLLOWER -> {
                logger.dd { "※キャッシュがないので強制的にロードする" }
                // reload after a short delay (100ms)
                launch {
                    delay(100)
                    doReload()
                }
            }
            else -> {
                // do nothing
            }
        }
        logger.iiWithElapsedTime("startupseq[{elapsed}ms] done", C.sStartedAt)
    }

    /**
     * Only MKY_PAGER rows react to a tap; any other row type is ignored.
     */
    override fun firePager(data: ListData, position: Int) {
        MyLog.dd("** ページャ発動, id[" + data.id + "]")
        when (data.type) {
            ListData.Type.MKY_PAGER -> {
                startMkyPager(data.castAs(MkyPagerListData::class), position)
            }
            else -> {
                // ignore
            }
        }
    }

    private fun startMkyPager(data: MkyPagerListData, position: Int) {
        val context = requireContext()
        val guessPagerType = data.pager.guessPagerType
        logger.dd {
            val pagerData = data.pager
            "untilId[${pagerData.untilId}], since[${pagerData.sinceId}], limit[${pagerData.limit}], pagerType[$guessPagerType], position[$position/${viewModel.statusListSize}]"
        }

        // Returns early while a pager job is still running, so a second tap cannot start a
        // parallel fetch.
        if (pagerFragmentViewModel.showToastIfCurrentJobRunning()) return

        // True only when the pager is guessed as PreviousOrGap and the view model reports an
        // MKY_USER entry after this position, meaning the pager sits between loaded users.
        val gapRequest = guessPagerType == PagerType.PreviousOrGap &&
                viewModel.isNextPositionStatus(position, ListData.Type.MKY_USER)
        // loadMore 実行
        lifecycleScope.launch(Dispatchers.Main) {
            val scrollPosType = ScrollPosChooser(context).getOrSelectByDialog(gapRequest, guessPagerType, false)
            // A null choice means the dialog was cancelled; the pager row was not marked loading
            // yet, so nothing needs undoing.
            if (scrollPosType == null) {
                logger.dd { "cancel" }
                return@launch
            }

            when (paneType) {
                PaneType.MKY_LIST_MEMBER,
                PaneType.MKY_BLOCKS,
                PaneType.MKY_FOLLOW_REQUESTS,
                PaneType.MKY_SUGGESTED_USERS,
                PaneType.MKY_FOLLOW,
                PaneType.MKY_FOLLOWER -> {
                    // ローディング中を表示
                    data.pagerLoading = true
                    // The flag is set before the notify so the row redraws in its loading state;
                    // setAllPagerObjectsNotLoading clears it when a fetch yields null users.
                    notifyPagerItemChanged(position)

                    MkyFriendFetcher(this@MkyUserTimelineFragment).startAsync(data.pager)
                }
                else -> {
                    logger.ee("未サポートです")
                }
            }
        }
    }

    /**
     * Refresh fetches run on coroutineTarget, while pager taps launch from lifecycleScope.
     */
    private fun loadFriends(nextPager: MkyPager) {
        coroutineTarget.launch {
            MkyFriendFetcher(this@MkyUserTimelineFragment).startAsync(nextPager)
        }
    }

    override fun onRefresh() {
        logger.dd { "start" }
        // Without an attached activity no fetch is started.
        if (activity == null) return

        when (paneType) {
            PaneType.MKY_LIST_MEMBER,
            PaneType.MKY_BLOCKS,
            PaneType.MKY_FOLLOW_REQUESTS,
            PaneType.MKY_SUGGESTED_USERS,
            PaneType.MKY_FOLLOW,
            PaneType.MKY_FOLLOWER -> {
                // クエリ実行
                loadFriends(MkyPager(TPConfig2.tweetGetCount.toLong()))
            }
            else -> {
                // do nothing
            }
        }
    }

    /**
     * Synchronized so that two results arriving together cannot interleave their edits to the
     * shared status list. A null users list only clears the loading flag on MKY_PAGER rows and
     * leaves the list unchanged.
     */
    @Synchronized
    fun reflectNewUserDataToList(users: List<User>?, pager: MkyPager, priorPagerIdStr: String?) {
        if (users == null) {
            viewModel.setAllPagerObjectsNotLoading(ListData.Type.MKY_PAGER)
            return
        }

        // スクロール位置の表示を保つ
        val scrollInfo = mRecyclerViewPresenter.getScrollInfo()

        // start time for elapsed logging
        val sw = yq.i.a.b().e()

        // remove last pager and spacer
        viewModel.statusListOperator.removeLastDummySpacerAndPager()
        logger.ddWithElapsedTime({ "remove last pager: elapsed[{elapsed}ms]" }, sw)

        // insert users
        val previousSize = viewModel.statusListSize
        // Inserting at previousSize appends after the existing rows, because the old pager and
        // spacer were removed just before.
        val (_, addedCount) = viewModel.statusListOperator.insertMkyUsers(users, previousSize)
        logger.ddWithElapsedTime({ "loaded: new[${users.size}] size[${viewModel.statusListSize}][$addedCount] elapsed[{elapsed}ms]" }, sw)

        logger.dd { "result[${users.size}] pager[${pager.limit}]" }

        // add pager item
        if (priorPagerIdStr != null) {
            // Without priorPagerIdStr no next pager is added, so the list ends here.
            if (!users.isNullOrEmpty()) {
                // ツイートが指定個数以上なら、次にページャーを表示(指定個数未満なら終端なのでページャーを表示しない)
                if (users.size >= pager.limit) {
                    // A next pager appears only for a full page: with pager.limit 20, a result of
                    // 20 users adds one, while 12 users marks the end. It asks for entries older
                    // than priorPagerIdStr.
                    val nextPager = MkyPager(limit = TPConfig2.tweetGetCount.toLong(), untilId = priorPagerIdStr)
                    // untilId cannot be null here because it was just set from the non-null
                    // priorPagerIdStr.
                    val dataId = DataId(MisskeyIdConverter(logger).makePreviousMisskeyId(nextPager.untilId!!))
                    viewModel.mStatusList.add(MkyPagerListData(nextPager, dataId, logger))
                }
            }
        }
        logger.ddWithElapsedTime({ "paging updated: elapsed[{elapsed}ms]" }, sw)

        // リストデータ全体変更通知
        viewModel.statusListOperator.addDummySpacer(mainActivityViewModel.dummySpacerRatio)
        // The spacer is added back before the notify so the redraw sees the final list.
        viewModel.notifyListDataChanged()

        // Uses the scroll info saved before any rows were removed or added.
        mRecyclerViewPresenter.restoreScrollPos(activity, scrollInfo)
        logger.ddWithElapsedTime({ "restored scroll pos elapsed[{elapsed}ms]" }, sw)
    }
}

/**
 * Wraps each User as MkyUserListData, keeping the input order, and hands them to insertIn at
 * previousSize. The second component of the result is the added count logged by the caller.
 */
fun StatusListOperationDelegate.insertMkyUsers(users: List<User>, previousSize: Int): StatusListOperationDelegate.InsertResult {
    val list = users.map { obj ->
        MkyUserListData(obj)
    }
    return insertIn(list, previousSize)
}
