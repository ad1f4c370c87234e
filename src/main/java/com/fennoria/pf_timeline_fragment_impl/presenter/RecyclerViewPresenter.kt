/*
 * Wraps one RecyclerView, assigned to mRecyclerView before use, and handles its setup, saving and
 * restoring scroll position, stepwise scrolling and focus lookups. Scroll state is read through
 * RecyclerViewScrollInfoHelper. It is restored by finding a saved item id, either in the
 * TimelineAdapter's items or in a supplied list, and then scrolling to that index with a pixel
 * offset. Position queries go through layoutManager, so the view must use a LinearLayoutManager.
 * Only initialized and clearOnScrollListeners check the lateinit view; every other member that
 * touches it throws if it is still unassigned.
 */
package com.fennoria.pf_timeline_fragment_impl.presenter

import android.content.Context
import android.view.View

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.fennoria.core.ui.RecyclerViewScrollInfoHelper
import com.fennoria.core.ui.RecyclerViewUtil
import com.fennoria.core.ui.adapter.RendererDelegate
import com.fennoria.db_api.listdata.ListData
import com.fennoria.pf_timeline_fragment_impl.PagerFragmentImpl
import com.fennoria.pf_timeline_fragment_impl.R
import com.fennoria.pf_timeline_fragment_impl.util.RestorePositionDetector
import com.fennoria.shared_core.TPConfig
import com.fennoria.timeline_renderer_api.TimelineAdapter

import jp.quasatro.util.MyLog
import jp.quasatro.util.MyLogger
import jp.quasatro.util.TkUtil

import interceptor.ViewPagerContentTouchEventInterceptor

import xyz.danoz.recyclerviewfastscroller.vertical.VerticalRecyclerViewFastScroller

import java.util.LinkedList

class RecyclerViewPresenter(private val logger: MyLogger) {

    // View
    lateinit var mRecyclerView: RecyclerView

    /**
     * True once mRecyclerView has been assigned, so callers can test it before using members that
     * read the view without checking.
     */
    val initialized: Boolean
        get() = ::mRecyclerView.isInitialized

    fun setupSwipeRefreshLayoutRecyclerView(swipeRefreshLayout: SwipeRefreshLayout, activity: FragmentActivity?) {
        RecyclerViewUtil.setupRecyclerView(mRecyclerView, activity)

        // Pull-to-refresh follows the config flag, and the trigger distance is converted from the
        // configured dip value to pixels for this activity.
        swipeRefreshLayout.isEnabled = TPConfig.enablePullToRefresh.value
        swipeRefreshLayout.setColorSchemeResources(
            R.color.material_green,
            R.color.material_red,
            R.color.material_blue,
            R.color.material_yellow
        )
        val distanceToTriggerSync = TkUtil.dipToPixel(activity, TPConfig.swipeRefreshTriggerDistanceDip.value)
        swipeRefreshLayout.setDistanceToTriggerSync(distanceToTriggerSync)
    }

    /**
     * A fresh helper is built on each call; detectNotMutedFirstView is passed straight through to
     * it.
     */
    fun getScrollInfo(detectNotMutedFirstView: Boolean = false): RecyclerViewScrollInfoHelper.ScrollInfo {
        return RecyclerViewScrollInfoHelper(logger).getScrollInfo(mRecyclerView, detectNotMutedFirstView)
    }

    /**
     * Restores a saved ScrollInfo, preferring the saved first visible item id over the saved index
     * so the same item returns to the top even if items were added above it. For example, with
     * saved pos 3 and that id now at index 7, it scrolls to 7.
     */
    fun restoreScrollPos(context: Context?, si: RecyclerViewScrollInfoHelper.ScrollInfo) {
        MyLog.dd("request: pos[" + si.pos + "], y[" + si.y + "], firstVisibleItemId[" + si.firstVisibleItemId + "]")

        // 先頭に見えていたアイテムのidがあれば、その位置を優先する
        var pos = si.pos
        // A negative id means none was recorded. The search is linear and stops at the first
        // match; if the adapter is not a TimelineAdapter or the id is absent, si.pos is kept.
        if (si.firstVisibleItemId >= 0) {
            val recyclerViewAdapter = mRecyclerView.adapter
            if (recyclerViewAdapter is TimelineAdapter) {
                val adapter = recyclerViewAdapter
                val n = adapter.items.size
                for (i in 0 until n) {
                    val data = adapter.items[i]
                    if (si.firstVisibleItemId == data.id) {
                        MyLog.dd("found the last firstVisibleItemId[" + si.firstVisibleItemId + "] at " + i)
                        pos = i
                        break // for
                    }
                }
            }
        }

        // A zero offset is replaced by 38 dip in pixels and written back into si, so the caller's
        // ScrollInfo is changed as well.
        if (si.y == 0) {
            si.y = TkUtil.dipToPixel(context, 38)
        }

        RecyclerViewScrollInfoHelper(logger).scrollToPositionWithOffset(mRecyclerView, pos, si.y)
    }

    fun clearOnScrollListeners() {
        if (::mRecyclerView.isInitialized) {
            mRecyclerView.clearOnScrollListeners()
        }
    }

    fun addViewPagerContentRecyclerViewTouchEventInterceptor() {
        mRecyclerView.addOnItemTouchListener(ViewPagerContentTouchEventInterceptor())
    }

    /**
     * Puts the last index (size - 1) at the top edge with a zero offset.
     */
    fun scrollToBottom(statusListSize: Int) {
        scrollToPositionWithOffset(statusListSize - 1, 0)
    }

    /**
     * The adapter is read before the null check; if it is null, the scroller is still shown but
     * gets no data observer. The view must contain a VerticalRecyclerViewFastScroller with id
     * fast_scroller.
     */
    fun setupFastScroller(view: View?) {
        val recyclerViewAdapter = mRecyclerView.adapter

        if (view == null) {
            return
        }

        // クイックスクロールバー変更
        val fastScroller = view.findViewById<View>(R.id.fast_scroller) as VerticalRecyclerViewFastScroller
        // When enabled, the scroller is wired to both scroll events and adapter data changes, so
        // its thumb follows both.
        if (TPConfig.enableFastScroll.value) {
            fastScroller.visibility = View.VISIBLE // 条件を見て表示・非表示を切り替え
            fastScroller.setRecyclerView(mRecyclerView)
            mRecyclerView.addOnScrollListener(fastScroller.onScrollListener)
            recyclerViewAdapter?.registerAdapterDataObserver(fastScroller.adapterDataObserver)
            logger.dd("fast scroller setup")
        } else {
            fastScroller.visibility = View.GONE // 条件を見て表示・非表示を切り替え
            logger.dd("fast scroller setup: gone")
        }
    }

    fun setupTouchListenerForPinchInOutAndSaveTouchPosition(fragment: PagerFragmentImpl) {
        mRecyclerView.addOnItemTouchListener(fragment.MyResizableTouchListenerWithSaveTouchPos())
    }

    fun requestFocus() {
        mRecyclerView.requestFocus()
    }

    /**
     * Given a view, finds its row root through RendererDelegate.findRootView; with null, uses the
     * RecyclerView's focused child. Returns -1 when no root is found.
     */
    fun currentPosition(cv: View?): Int {
        val rootView = if (cv != null) RendererDelegate.findRootView(cv) else mRecyclerView.focusedChild
        if (rootView == null) {
            logger.ww("rootView is null")
            return -1
        }
        val position = mRecyclerView.getChildAdapterPosition(rootView)
        logger.dd("position[$position]")
        return position
    }

    fun scrollToPositionWithOffset(position: Int, y: Int) {
        RecyclerViewScrollInfoHelper(logger).scrollToPositionWithOffset(mRecyclerView, position, y)
    }

    /**
     * Decides whether auto reload may start. It returns true when the first visible index is 0 or
     * 1, or when every item above it is muted. For example, with key 4 and items 0–3 all muted it
     * returns true, and if item 2 is not muted it returns false. The answer is false when the
     * adapter is not a TimelineAdapter.
     */
    fun isFirstNonMutedItemVisible(firstVisibleItemPosition: Int): Boolean {
        val tpAdapter = mRecyclerView.adapter as? TimelineAdapter ?: return false

        // 全てミュート中の場合は、ロード位置とみなす
        val key = layoutManager.findFirstVisibleItemPosition()
        // The argument is used only here. With argument 0 and key NO_POSITION (-1), the first
        // branch runs and -1 < 2 returns true; with argument 1 or more and key -1, it cancels.
        if (firstVisibleItemPosition < 1 || key != RecyclerView.NO_POSITION) {
            if (key < 2) {
                logger.dd("▼カーソルが最上部にあるのでオートリロード開始[$key]")
                return true
            }
            // 最上部より上のアイテムが全てミュート中かを確認する
            val allMuted = (0 until key).all {
                val muting = tpAdapter.isMuting(it)
                if (muting) {
                    logger.dd("[$it] -> mute")
                }
                muting
            }
            if (allMuted) {
                logger.dd("▼カーソルが最上部にないが1つ上まで全てミュート中なのでオートリロード開始[$key]")
                return true
            } else {
                logger.dd("カーソルが最上部にないのでオートリロードキャンセル[$key]")
                return false
            }
        } else {
            logger.dd("カーソルが不定なのでオートリロードキャンセル[$key]")
            return false
        }
    }

    /**
     * Jumps to index 0 and reports whether the view was below the top beforehand; a position of -1
     * (nothing visible) gives false.
     */
    fun scrollToTop(): Boolean {
        val lm = layoutManager
        val position = lm.findFirstVisibleItemPosition()
        logger.d("scrollToTop position[$position]")
        lm.scrollToPositionWithOffset(0, 0)
        return position > 0
    }

    /**
     * Moves up one item while keeping the top child's pixel offset, so key 5 with y -20 lands on
     * item 4 at -20. At index 0 or 1 it instead aligns that same item at offset 0. Nothing happens
     * when there are no children.
     */
    fun doScrollUp() {
        if (mRecyclerView.getChildAt(0) != null) {
            val lm = layoutManager
            val key = lm.findFirstVisibleItemPosition()
            val y = mRecyclerView.getChildAt(0).top
            logger.d("scroll up: pos[$key] y[$y]")
            if (key <= 1) {
                lm.scrollToPositionWithOffset(key, 0)
            } else {
                lm.scrollToPositionWithOffset(key - 1, y)
            }
        }
    }

    /**
     * Moves down one item while keeping the top child's offset, but from index 0 it jumps to index
     * 2. Nothing happens when there are no children.
     */
    fun doScrollDown() {
        if (mRecyclerView.getChildAt(0) != null) {
            val lm = layoutManager
            val key = lm.findFirstVisibleItemPosition()
            val y = mRecyclerView.getChildAt(0).top
            logger.d("scroll down: pos[$key] y[$y]")
            if (key == 0) {
                lm.scrollToPositionWithOffset(key + 2, y)
            } else {
                lm.scrollToPositionWithOffset(key + 1, y)
            }
        }
    }

    /**
     * The cast runs on every access and throws if the layout manager is not a LinearLayoutManager.
     */
    val layoutManager: LinearLayoutManager
        get() = mRecyclerView.layoutManager as LinearLayoutManager

    /**
     * Uses the focused child's position, and returns null when nothing is focused, the position
     * falls outside adapter.items, or the adapter is null.
     */
    fun currentPositionListItem(adapter: TimelineAdapter?): ListData? {
        val position = currentPosition(null)
        val listData: ListData?
        listData = if (adapter != null) {
            val items = adapter.items
            if (position >= 0 && position < items.size) {
                items[position]
            } else {
                null
            }
        } else {
            logger.ee("adapter is null")
            null
        }
        return listData
    }

    /**
     * A negative did means no saved position, so it only logs. Otherwise RestorePositionDetector
     * looks up did in statusList, and the index it finds is applied to the RecyclerView directly
     * with y as the offset. NO_POSITION leaves the scroll unchanged.
     */
    fun restoreScrollPosForResume(did: Long, y: Int, statusList: LinkedList<ListData>) {
        if (did < 0) {
            logger.ww("スクロール位置復帰不可(復帰位置不明) did[$did] y[$y] n[${statusList.size}]")
        } else {
            logger.dd("スクロール位置復帰 探索開始 did[$did] y[$y] n[${statusList.size}]")

            // statusList から did の位置を検索する
            val position = RestorePositionDetector.findRestorePosition(statusList, did, logger)
            if (position != RecyclerView.NO_POSITION) {
                logger.dd("スクロール位置復帰 => Found at $position  did[$did] y[$y] n[${statusList.size}]")
                scrollToPositionWithOffset(position, y)
                logger.dd("スクロール位置復帰 => 完了 did[$did] y[$y] n[${statusList.size}]")
            } else {
                logger.ee("スクロール位置復帰 => 失敗(NotFound) did[$did] y[$y] n[${statusList.size}]")
            }
        }
    }
}
