/*
 * Wraps one RecyclerView that uses a LinearLayoutManager and handles cursor lookup, stepwise and
 * jump scrolling, saving and restoring the scroll position, and setup of pull-to-refresh, the fast
 * scroller and touch listeners. All methods share the single mRecyclerView, which the caller must
 * assign before calling anything except initialized and clearOnScrollListeners. Methods that need
 * list items cast the view's adapter to TimelineAdapter or take one as a parameter. Saving and
 * restoring positions goes through a new RecyclerViewScrollInfoHelper on each call, so no scroll
 * state is kept between calls.
 */
package com.fennoria.pf_core.presenter

import android.content.Context
import android.view.View

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.fennoria.core.config.TPConfig2
import com.fennoria.db_api.listdata.ListData
import com.fennoria.pf_core.PagerFragmentImpl
import com.fennoria.pf_core.R
import com.fennoria.pf_core.RestorePositionDetector
import com.fennoria.timeline_renderer_api.TimelineAdapter
import com.fennoria.ui_core.ui.RecyclerViewScrollInfoHelper
import com.fennoria.ui_core.ui.RecyclerViewUtil
import com.fennoria.ui_core.ui.adapter.CoreRendererDelegate

import interceptor.ViewPagerContentTouchEventInterceptor

import java.util.LinkedList

import jp.quasatro.util.MyLog
import jp.quasatro.util.MyLogger
import jp.quasatro.util.TkUtil

import xyz.danoz.recyclerviewfastscroller.vertical.VerticalRecyclerViewFastScroller

class RecyclerViewPresenter(private val logger: MyLogger) {
    /**
     * Assigned from outside; reading it before assignment throws
     * UninitializedPropertyAccessException, which is why initialized and clearOnScrollListeners
     * check ::mRecyclerView.isInitialized.
     */
    lateinit var mRecyclerView: RecyclerView

    val initialized: Boolean
        get() = ::mRecyclerView.isInitialized

    /**
     * The cast throws if the view was given a different kind of layout manager, and every scroll
     * method below goes through it.
     */
    val layoutManager: LinearLayoutManager
        get() = mRecyclerView.layoutManager as LinearLayoutManager

    /**
     * 現在カーソルがあるRecyclerViewのposition（絶対位置）
     *
     * viewを渡す場合は該当するviewから位置を算出
     */
    fun currentPosition(view: View?): Int {
        // A passed view may be a nested child of an item, so its item root is looked up first;
        // with no view, the RecyclerView's focused direct child is used instead.
        val rootView = if (view != null) {
            CoreRendererDelegate.findRootView(view)
        } else {
            mRecyclerView.focusedChild
        }
        if (rootView == null) {
            logger.ww("rootView is null")
            // Callers get -1 both here and when getChildAdapterPosition returns
            // RecyclerView.NO_POSITION, so they can treat the two cases the same way.
            return -1
        }
        val currentPosition = mRecyclerView.getChildAdapterPosition(rootView)
        logger.dd { "position[$currentPosition]" }
        return currentPosition
    }

    /**
     * 現在カーソルがある項目のListData
     */
    fun currentPositionListItem(adapter: TimelineAdapter?): ListData? {
        val position = currentPosition(null)
        val myAdapter = adapter
                ?: run {
                    logger.ee("adapter is null")
                    return null
                }
        val items = myAdapter.items

        // The range check also rejects the -1 that currentPosition returns when nothing is
        // focused, so no index error can occur.
        if (position in 0 until items.size) {
            return items[position]
        }
        return null
    }

    /**
     * 指定位置/OffsetにRecyclerViewをスクロール
     */
    fun scrollToPositionWithOffset(position: Int, selectedY: Int) {
        RecyclerViewScrollInfoHelper(logger).scrollToPositionWithOffset(mRecyclerView, position, selectedY)
    }

    /**
     * RecyclerViewをtopにスクロール
     */
    fun scrollToTop(): Boolean {
        val layoutManager = layoutManager
        val position = layoutManager.findFirstVisibleItemPosition()
        logger.d { "scrollToTop position[$position]" }
        layoutManager.scrollToPositionWithOffset(0, 0)
        // The result is the first visible position from before the jump, so it reports whether the
        // list was scrolled away from the top: 5 gives true, while 0 or -1 gives false.
        return position > 0
    }

    /**
     * RecyclerViewを下端にスクロール
     */
    fun scrollToBottom(n: Int) {
        // n is the item count and the last index is n - 1, so n = 10 scrolls item 9 to the top
        // edge with offset 0.
        scrollToPositionWithOffset(n - 1, 0)
    }

    /**
     * RecyclerViewの現在位置を取得
     */
    fun getScrollInfo(reload: Boolean = false): RecyclerViewScrollInfoHelper.ScrollInfo {
        return RecyclerViewScrollInfoHelper(logger).getScrollInfo(mRecyclerView, reload)
    }

    /**
     * SwipeRefreshLayoutの設定
     */
    fun setupSwipeRefreshLayoutConfig(swipeRefreshLayout: SwipeRefreshLayout, activity: FragmentActivity?) {
        // The config is read on every call, so calling this again applies a changed setting.
        swipeRefreshLayout.isEnabled = TPConfig2.enablePullToRefresh.value
        // スワイプリロードの色指定と位置設定
        swipeRefreshLayout.setColorSchemeResources(
            com.fennoria.android_core.R.color.material_green, com.fennoria.android_core.R.color.material_red,
            com.fennoria.android_core.R.color.material_blue, com.fennoria.android_core.R.color.material_yellow
        )
        // The configured distance is in dip and converted to pixels for this activity's display
        // density.
        swipeRefreshLayout.setDistanceToTriggerSync(
            TkUtil.dipToPixel(activity, TPConfig2.swipeRefreshTriggerDistanceDip.value)
        )
    }

    /**
     * RecyclerViewの準備
     */
    fun setupRecyclerView(activity: FragmentActivity?) {
        RecyclerViewUtil.setupRecyclerView(mRecyclerView, activity)
    }

    /**
     * Fast Scrollerの準備
     */
    fun setupFastScroller(view: View?) {
        val adapter = mRecyclerView.adapter
        if (view == null) {
            return
        }
        val fastScroller = view.findViewById<View>(R.id.fast_scroller) as VerticalRecyclerViewFastScroller

        if (TPConfig2.enableFastScroll.value) {
            fastScroller.visibility = View.VISIBLE
            fastScroller.setRecyclerView(mRecyclerView)
            mRecyclerView.addOnScrollListener(fastScroller.onScrollListener)
            // The data observer is registered only on the adapter present at this moment; an
            // adapter set afterwards is not observed by the fast scroller.
            adapter?.registerAdapterDataObserver(fastScroller.adapterDataObserver)
            logger.dd { "fast scroller setup" }
        } else {
            fastScroller.visibility = View.GONE
            logger.dd { "fast scroller setup: gone" }
        }
    }

    /**
     * 上にスクロール
     */
    fun doScrollUp() {
        // No child at index 0 means nothing is laid out yet, and the method then does nothing.
        if (mRecyclerView.getChildAt(0) != null) {
            val lm = layoutManager
            val pos = lm.findFirstVisibleItemPosition()
            // y is the top of the first child relative to the list, negative when it is partly
            // scrolled off; reusing it keeps the same partial offset on the new target item.
            val y = mRecyclerView.getChildAt(0).top
            logger.d { "scroll up: pos[$pos] y[$y]" }
            // At positions 0 and 1, the current item is aligned to the top with offset 0 instead
            // of stepping back one item.
            if (pos <= 1) {
                // 先頭の場合はポジションは動かさずにオフセット調整
                lm.scrollToPositionWithOffset(pos, 0)
            } else {
                lm.scrollToPositionWithOffset(pos - 1, y)
            }
        }
    }

    /**
     * 下にスクロール
     */
    fun doScrollDown() {
        if (mRecyclerView.getChildAt(0) != null) {
            val lm = layoutManager
            val pos = lm.findFirstVisibleItemPosition()
            val y = mRecyclerView.getChildAt(0).top
            logger.d { "scroll down: pos[$pos] y[$y]" }
            // From position 0 the list jumps two items and otherwise one: pos 4 with y -20 becomes
            // position 5 with offset -20.
            if (pos == 0) {
                lm.scrollToPositionWithOffset(pos + 2, y)
            } else {
                lm.scrollToPositionWithOffset(pos + 1, y)
            }
        }
    }

    /**
     * 先頭表示位置より上の項目が全てミュートなら true（先頭付近にある場合も true）
     */
    fun isFirstNonMutedItemVisible(supportHeader: Int): Boolean {
        val adapter = mRecyclerView.adapter
        val timelineAdapter = adapter as? TimelineAdapter
            ?: return false

        val lm = layoutManager
        val cursorAtTop = lm.findFirstVisibleItemPosition()
        // With a header present, the -1 that means no visible item cancels here; without a header,
        // -1 falls through to the next check and returns true.
        if (supportHeader >= 1 && (cursorAtTop == -1)) {
            logger.dd { "カーソルが不定なのでオートリロードキャンセル[$cursorAtTop]" }
            return false
        }

        // Positions 0 and 1 both count as being at the top.
        if (cursorAtTop < 2) {
            logger.dd { "▼カーソルが最上部にあるのでオートリロード開始[$cursorAtTop]" }
            return true
        }

        // 最上部にない場合は、表示位置より上が全てミュートかチェック
        for (i in 0 until cursorAtTop) {
            if (timelineAdapter.isMuting(i))
                logger.dd { "[$i] -> mute" }
            else {
                logger.dd { "カーソルが最上部にないのでオートリロードキャンセル[$cursorAtTop]" }
                return false
            }
        }
        logger.dd { "▼カーソルが最上部にないが1つ上まで全てミュート中なのでオートリロード開始[$cursorAtTop]" }
        return true
    }

    /**
     * RecyclerViewのスクロール位置を復帰
     */
    fun restoreScrollPos(context: Context?, si: RecyclerViewScrollInfoHelper.ScrollInfo) {
        var position = si.pos
        val selectedY = si.y

        MyLog.dd("request: pos[$position], y[$selectedY], firstVisibleItemId[${si.firstVisibleItemId}]")

        // The item id is searched only when it is neither empty nor "-1"; the first matching index
        // replaces the saved position, so the item is found again even if its index changed; with
        // no match the saved index is used.
        if (si.firstVisibleItemId != "" && si.firstVisibleItemId != "-1") {
            // 項目を探索
            val adapter = mRecyclerView.adapter
            val timelineAdapter = adapter as? TimelineAdapter
            if (timelineAdapter != null) {
                for (i in 0 until timelineAdapter.items.size) {
                    val data = timelineAdapter.items[i]
                    if (si.firstVisibleItemId == data.id) {
                        MyLog.dd("found the last firstVisibleItemId[" + si.firstVisibleItemId + "] at " + i)
                        position = i
                        break
                    }
                }
            }
        }

        // A zero offset is replaced by 38 dip converted to pixels and written back into the passed
        // ScrollInfo, so the caller's object is changed too.
        if (si.y == 0) {
            si.y = TkUtil.dipToPixel(context, 38)
        }

        RecyclerViewScrollInfoHelper(logger).scrollToPositionWithOffset(mRecyclerView, position, si.y)
    }

    /**
     * 指定IDの項目位置にスクロールを復帰
     */
    fun restoreScrollPosForResume(did: String?, y: Int, statusList: LinkedList<ListData>) {
        // Without an id there is nothing to search for, so the list keeps its current scroll
        // position.
        if (did.isNullOrEmpty()) {
            logger.ww("スクロール位置復帰不可(復帰位置不明) did[$did] y[$y] n[${statusList.size}]")
            return
        }
        logger.dd { "スクロール位置復帰 探索開始 did[$did] y[$y] n[${statusList.size}]" }
        // The detector returns -1 when no matching position is found, which is logged as an error
        // and leaves the list where it is.
        val foundAt = RestorePositionDetector.findRestorePosition(statusList, did, logger)
        if (foundAt != -1) {
            logger.dd { "スクロール位置復帰 => Found at $foundAt  did[$did] y[$y] n[${statusList.size}]" }
            scrollToPositionWithOffset(foundAt, y)
            logger.dd { "スクロール位置復帰 => 完了 did[$did] y[$y] n[${statusList.size}]" }
        } else {
            logger.ee("スクロール位置復帰 => 失敗(NotFound) did[$did] y[$y] n[${statusList.size}]")
        }
    }

    /**
     * RecyclerViewにフォーカスを移す
     */
    fun requestFocus() {
        mRecyclerView.requestFocus()
    }

    /**
     * viewpager content pageでtoucheventをインターセプトするリスナーを登録
     */
    fun addViewPagerContentRecyclerViewTouchEventInterceptor() {
        val interceptor = ViewPagerContentTouchEventInterceptor()
        mRecyclerView.addOnItemTouchListener(interceptor)
    }

    /**
     * Pinch-in/OutとGestureサポートでRecyclerViewを設定
     */
    fun setupTouchListenerForPinchInOutAndSaveTouchPosition(fragment: PagerFragmentImpl) {
        // The listener is created from the given fragment, so it works with that fragment's state
        // rather than with this presenter's.
        mRecyclerView.addOnItemTouchListener(fragment.MyResizableTouchListenerWithSaveTouchPos())
    }

    /**
     * 設定された全てのOnScrollListenerを解除
     */
    fun clearOnScrollListeners() {
        // This guard lets teardown code call the method even when the RecyclerView was never
        // assigned.
        if (::mRecyclerView.isInitialized) {
            mRecyclerView.clearOnScrollListeners()
        }
    }

}
