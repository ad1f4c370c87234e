/*
 * Builds the conversation around mTargetStatusId and shows it in the fragment's list. startAsync
 * calls fetchConversations, which fetches the target status and its context inside the rate-limit
 * wrapper. A cancelled job or a Mastodon error stops the flow with an error message. Otherwise
 * startAsync removes the trailing dummy items, caches every status and wraps each one in
 * MstStatusListData. It then merges them through MergedDataReflector, restores the scroll position
 * and signals an unread-count update.
 */
package com.fennoria.pf_mst_timeline_fragment_impl.conversation.usecase

import android.annotation.SuppressLint
import com.fennoria.db_api.DBCache
import com.fennoria.db_api.listdata.ListData
import com.fennoria.core_fediverse.listdata.MstStatusListData
import com.fennoria.domain.ScrollPosAfterFetch
import com.fennoria.pf_mst_timeline_fragment_impl.conversation.MstConversationTimelineFragment
import com.fennoria.pf_timeline_fragment_impl.timeline.reflector.MergedDataReflector
import com.fennoria.pf_timeline_fragment_impl.util.FragmentCoroutineUtil
import com.fennoria.shared_core.util.CoroutineUtil
import com.fennoria.shared_core.util.TorvanixUtil
import com.fennoria.shared_core.util.UsedPagerType
import com.fennoria.shared_core.util.safeGetContext
import com.fennoria.timeline_repository.merger.MergeResult
import java.util.LinkedList
import torvanix.MastodonClient
import torvanix.api.entity.Status
import torvanix.api.exception.MastodonException
import torvanix.api.method.statuses

class MstConversationLoader(
    private val fragment: MstConversationTimelineFragment,
    private val mTargetStatusId: Long
) {
    private val logger = fragment.logger

    private fun fetchConversations(client: MastodonClient): MutableList<Status>? {
        val viewModel = fragment.pagerFragmentViewModel
        var results: MutableList<Status>?

        logger.dd("target status [$mTargetStatusId]")
        // リクエスト
        results = viewModel.lastMastodonRequestDelegate
            .withProfileRateLimit("/m/conversation", "getContext") {
                // 対象ステータス本体を取得
                val targetStatus = client.statuses.getStatus(mTargetStatusId).execute()

                val context = client.statuses.getContext(mTargetStatusId).execute()
                logger.dd("context: descendants[" + context.descendants.size + "], ancestors[" + context.ancestors.size + "]")
                // descendants(逆順) → 対象ステータス → ancestors(逆順) の順に並べる
                val list = ArrayList<Status>()
                // For example, descendants [D1, D2] and ancestors [A1, A2] produce [D2, D1, T, A2,
                // A1], where T is the target.
                for (i in context.descendants.indices.reversed()) {
                    list.add(context.descendants[i])
                }
                list.add(targetStatus)
                for (i in context.ancestors.indices.reversed()) {
                    list.add(context.ancestors[i])
                }
                list
            }
        // キャンセルされていれば結果を破棄する
        if (fragment.pagerFragmentViewModel.isCurrentJobRunning.not()) {
            logger.ii("task canceled")
            results = null  // 途中終了
        }
        return results
    }


    @SuppressLint("NotifyDataSetChanged")
    suspend fun startAsync() {
        logger.dd("start")
        // Without a context no error can be shown, so the load ends silently.
        val context = safeGetContext(fragment) ?: return  // スキップ

        // fetch
        var collectedResults: MutableList<Status>?
        try {
            collectedResults = FragmentCoroutineUtil.runWithInstanceFragment(fragment, null) {
                val client = TorvanixUtil.getMastodonClient(fragment.tabAccountIdWIN, logger)
                fetchConversations(client)
            }
        } catch (e: MastodonException) {
            // Only MastodonException is reported here; other exceptions propagate to the caller.
            logger.ee(e)
            CoroutineUtil.showCommonErrorMessageToastOrDialog(context, e)
            return
        } finally {
            // This runs on success, on a caught error and on a null result alike, so the loading
            // state is always cleared before any early return below.
            fragment.viewModel.setAllPagerObjectsNotLoading(ListData.Type.ONE_STATUS_LOADER)
        }

        // 取得できた or エラー表示して終了

        if (collectedResults == null) {
            // 処理に失敗したので終了する
            logger.ee("result is null")
            CoroutineUtil.showCommonErrorMessageToastOrDialog(context, null)
            return
        }
        logger.dd("result[" + collectedResults.size + "]")

        // 最後に居るはずのダミーデータ(Pager, Spacer)の除去
        fragment.viewModel.statusListOperator.removeLastDummySpacerAndPager()

        // キャッシュ格納
        collectedResults.forEach {
            DBCache.sMstStatusCache.f(it.id, it)
        }

        // スクロール位置の保存
        val scrollInfo = fragment.mRecyclerViewPresenter.getScrollInfo()
        logger.dd("getScrollInfo[$scrollInfo]")

        // Adapter データ更新
        val newListData = LinkedList<ListData>()
        for (result in collectedResults.filterNotNull()) {
            val listData = MstStatusListData(result)
            // Statuses with an id above the target are indented. For example, with target 100 a
            // status with id 105 gets indentLevel 1 and one with id 90 stays at 0.
            if (listData.id > mTargetStatusId) {
                listData.indentLevel = 1
            }
            newListData.add(listData)
        }

        // リストに反映
        val results2 = MergeResult(0, collectedResults.size - 1, UsedPagerType.InitialOrFollowing, collectedResults)
        val reflector = MergedDataReflector(fragment, ScrollPosAfterFetch.Bottom)
        reflector.reflectMergedDataToList(results2, newListData, scrollInfo)

        // スクロール位置復元
        fragment.mRecyclerViewPresenter.restoreScrollPos(context, scrollInfo)
        logger.dd("restored scroll pos")

        // 未読数の更新を通知
        fragment.mainActivityViewModel.unreadCountUpdated()
    }
}
