/*
 * Captures a RecyclerView's scroll state as the first visible adapter position plus the pixel top
 * of its first child, and can scroll back to such a state. getScrollInfo can move the saved
 * position past pinned items at the top of a TimelineAdapter list, while the pixel offset is still
 * taken from the first visible child. ScrollInfo writes only pos and y to a Bundle, so
 * firstVisibleItemId does not survive a save and restore. Both directions require a
 * LinearLayoutManager, since the casts throw for any other layout manager.
 */
package com.fennoria.core.ui

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fennoria.timeline_renderer_api.TimelineAdapter
import jp.quasatro.util.MyLogger

class RecyclerViewScrollInfoHelper(private val logger: MyLogger = MyLogger("")) {
    /**
     * pos is an adapter position, y the top of the first attached child in pixels, and
     * firstVisibleItemId the id of the item at pos.
     */
    data class ScrollInfo(var pos: Int = 0, var y: Int = 0, var firstVisibleItemId: String = "") {
        fun saveToBundle(outState: Bundle) {
            outState.putInt("si.pos", pos)
            outState.putInt("si.y", y)
        }

        fun restoreFromBundle(savedInstanceState: Bundle) {
            // When a key is missing, the current value is kept as the default.
            pos = savedInstanceState.getInt("si.pos", pos)
            y = savedInstanceState.getInt("si.y", y)
        }
    }

    fun getScrollInfo(recyclerView: RecyclerView, ignorePinnedTweet: Boolean = false): ScrollInfo {
        val layoutManager = recyclerView.layoutManager as LinearLayoutManager
        var pos = layoutManager.findFirstVisibleItemPosition()
        // A child partly scrolled off the top has a negative top, for example -30.
        val y = if (recyclerView.childCount > 0) {
            recyclerView.getChildAt(0).top
        } else {
            0
        }
        // The id stays "-1" when no child is attached, or when the adapter is not a
        // TimelineAdapter.
        var firstVisibleItemId = "-1"
        if (recyclerView.childCount > 0) {
            try {
                val adapter = (recyclerView.adapter as? TimelineAdapter)
                if (adapter == null) {
                    logger.ww("adapter is null")
                } else {
                    val itemList = adapter.items
                    if (pos < itemList.size) {
                        val listData = itemList[pos]
                        firstVisibleItemId = listData.id
                        // Pinned items are skipped: if items 0 and 1 both have id "5" and item 2
                        // has id "9", the result is pos 2 with id "9". If the skip runs past the
                        // end, pos equals the list size and the id stays that of the last item
                        // checked.
                        if (ignorePinnedTweet && listData.pinnedTweet) {
                            logger.dd { "固定ツイートなのでその次の位置を保存対象にする" }
                            pos++
                            if (pos < itemList.size) {
                                val nextListData = itemList[pos]
                                firstVisibleItemId = nextListData.id
                                if (nextListData.id == listData.id) {
                                    logger.dd { "固定ツイートの次も固定ツイートなのでその次を保存対象にする" }
                                    pos++
                                    if (pos < itemList.size) {
                                        val nextNextListData = itemList[pos]
                                        firstVisibleItemId = nextNextListData.id
                                    }
                                }
                            }
                        }
                    }
                }
            } catch (e: IndexOutOfBoundsException) {
                logger.e(e)
            }
        }

        val result = ScrollInfo(pos = pos, y = y, firstVisibleItemId = firstVisibleItemId)

        logger.dd {
            "pos[${result.pos}], y[${result.y}], firstVisibleItemId[${result.firstVisibleItemId}]"
        }

        return result
    }

    fun scrollToPositionWithOffset(recyclerView: RecyclerView?, scrollInfo: ScrollInfo) {
        scrollToPositionWithOffset(recyclerView, scrollInfo.pos, scrollInfo.y)
    }

    /**
     * A null view or adapter is logged and nothing scrolls.
     */
    fun scrollToPositionWithOffset(recyclerView: RecyclerView?, pos: Int, y: Int) {
        if (recyclerView == null) {
            logger.ww(" スクロール位置変更不可(recyclerView is null) pos[$pos], offset[$y]")
            return
        }
        val adapter = recyclerView.adapter
        if (adapter == null) {
            logger.ww(" スクロール位置変更不可(adapter is null) pos[$pos], offset[$y]")
            return
        }
        logger.dd { " スクロール位置変更 pos[$pos], offset[$y], count[${adapter.itemCount}]" }
        val layoutManager = recyclerView.layoutManager as LinearLayoutManager
        // Item pos is placed y pixels from the list start, so a ScrollInfo from getScrollInfo
        // restores the same partial scroll.
        layoutManager.scrollToPositionWithOffset(pos, y)
    }

}
