/*
 * A RecyclerView that stops upward scrolling at the first real item when its adapter is a
 * TimelineAdapter. It first asks the base class, then compares the layout manager's first visible
 * position with the adapter's first real visible position. Once that row's top edge sits at zero,
 * upward scrolling is refused; forward checks and other adapters keep the base answer.
 */
package com.fennoria.pf_timeline_fragment_impl.ui

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fennoria.timeline_renderer_api.TimelineAdapter

class MyRecyclerView : RecyclerView {

    constructor(context: Context) : super(context)

    constructor(
        context: Context,
        attrs: AttributeSet?
    ) : super(context, attrs)

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyle: Int
    ) : super(context, attrs, defStyle)

    /**
     * 縦方向にスクロール可能か
     *
     * @param direction 向き(1以上:先方向 それ以外:前方向)
     * @return スクロール可能ならtrue
     */
    override fun canScrollVertically(direction: Int): Boolean {
        // Direction 0 also takes this branch, because only values of 1 or more count as forward.
        return if (direction < 1) {
            if (!super.canScrollVertically(direction)) {
                false // 基本処理でfalseなものはfalse
            } else {
                // 先頭方向にスクロール可能な場合、実アイテムの先頭が見えているかを確認する
                val adapter = adapter
                if (adapter is TimelineAdapter) {
                    // From here the layout manager is cast to LinearLayoutManager, so any other
                    // layout manager throws ClassCastException.
                    val realFirstVisibleItemPosition = adapter.findFirstRealVisibleItemPosition()

                    // 実アイテムの先頭からさらに上にスクロールできなくするための処理
                    val firstVisibleItemPosition =
                        (layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
                    if (firstVisibleItemPosition == realFirstVisibleItemPosition) {
                        val rect = (layoutManager as LinearLayoutManager).findViewByPosition(realFirstVisibleItemPosition) // 実アイテムの先頭を探す
                        // Example: the first visible position and the real first position are both
                        // 2; row 2 with its top at 0 gives false, at 12 gives true, and a row with
                        // no view found gives false.
                        rect != null && rect.top != 0
                    } else {
                        // まだ先があるのでスクロール可能
                        true
                    }
                } else {
                    true // TimelineAdapterでない場合はデフォルトに従う
                }
            }
        } else {
            super.canScrollVertically(direction)
        }
    }
}
