/*
 * Captures and restores the scroll position of a RecyclerView that uses a LinearLayoutManager.
 * getScrollInfo reads the first visible adapter position and the top pixel edge of the first
 * attached child. When the adapter is a TimelineAdapter, it also records the id of the item at
 * that position, and can step past pinned items. ScrollInfo persists only pos and y through a
 * Bundle, not the id. scrollToPositionWithOffset hands pos and y back to the layout manager, so a
 * captured y becomes the restore offset.
 */
package com.fennoria.ui_core.ui

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fennoria.db_api.listdata.ListData
import com.fennoria.timeline_renderer_api.TimelineAdapter
import jp.quasatro.util.MyLogger

class RecyclerViewScrollInfoHelper(private val logger: MyLogger = MyLogger("")) {
    data class ScrollInfo(
        var pos: Int = 0,
        var y: Int = 0,
        var firstVisibleItemId: String = "",
    ) {
        fun saveToBundle(outState: Bundle) {
            outState.putInt("si.pos", pos)
            outState.putInt("si.y", y)
        }

        /**
         * Current values act as defaults, so a Bundle without these keys leaves the object
         * unchanged.
         */
        fun restoreFromBundle(savedInstanceState: Bundle) {
            pos = savedInstanceState.getInt("si.pos", pos)
            y = savedInstanceState.getInt("si.y", y)
        }
    }

    fun getScrollInfo(
        recyclerView: RecyclerView,
        considerPinnedTweet: Boolean = false,
    ): ScrollInfo {
        // The cast throws if the layout manager is missing or not a LinearLayoutManager.
        val layoutManager = recyclerView.layoutManager as LinearLayoutManager
        var pos = layoutManager.findFirstVisibleItemPosition()
        var y = 0
        // This "-1" id is what is returned when no item can be read.
        var firstVisibleItemId = (-1L).toString()

        val childCount = recyclerView.childCount
        if (childCount > 0) {
            // Child 0 is the topmost attached view, so a row scrolled 40px above the list edge
            // gives y = -40, and passing that back as the offset restores the same partial scroll.
            val firstVisibleItemView = recyclerView.getChildAt(0)
            y = firstVisibleItemView.top
        }

        if (recyclerView.childCount > 0) {
            val adapter = recyclerView.adapter
            val adapter1 = adapter as? TimelineAdapter
            if (adapter1 == null) {
                logger.ww(
                    "adapter is null",
                )
            } else {
                val items = adapter1.getItems()
                if (pos < items.size) {
                    try {
                        val target = items[pos] as ListData
                        firstVisibleItemId = target.id
                        // 固定ツイートならその次のアイテムを保存対象にする
                        if (considerPinnedTweet && target.pinnedTweet) {
                            logger.dd { "固定ツイートなのでその次の位置を保存対象にする" }
                            pos += 1
                            if (pos < items.size) {
                                val nextTweet = items[pos] as ListData
                                firstVisibleItemId = nextTweet.id
                                // 2個以上の固定ツイートが連なる異常ケースを考慮して nextTweet の id で同じか比較する
                                // (同じ場合はさらに次のアイテムに移動する)
                                if (nextTweet.id == target.id) {
                                    logger.dd { "固定ツイートの次も固定ツイートなのでその次を保存対象にする" }
                                    pos += 1
                                    if (pos < items.size) {
                                        firstVisibleItemId = (items[pos] as ListData).id
                                    }
                                }
                            }
                        }
                    } catch (e: IndexOutOfBoundsException) {
                        logger.e(e)
                    }
                }
            }
        }
        return ScrollInfo(pos, y, firstVisibleItemId).apply {
            logger.dd { "pos[${this.pos}], y[${this.y}], firstVisibleItemId[${this.firstVisibleItemId}]" }
        }
    }

    fun scrollToPositionWithOffset(
        recyclerView: RecyclerView?,
        pos: Int,
        offset: Int,
    ) {
        // A null view or adapter only logs a warning and leaves the scroll untouched.
        if (recyclerView == null) {
            logger.ww(" スクロール位置変更不可(recyclerView is null) pos[$pos], offset[$offset]")
            return
        }
        val adapter = recyclerView.adapter
        if (adapter == null) {
            logger.ww(" スクロール位置変更不可(adapter is null) pos[$pos], offset[$offset]")
            return
        }
        logger.dd {
            " スクロール位置変更 pos[$pos], offset[$offset], count[${adapter.itemCount}]"
        }
        val layoutManager = recyclerView.layoutManager as LinearLayoutManager
        layoutManager.scrollToPositionWithOffset(pos, offset)
    }

    fun scrollToPositionWithOffset(
        recyclerView: RecyclerView?,
        scrollInfo: ScrollInfo,
    ) {
        // y from getScrollInfo becomes the offset, so this reapplies a captured ScrollInfo.
        scrollToPositionWithOffset(recyclerView, scrollInfo.pos, scrollInfo.y)
    }
}
