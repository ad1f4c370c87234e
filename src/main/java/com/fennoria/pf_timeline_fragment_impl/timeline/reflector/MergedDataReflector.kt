/*
 * Replaces the fragment's list contents with a merged status list plus a trailing dummy spacer,
 * then notifies the view model. It then positions the RecyclerView according to the pager type and
 * the ScrollPosAfterFetch setting, updates the unread index and count, and saves the scroll info.
 * The list must be rebuilt and notified before scrolling, so that the indices from MergeResult
 * point at the new items. The logger, list operator, activity context and presenter are all
 * captured from the fragment once, at construction.
 */
package com.fennoria.pf_timeline_fragment_impl.timeline.reflector

import android.content.Context
import com.fennoria.core.ui.RecyclerViewScrollInfoHelper
import com.fennoria.db_api.listdata.ListData
import com.fennoria.domain.ScrollPosAfterFetch
import com.fennoria.pf_timeline_fragment_impl.timeline.TimelineFragment
import com.fennoria.pf_timeline_fragment_impl.timeline.usecase.SaveScrollInfoUseCase
import com.fennoria.pf_timeline_fragment_impl.usecase.StatusListOperationDelegate
import com.fennoria.shared_core.util.UsedPagerType
import com.fennoria.timeline_repository.merger.MergeResult
import java.util.LinkedList
import jp.quasatro.util.TkUtil

class MergedDataReflector(
    private val fragment: TimelineFragment,
    private val scrollPosAfterFetch: ScrollPosAfterFetch,
) {
    private val logger = fragment.logger
    private val statusListOperator = fragment.viewModel.statusListOperator
    /**
     * The activity is read once, when this object is built, and may be null. The same value is
     * later passed to dipToPixel and restoreScrollPos.
     */
    private val context: Context? = fragment.activity
    private val recyclerViewPresenter // このPagerFragmentに属するリスト
            = fragment.mRecyclerViewPresenter

    private fun reflectMergedData(statusList: LinkedList<ListData>, operator: StatusListOperationDelegate) {
        // Clearing and re-adding in iteration order makes the list mirror statusList exactly. The
        // spacer is appended after the last item.
        operator.clear()
        for (data in statusList) {
            operator.add(data)
        }

        // ダミースペーサーを追加する
        val dummySpacerRatio = fragment.mainActivityViewModel.dummySpacerRatio
        operator.addDummySpacer(dummySpacerRatio)
    }

    // RecyclerViewスクロール位置を設定・復帰
    private fun setOrRestoreScrollPos(
        pagerType: UsedPagerType,
        insertStartIndex: Int,
        lastInsertedItemIndex: Int,
        si: RecyclerViewScrollInfoHelper.ScrollInfo,
        startTick: Long
    ) {
        logger.dd("pagerType[$pagerType], insertStartIndex[$insertStartIndex], lastInsertedItemIndex[$lastInsertedItemIndex], scrollPosAfterFetch[$scrollPosAfterFetch], si[$si]")
        when (pagerType) {
            // For a Gap fetch with Bottom, the list scrolls to the item before the last inserted
            // one, offset by 38dp converted to pixels. For example, lastInsertedItemIndex 10
            // targets position 9. In every other case it restores si and returns early, so the
            // scroll-with-offset below is skipped.
            UsedPagerType.Gap -> {
                val target = if (scrollPosAfterFetch == ScrollPosAfterFetch.Bottom) {
                    // 新着の最後の1つ手前に 38dp のオフセット付きで移動
                    val gapHeight = TkUtil.dipToPixel(context, 38)
                    val index = lastInsertedItemIndex - 1
                    Pair(index, gapHeight)
                } else {
                    // スクロール位置復帰
                    recyclerViewPresenter.restoreScrollPos(context, si)
                    logger.ddWithElapsedTime("[{elapsed}ms]: gap, restored scroll pos", startTick)
                    return
                }

                recyclerViewPresenter.scrollToPositionWithOffset(target.first, target.second)
                logger.ddWithElapsedTime("[{elapsed}ms]: gap, moved to last pos in new tweets[${target.first}][${target.second}]", startTick)
            }

            UsedPagerType.InitialOrFollowing -> {
                // With Bottom, the previous scroll position is kept. Otherwise the first new item,
                // at insertStartIndex, is pinned to the top with zero offset.
                if (scrollPosAfterFetch == ScrollPosAfterFetch.Bottom) {
                    // スクロール位置復帰
                    recyclerViewPresenter.restoreScrollPos(context, si)
                    logger.ddWithElapsedTime("[{elapsed}ms]: 初期ロードまたは上側データ取得, restored scroll pos", startTick)
                } else {
                    // 新着の先頭が見える位置に強制移動
                    recyclerViewPresenter.scrollToPositionWithOffset(insertStartIndex, 0)
                    logger.ddWithElapsedTime("[{elapsed}ms]: 新着データ取得, moved[$insertStartIndex]", startTick)
                }
            }

            // Loading older data always keeps the current position, whatever scrollPosAfterFetch
            // is.
            UsedPagerType.Previous -> {
                // スクロール位置復帰
                recyclerViewPresenter.restoreScrollPos(context, si)
                logger.ddWithElapsedTime("[{elapsed}ms]: restored scroll pos", startTick)
            }

            else -> {
                // 指定なしの場合は何もしない
            }
        }
    }

    /**
     * 未読位置の設定
     */
    private fun updateLastUnreadItemIndex(pagerType: UsedPagerType, lastInsertedItemIndex: Int, startTick: Long) {
        logger.dd("pagerType[$pagerType], [$lastInsertedItemIndex]")
        // Only InitialOrFollowing and Gap fetches change the unread state. Previous and the
        // remaining types leave mLastUnreadItemIndex and the count untouched.
        // lastInsertedItemIndex serves both as the unread index and as the unread count sent to
        // setUnreadCount.
        if (pagerType == UsedPagerType.InitialOrFollowing || pagerType == UsedPagerType.Gap) {
            // 最新取得時のみ未読位置更新
            fragment.mLastUnreadItemIndex = lastInsertedItemIndex

            logger.ddWithElapsedTime("[{elapsed}ms]: 未読位置更新[$lastInsertedItemIndex]", startTick)

            fragment.mainActivityViewModel.setUnreadCount(fragment.paneInfo, lastInsertedItemIndex)
        }
    }

    /**
     * Calls on one reflector instance are serialized, so two merges cannot interleave their
     * clear/add, scroll and unread updates.
     */
    @Synchronized
    fun <T> reflectMergedDataToList(
        result: MergeResult<T>,
        statusList: LinkedList<ListData>,
        si: RecyclerViewScrollInfoHelper.ScrollInfo
    ) {
        // startTick is the base that every elapsed-time log in this call measures from, including
        // the logs inside the helpers.
        val startTick = System.currentTimeMillis()

        // 発言リスト更新
        reflectMergedData(statusList, statusListOperator)

        // リスト更新通知
        fragment.viewModel.notifyListDataChanged()
        logger.ddWithElapsedTime("[{elapsed}ms]: notify", startTick)

        // スクロール位置の設定・復帰
        setOrRestoreScrollPos(
            result.usedPagerType, result.insertStartIndex, result.lastInsertedItemIndex,
            si, startTick
        )
        // This log fires even when the pager type matched no branch and nothing moved.
        logger.ddWithElapsedTime("[{elapsed}ms]: restored scroll pos", startTick)

        // 未読位置の設定
        logger.dd("lastInsertedItemIndex[${result.lastInsertedItemIndex}]")
        updateLastUnreadItemIndex(result.usedPagerType, result.lastInsertedItemIndex, startTick)

        // スクロール位置の保存
        SaveScrollInfoUseCase(fragment).saveScrollInfo(true)
    }
}
