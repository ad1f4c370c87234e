/*
 * Finds which RecyclerView row, and which view inside that row, lies under a touch point.
 * detectTouchedRowInfo picks the last child whose translated bounds contain the point, then shifts
 * the point into that row's local coordinates and passes it to findExactChild. findExactChild
 * walks down through nested ConstraintLayouts and skips GONE views.
 */
package com.fennoria.pf_core

import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import jp.quasatro.util.MyLogger

/**
 * RecyclerView内でタッチされた位置の項目を検出する
 */
internal class RecyclerViewTouchedInfoDetector(
        private val recyclerView: RecyclerView,
        private val logger: MyLogger,
) {

    /**
     * x and y are relative to view. A view that is not a ViewGroup is returned as the hit itself,
     * with no bounds check.
     */
    private fun findExactChild(view: View, x: Int, y: Int): View? {
        if (view !is ViewGroup) {
            return view
        }
        val viewGroup = view as ViewGroup?
        val childCount = viewGroup!!.childCount
        // Children later in the list are drawn on top by default, so scanning from the end finds
        // the topmost overlapping view first.
        for (i in childCount - 1 downTo 0) {
            val child = viewGroup.getChildAt(i)
            val translationX = child.translationX
            val translationY = child.translationY
            // Bounds are inclusive on every edge and shifted by each child's translation, so a
            // point on an edge shared by two children matches the later one.
            if (x >= child.left + translationX && x <= child.right + translationX
                    && y >= child.top + translationY && y <= child.bottom + translationY
            ) {
                // 重なっている
                if (child is ConstraintLayout) {
                    // ConstraintLayout なら子Viewを探す
                    logger.dd { "[${i}/${childCount}] ConstraintLayout なので子から探す" }
                    // A ConstraintLayout hit returns the recursion result when it finds a view;
                    // otherwise the remaining siblings are checked.
                    findExactChild(child, x - child.x.toInt(), y - child.y.toInt())?.let { return it }
                } else if (child.visibility != View.GONE) {
                    // A hit on any other visible ViewGroup is returned as it is, without looking
                    // inside it.
                    return child
                } else {
                    logger.dd { "[${i}/${childCount}] GONE なので skip" }
                }
            }
        }

        // Null means no visible child contains the point, which includes an empty ViewGroup and a
        // ConstraintLayout whose search found nothing.
        return null
    }

    /**
     * RecyclerViewの中から、タッチされた座標と矩形が重なっているchild Viewを検索する
     */
    fun detectTouchedRowInfo(x: Float, y: Float): Pair<Int, View?> {
        // 逆順に検索する
        val rv = recyclerView
        var topView: View? = null
        for (i in rv.f.e() - 1 downTo 0) {
            val childView = rv.f.d(i)
            val translationX = childView.translationX
            val translationY = childView.translationY
            // x and y are in the RecyclerView's coordinates, and the bounds test is inclusive and
            // shifted by translation, the same as in findExactChild.
            if (x >= childView.left + translationX && x <= childView.right + translationX
                    && y >= childView.top + translationY && y <= childView.bottom + translationY
            ) {
                topView = childView
                break
            }
        }

        if (topView == null) {
            // Example: a touch below the last row matches no child, so the result is index -1 with
            // no view.
            return Pair(-1, null)
        }

        // idx
        val vh = RecyclerView.M(topView)
        // When the lookup gives null, the index falls back to -1, the same value returned when no
        // row is hit.
        val idx = vh?.b() ?: -1

        // Get the exact child
        val childView = findExactChild(topView, x.toInt() - topView.x.toInt(), y.toInt() - topView.y.toInt())

        // どのViewがタッチされたのかを報告
        logger.dd { "touched view : [${x.toInt()}, ${y.toInt()}] -> [$idx] [${topView.tag}] [${childView}] [${childView?.tag}]" }
        // Example: a touch at x 150 on a row whose x is 100 reaches findExactChild as 50. The view
        // is null when the row is a ViewGroup with no visible child at that point.
        return Pair(idx, childView)
    }
}
