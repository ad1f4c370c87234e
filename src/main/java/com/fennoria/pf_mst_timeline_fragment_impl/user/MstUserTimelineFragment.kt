/*
 * Shows Mastodon account lists (list members, blocks, follows, followers) as a paged timeline,
 * loading pages through MstFriendFetcher. For those pane types the first page loads shortly after
 * view creation and on refresh, and further pages load when a pager row is fired.
 * reflectNewUserDataToList appends a received page and replaces the trailing pager row and spacer,
 * keeping the scroll position. Other pane types are ignored on every load path.
 */
package com.fennoria.pf_mst_timeline_fragment_impl.user

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import com.fennoria.core.C
import com.fennoria.db_api.listdata.ListData
import com.fennoria.db_api.listdata.MstPagerListData
import com.fennoria.domain.MstPager
import com.fennoria.domain.PaneType
import com.fennoria.pf_mst_timeline_fragment_impl.MstTimelineFragment
import com.fennoria.pf_mst_timeline_fragment_impl.R
import com.fennoria.pf_mst_timeline_fragment_impl.user.usecase.MstFriendFetcher
import com.fennoria.pf_timeline_fragment_impl.timeline.presenter.ScrollPosChooser
import com.fennoria.shared_core.TPConfig
import com.fennoria.shared_core.util.PagerType
import com.fennoria.shared_core.util.getGuessPagerType
import jp.quasatro.util.MyLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import torvanix.api.Pageable
import torvanix.api.Range
import torvanix.api.entity.Account

open class MstUserTimelineFragment : MstTimelineFragment() {
    private fun loadFriends(range: Range) {
        coroutineTarget.launch {
            val fetcher = MstFriendFetcher(this@MstUserTimelineFragment)
            fetcher.startAsync(range)
        }
    }

    override fun firePager(data: ListData, positionIndex: Int) {
        MyLog.dd("** ページャ発動, id[" + data.id + "]")
        // Only MST_PAGER rows start a load; any other row type is ignored.
        when (data.type) {
            ListData.Type.MST_PAGER -> startMstPager(data.castAs(MstPagerListData::class.java), positionIndex)
            else -> {}
        }
    }

    private fun startMstPager(data: MstPagerListData, positionIndex: Int) {
        val context = requireContext()
        val pagerType = data.pager.getGuessPagerType()
        logger.dd("maxId[" + data.pager.range.maxId + "], since[" + data.pager.range.sinceId + "], limit[" + data.pager.range.limit + "], pagerType[" + pagerType + "], position[$positionIndex/" + viewModel.statusListSize + "]")
        // While a job is still running, this shows a toast and returns instead of starting another
        // fetch.
        if (pagerFragmentViewModel.isCurrentJobRunning) {
            Toast.makeText(context, R.string.already_task_running, Toast.LENGTH_SHORT).show()
            return
        }

        val listDataType = ListData.Type.MST_USER
        // A gap request arises only when the pager looks like a previous-or-gap pager and the next
        // position holds a MST_USER row.
        val gapRequest = pagerType == PagerType.PreviousOrGap && viewModel.isNextPositionStatus(positionIndex, listDataType)
        lifecycleScope.launch(Dispatchers.Main) {
            // ポジション選択
            val selectedScrollPosInfo = ScrollPosChooser(context).getOrSelectByDialog(gapRequest, pagerType, false)
            // Null means the position dialog was cancelled, so nothing is fetched.
            if (selectedScrollPosInfo == null) {
                logger.dd("cancel")
                return@launch
            }
            when (paneType) {
                PaneType.MST_LIST_MEMBER, PaneType.MST_BLOCKS, PaneType.MST_FOLLOW, PaneType.MST_FOLLOWER ->
                {
                    val fetcher = MstFriendFetcher(this@MstUserTimelineFragment)
                    // Continues from the pager row's own range, which holds the maxId recorded
                    // when the previous page was reflected.
                    fetcher.startAsync(data.pager.range)
                }
                else -> logger.ee("未サポートです")
            }
        }
    }

    override fun onRefresh() {
        logger.dd("start")
        if (activity == null) {
            return
        }

        when (paneType) {
            PaneType.MST_LIST_MEMBER, PaneType.MST_BLOCKS, PaneType.MST_FOLLOW, PaneType.MST_FOLLOWER -> {
                val tweetGetCount = TPConfig(logger).tweetGetCount
                // A Range with only a limit carries no maxId, so this requests the first page
                // rather than continuing one.
                loadFriends(Range(limit = tweetGetCount))
            }
            else -> {}
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        logger.dd("mStatusList[" + viewModel.statusListSize + "]")
        when (paneType) {
            PaneType.MST_LIST_MEMBER, PaneType.MST_BLOCKS, PaneType.MST_FOLLOW, PaneType.MST_FOLLOWER -> {
                // キャッシュが無いので強制的にロードする
                logger.dd("※キャッシュがないので強制的にロードする")
                // Deferred by 100 ms in a coroutine rather than reloading inside onViewCreated
                // itself.
                launch {
                    delay(100)
                    doReload()
                }
            }
            else -> {}
        }
        logger.iiWithElapsedTime("startupseq[{elapsed}ms] done", C.sStartedAt)
    }

    /**
     * Synchronized on the fragment, so overlapping calls apply their pages one after another.
     */
    @Synchronized
    fun reflectNewUserDataToList(pageable: Pageable<Account>?, range: Range) {
        // A null page leaves the list untouched and only clears the loading state of every
        // MST_PAGER row.
        if (pageable == null) {
            // 全Pagerオブジェクトの非実行中を設定する
            viewModel.setAllPagerObjectsNotLoading(ListData.Type.MST_PAGER)
            return
        }

        // スクロール位置、表示トップビュー位置の退避
        val oldScrollInfo = mRecyclerViewPresenter.getScrollInfo()

        // 前スクロール時に追加したPagerオブジェクトを削除する
        val t1 = System.currentTimeMillis()

        // The previous page ended with a pager row and a dummy spacer; removing both first makes
        // offset the true end, so new users follow the existing ones directly.
        viewModel.statusListOperator.removeLastDummySpacerAndPager()
        logger.ddWithElapsedTime("remove last pager: elapsed[{elapsed}ms]", t1)

        // insert users
        val offset = viewModel.statusListSize
        val statuses: List<Account> = pageable.part
        val (_, addedCount) = viewModel.statusListOperator.insertMstUsers(statuses, offset)
        logger.ddWithElapsedTime("loaded: new[" + statuses.size + "] size[" + viewModel.statusListSize + "][" + addedCount + "] elapsed[{elapsed}ms]", t1)

        // update paging pointers
        run {
            val pagination = pageable.link
            logger.dd("link[$pagination]")
            // A pager row is added only for a maxId of 1 or more. For example, maxId 5000 gives
            // Range(5000, limit = tweetGetCount) for the next fetch, while no link or maxId 0 ends
            // paging.
            if (pagination != null && pagination.maxId >= 1) {
                val newRange = Range(pagination.maxId, limit = TPConfig(logger).tweetGetCount)
                viewModel.mStatusList.add(MstPagerListData(MstPager(newRange)))
            }
        }
        logger.ddWithElapsedTime("paging updated: elapsed[{elapsed}ms]", t1)

        // Re-added last, so the list again ends pager-then-spacer, as the next call expects when
        // removing them.
        viewModel.statusListOperator.addDummySpacer(mainActivityViewModel.dummySpacerRatio)
        // Notified before the scroll info saved at the start is restored, so the restore works on
        // the updated list.
        viewModel.notifyListDataChanged()

        // スクロール位置、表示トップビュー位置の再設定
        mRecyclerViewPresenter.restoreScrollPos(activity, oldScrollInfo)
        logger.ddWithElapsedTime("restored scroll pos elapsed[{elapsed}ms]", t1)
    }
}
