/*
 * Merges a batch of fetched statuses into a conversation fragment's list and skips ids that are
 * already loaded. The merge keeps the scroll position and the trailing dummy spacer. doReflect
 * keeps a fixed order: save the scroll position, remove the spacer, sort and insert the statuses,
 * add the spacer back, notify, and restore the scroll position. reflectToList also reports how
 * many statuses are new, and removeExistingFutureTweets drops list entries newer than a given id.
 */
package com.fennoria.pf_timeline_fragment_impl.conversation.presenter

import android.widget.Toast
import com.fennoria.pf_timeline_fragment_impl.R
import com.fennoria.pf_timeline_fragment_impl.conversation.ConversationTimelineFragment
import com.fennoria.pf_timeline_fragment_impl.conversation.util.ConversationUtil
import com.fennoria.shared_core.TPConfig
import com.fennoria.shared_core.util.TPDateTimeUtil
import jp.quasatro.util.TkConfig
import twitter4j.Status

/**
 * All state lives in the fragment: its view model list, loaded-id set, recycler presenter and
 * activity view model.
 */
class FutureReplyPresenter(private val f: ConversationTimelineFragment) {
    private val logger = f.logger

    private fun doReflect(it: ArrayList<Status>) {
        // スクロール位置記憶
        val scrollInfo = f.mRecyclerViewPresenter.getScrollInfo()
        logger.dd("scrollInfo: $scrollInfo")

        // Indexがずれるのでダミーデータを一旦すべて除去しておく
        f.viewModel.statusListOperator.removeLastDummySpacer()

        // dump
        dump(it)

        ////////////////////////////////////////////////////////////
        // status id昇順にソート
        it.sort()

        // now-elapsed計測開始
        val startTime = System.currentTimeMillis()

        logger.ddWithElapsedTime("[{elapsed}ms]", startTime)

        // 新しいツイートを先頭に追加
        var skipped = 0
        // From the bottom, each status is appended in ascending order at indent level 1. Otherwise
        // each status goes to index 0, so sorted ids 5,7,9 end up as 9,7,5 at the top.
        it.forEach { status ->
            if (f.viewModel.mLoadedIdSet.contains(status.id)) {
                // 重複はスキップ
                logger.dd(": 重複[${status.text}][${status.id}]")
                // Duplicates are only counted for the log and never inserted.
                ++skipped
            } else {
                if (TPConfig.showConversationFromBottom.value) {
                    f.viewModel.statusListOperator.appendStatus(f.viewModel.statusListSize, status).also { newItem -> newItem.indentLevel = 1 }
                } else {
                    f.viewModel.statusListOperator.appendStatus(0, status)
                }
            }
        }
        logger.ddWithElapsedTime("[{elapsed}ms]: loaded, new[" + it.size + "] size[" + f.viewModel.statusListSize + "] skipped[" + skipped + "]", startTime)

        // ダミーデータ復元
        f.viewModel.statusListOperator.addDummySpacer(f.mainActivityViewModel.dummySpacerRatio)

        // debug
        if (TkConfig.debugModeValue.value) ConversationUtil.dumpStatusList("追加後", f)

        // リスト更新通知
        f.viewModel.notifyListDataChanged()

        // スクロール位置復元
        f.mRecyclerViewPresenter.restoreScrollPos(f.activity, scrollInfo)
        // The scroll position is restored after the change notification so that it applies to the
        // updated list.
        logger.ddWithElapsedTime("[{elapsed}ms]: restored scroll pos", startTime)
    }

    /**
     * Does nothing unless debug mode is on.
     */
    private fun dump(it: ArrayList<Status>) {
        if (TkConfig.debugModeValue.value) {
            val context = f.requireContext()
            ConversationUtil.dumpStatusList("表示順：" + if (TPConfig.showConversationFromBottom.value) "新方式" else "旧方式", f)
            logger.dd("result:")
            it.forEachIndexed { i, status ->
                val text = TPDateTimeUtil.formatDateTextOrElapsedTime(context, status.createdAt)
                logger.dd(" [$i] -> @" + status.user?.screenName + " " + text)
            }
        }
    }

    fun reflectToList(result: ArrayList<Status>) {
        logger.dd("リスト反映[" + result.size + "]")
        // An empty batch skips the merge and the toast, but the unread count below is still
        // updated.
        if (result.size > 0) {
            // Counted before the merge. distinctBy folds repeated ids within the batch, so
            // [10,10,11] with 11 already loaded gives 1.
            val newCount = result.distinctBy { it.id }.count { !f.viewModel.mLoadedIdSet.contains(it.id) }
            // Note that doReflect sorts the caller's list in place.
            doReflect(result)

            // 何個かわかるように
            val text = f.getString(R.string.found_new_reply_tweets, "" + newCount)
            Toast.makeText(
                f.activity,
                text,
                Toast.LENGTH_SHORT
            ).show()
        }
        f.mainActivityViewModel.unreadCountUpdated()
    }

    /**
     * Only ids strictly greater than statusId are removed, so the entry with statusId itself
     * stays.
     */
    fun removeExistingFutureTweets(statusId: Long) {
        // 取得した statusId 以降のツイートは既に取得済みなので取り消す
        f.viewModel
            .statusListOperator
            .removeListData { it.id > statusId }
        f.viewModel.notifyListDataChanged()
    }
}
