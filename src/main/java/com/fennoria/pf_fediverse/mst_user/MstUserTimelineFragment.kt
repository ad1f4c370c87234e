package com.fennoria.pf_fediverse.mst_user

import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.fennoria.core.presenter.ScrollPosChooser
import com.fennoria.core_fediverse.getGuessPagerType
import com.fennoria.core_fediverse.listdata.MstPagerListData
import com.fennoria.core_fediverse.listdata.MstUserListData
import com.fennoria.db_api.listdata.ListData
import com.fennoria.domain.PaneType
import com.fennoria.domain_fediverse.MstPager
import com.fennoria.pf_core.StatusListOperationDelegate
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineFragment
import com.fennoria.pf_fediverse.mst_user.usecase.MstFriendFetcher
import com.fennoria.shared_core.C
import com.fennoria.shared_core.TPConfig
import com.fennoria.shared_core.util.PagerType
import jp.quasatro.util.MyLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import torvanix.api.Pageable
import torvanix.api.Range
import torvanix.api.entity.Account

/**
 * Wraps each Account as an MstUserListData, keeping the input order, and inserts the whole block
 * at position in one insertIn call, returning that call's InsertResult unchanged.
 */
fun StatusListOperationDelegate.insertMstUsers(
    users: List<Account>,
    position: Int
): StatusListOperationDelegate.InsertResult {
    // Presized to users.size because exactly one list item is added per account.
    val objList = ArrayList<ListData>(users.size)
    for (item in users) {
        objList.add(MstUserListData(item))
    }
    return insertIn(objList, position)
}

/**
 * Lists user accounts for six user-list pane types and loads pages of them through
 * MstFriendFetcher; any other pane type loads nothing here.
 */
class MstUserTimelineFragment : MstTimelineFragment(), SwipeRefreshLayout.OnRefreshListener {

    /**
     * Starts the fetch on coroutineTarget without marking any pager item as loading, so it serves
     * refreshes rather than taps on a pager.
     */
    private fun loadFriends(
        range: Range,
    ) {
        coroutineTarget.launch {
            MstFriendFetcher(this@MstUserTimelineFragment).startAsync(range)
        }
    }

    private fun startMstPager(pagerObj: MstPagerListData, position: Int) {
        val context = requireContext()
        // The guessed pager type decides whether the scroll-position dialog is offered and is
        // passed to the chooser.
        val pagerType = getGuessPagerType(pagerObj.pager)
        logger.dd { "maxId[${pagerObj.pager.range.maxId}], since[${pagerObj.pager.range.sinceId}], limit[${pagerObj.pager.range.limit}], pagerType[$pagerType], position[${position}/${viewModel.statusListSize}]" }
        // If a job is already running, the tap is dropped so two fetches are not started from
        // pagers at the same time.
        if (pagerFragmentViewModel.showToastIfCurrentJobRunning()) return
        // The dialog is offered only for a PreviousOrGap pager whose next position holds an
        // MST_USER item, for example a gap pager sitting above already loaded users.
        val selectDialog = pagerType == PagerType.PreviousOrGap && viewModel.isNextPositionStatus(position, ListData.Type.MST_USER)
        lifecycleScope.launch(Dispatchers.Main) {
            val pos = ScrollPosChooser(context).getOrSelectByDialog(selectDialog, pagerType, false)
            // A null result from the chooser means the selection was cancelled, so nothing is
            // marked loading and no fetch starts.
            if (pos == null) {
                logger.dd { "cancel" }
                return@launch
            }
            when (paneType) {
                PaneType.MST_LIST_MEMBER,
                PaneType.MST_BLOCKS,
                PaneType.MST_FOLLOW_REQUESTS,
                PaneType.MST_SUGGESTED_USERS,
                PaneType.MST_FOLLOW,
                PaneType.MST_FOLLOWER,
                -> {
                    // The loading flag is set and the row redrawn before the fetch starts; a null
                    // result later clears this flag in reflectNewUserDataToList.
                    pagerObj.isPagerLoading = true
                    notifyPagerItemChanged(position)

                    MstFriendFetcher(this@MstUserTimelineFragment).startAsync(pagerObj.pager.range)
                }
                else -> logger.ee("未サポートです")
            }
        }
    }

    override fun firePager(data: ListData, position: Int) {
        MyLog.dd("** ページャ発動, id[" + data.id + "]")
        when (data.type) {
            // Only MST_PAGER items react to a tap; every other item type is ignored.
            ListData.Type.MST_PAGER -> startMstPager(data.castAs(), position)
            else -> {
            }
        }
    }

    override fun onRefresh() {
        logger.dd { "start" }
        if (activity == null) return
        when (paneType) {
            PaneType.MST_LIST_MEMBER,
            PaneType.MST_BLOCKS,
            PaneType.MST_FOLLOW_REQUESTS,
            PaneType.MST_SUGGESTED_USERS,
            PaneType.MST_FOLLOW,
            PaneType.MST_FOLLOWER,
            -> {
                // The range has only a limit and no maxId, so the request asks for the first page
                // rather than continuing from a pager.
                val range = Range(limit = TPConfig(logger).tweetGetCount)
                loadFriends(range)
            }
            else -> {
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        logger.dd { "mStatusList[${viewModel.statusListSize}]" }

        when (paneType) {
            PaneType.MST_LIST_MEMBER,
            PaneType.MST_BLOCKS,
            PaneType.MST_FOLLOW_REQUESTS,
            PaneType.MST_SUGGESTED_USERS,
            PaneType.MST_FOLLOW,
            PaneType.MST_FOLLOWER,
            -> {
                logger.dd { "※キャッシュがないので強制的にロードする" }
                launch {
                    // The reload runs about 100 ms after the view is created, not synchronously
                    // inside onViewCreated.
                    delay(100)
                    doReload() // without caches reload again
                }
            }
            else -> {
            }
        }

        logger.iiWithElapsedTime("startupseq[{elapsed}ms] done", C.sStartedAt)
    }

    /**
     * 新データ読み込み済みのユーザデータをリストに反映
     *
     * @param newData 取得データ
     * @param range リクエストしたRange
     */
    @Synchronized
    fun reflectNewUserDataToList(newData: Pageable<Account>?, range: Range) {
        // On a failed or empty fetch, the list contents stay untouched and only the MST_PAGER
        // loading flags are reset.
        if (newData == null) {
            viewModel.setAllPagerObjectsNotLoading(ListData.Type.MST_PAGER)
            return
        }

        // The scroll state is captured before any list mutation so it can be restored after the
        // notify at the end.
        val scrollInfo = mRecyclerViewPresenter.getScrollInfo()

        // 最下部のPagerとDummySpacerを取り除いたリスト位置で取得位置を決める
        val elapsedStartMillis = System.currentTimeMillis()
        viewModel.statusListOperator.removeLastDummySpacerAndPager()
        logger.ddWithElapsedTime({ "remove last pager: elapsed[{elapsed}ms]" }, elapsedStartMillis)
        // The size is read after removal, so a list of 20 users plus a trailing pager and spacer
        // (22 items) gets the new users inserted at index 20.
        val size = viewModel.statusListSize
        val (_, insertedCount) = viewModel.statusListOperator.insertMstUsers(newData.part, size)
        logger.ddWithElapsedTime({ "loaded: new[${newData.part.size}] size[${viewModel.statusListSize}][${insertedCount}] elapsed[{elapsed}ms]" }, elapsedStartMillis)

        // 次のページがあればPagerを追加する
        val link = newData.link
        logger.dd { "link[$link]" }
        // A next page is offered only for a positive maxId; for example, link.maxId 0 appends no
        // pager, and 1234 appends a pager with Range(maxId = 1234, limit = tweetGetCount).
        if (link != null && link.maxId >= 1L) {
            val nextRange = Range(maxId = link.maxId, limit = TPConfig(logger).tweetGetCount)
            viewModel.mStatusList.add(MstPagerListData(MstPager(nextRange)))
        }
        logger.ddWithElapsedTime({ "paging updated: elapsed[{elapsed}ms]" }, elapsedStartMillis)

        // The dummy spacer is re-added after the optional pager, so it ends up as the last item
        // again.
        viewModel.statusListOperator.addDummySpacer(mainActivityViewModel.dummySpacerRatio)
        viewModel.notifyListDataChanged()
        // Restoring after notifyListDataChanged keeps the visible rows in place even though items
        // were appended below them.
        mRecyclerViewPresenter.restoreScrollPos(activity, scrollInfo)
        logger.ddWithElapsedTime({ "restored scroll pos elapsed[{elapsed}ms]" }, elapsedStartMillis)
    }
}
