/*
 * Maps a point in RecyclerView coordinates to the layout position of the row under it and the
 * innermost view at that spot. detectTouchedRowInfo finds the row and shifts the point into the
 * row's coordinates. findExactChild then walks down the view tree, descending only into
 * ConstraintLayouts. When no row is hit, the result is -1 with a null view.
 */
package com.fennoria.pf_timeline_fragment_impl

import android.view.View
import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import jp.quasatro.util.MyLogger

// タッチした位置にある View 情報を取得するクラス
class RecyclerViewTouchedInfoDetector(
    private val recyclerView: RecyclerView,
    private val logger: MyLogger
) {
    /**
     * Coordinates are relative to parent. A parent that is not a ViewGroup is returned even if the
     * point lies outside it.
     */
    private fun findExactChild(parent: View, touchedX: Int, touchedY: Int): View? {
        if (parent !is ViewGroup) {
            // 最下位の View に到達した
            return parent
        }

        val childCount = parent.childCount

        // 子を逆順に調べる（後から追加した前面を優先して調べる）
        for (ii in childCount - 1 downTo 0) {
            val view = parent.getChildAt(ii)

            // タッチ位置が子の範囲内か判定する
            val translationX = view.translationX
            val translationY = view.translationY
            // Bounds include translation and both edges are inclusive. Example: a child with left
            // 10, right 50 and translationX 5 accepts x from 15 to 55.
            val touchable =
                touchedX >= (view.left + translationX) &&
                        touchedX <= (view.right + translationX) &&
                        touchedY >= (view.top + translationY) &&
                        touchedY <= (view.bottom + translationY)
            if (!touchable) continue

            if (view is ConstraintLayout) {
                // 配下の View を取得する必要がある
                logger.dd("[$ii/$childCount] ConstraintLayout なので子から探す")
                // The point is moved into the child's own coordinates for the nested lookup; with
                // no match there, the siblings underneath are searched next.
                findExactChild(view, touchedX - view.x.toInt(), touchedY - view.y.toInt())?.let { return it }
                continue
            }

            // Any other hit view is returned unless it is GONE, including a ViewGroup that is not
            // a ConstraintLayout, whose children are not searched. INVISIBLE views still count.
            if (view.visibility == View.GONE) {
                // 非表示なので除外
                logger.dd("[$ii/$childCount] GONE なので skip")
                continue
            }

            // タッチ対象に決定
            return view
        }

        // Null when no child contains the point, such as blank space in the row.
        return null
    }

    fun detectTouchedRowInfo(x: Float, y: Float): Pair<Int, View?> {
        // 行を判定
        val rowView = recyclerView.findChildViewUnder(x, y)
        if (rowView == null) {
            return Pair(-1, null)
        }
        // This is the layout position, which can differ from the adapter position while layout
        // updates are pending.
        val row = recyclerView.getChildLayoutPosition(rowView)
        // Each float is truncated to Int before subtracting. Example: a touch at (120.7, 340.2) on
        // a row at x 0, y 300 becomes (120, 40) inside the row.
        val xInRowView = (x.toInt() - rowView.x.toInt())
        val yInRowView = (y.toInt() - rowView.y.toInt())

        // Viewを判定
        val touchedView = findExactChild(rowView, xInRowView, yInRowView)
        logger.dd("touched view : [${x.toInt()}, ${y.toInt()}] -> [$row] [${rowView.tag}] [$touchedView] [${touchedView?.tag}]")
        return Pair(row, touchedView)
    }
}
