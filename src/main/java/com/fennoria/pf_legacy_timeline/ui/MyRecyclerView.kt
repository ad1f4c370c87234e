/*
 * Makes upward scroll checks stop at the first real item a TimelineAdapter reports, not only at
 * the list's true top; downward checks keep the default behaviour.
 */
package com.fennoria.pf_legacy_timeline.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fennoria.timeline_renderer_api.TimelineAdapter

class MyRecyclerView : RecyclerView {
    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    override fun canScrollVertically(direction: Int): Boolean {
        // Direction 0 also takes this branch, since only positive values count as downward.
        if (direction < 1) {
            // up 方向の場合、先頭に到達してるかチェック
            if (!super.canScrollVertically(direction)) return false // 先頭に到達
            val adapter = adapter
            if (adapter is TimelineAdapter) {
                val firstItemPosition = adapter.findFirstRealVisibleItemPosition()
                val layout = this.layoutManager as LinearLayoutManager
                // If another position is first on screen, items sit above the real first item, so
                // upward scrolling stays allowed.
                if (layout.findFirstVisibleItemPosition() == firstItemPosition) {
                    // 指定ポジションのViewを取得し、top が 0 でなければ少しスクロール中
                    val view: View? = layout.findViewByPosition(firstItemPosition)
                    // A top of -12 means partly scrolled past, giving true; a top of 0, or a view
                    // not laid out, gives false.
                    return view != null && view.top != 0
                }
            }
            return true
        }
        return super.canScrollVertically(direction)
    }
}
