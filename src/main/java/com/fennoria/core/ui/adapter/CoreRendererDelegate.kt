/*
 * Static helpers for rendering list rows. getItemPosition maps a clicked child view back to its
 * adapter position by climbing to the row root with findRootView. The other helpers apply the
 * configured line spacing to body text and size inline drawables in proportion to the text size.
 */
package com.fennoria.core.ui.adapter

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fennoria.core.R
import com.fennoria.domain.Theme
import com.fennoria.shared_core.TPConfig
import jp.quasatro.util.MyLogger
import jp.quasatro.util.TkUtil

class CoreRendererDelegate(
    private val context: Context,
    private val logger: MyLogger,
    private val theme: Theme,
) {
    companion object {
        /**
         * Returns -1 when there is no list, no row root above the view, or the adapter position
         * falls outside 0 until itemCount.
         */
        fun getItemPosition(v: View, listView: RecyclerView?, itemCount: Int, logger: MyLogger): Int {
            listView ?: return -1
            val rootView = findRootView(v)
            if (rootView == null) {
                logger.ww("but root view not found")
                return -1
            }

            val position = listView.getChildAdapterPosition(rootView)
            if (position < 0 || position >= itemCount) {
                logger.ee("invalid position[$position]")
                return -1
            }
            return position
        }

        /**
         * Walks up the parent chain until it reaches a view whose id is list_row_root, a null
         * parent, or a parent that is not a View (the top of the hierarchy).
         */
        fun findRootView(v: View): View? {
            var current: View = v
            do {
                if (current.id == R.id.list_row_root || current.parent == null) {
                    break
                }
                if (current.parent is View) {
                    current = current.parent as View
                } else {
                    break
                }
            } while (true)
            // The loop also stops at the top of the hierarchy, so the id is checked again and null
            // is returned when no row root was found.
            return if (current.id == R.id.list_row_root) current else null
        }

        fun setBodyTextLineSpacing(bodyText: TextView) {
            // A line spacing setting of zero leaves the TextView's own spacing; otherwise spacing
            // uses the multiplier only, with no extra pixels added.
            if (TPConfig.lineSpacing.value != 0) {
                bodyText.setLineSpacing(0f, TPConfig.lineSpacingScale)
                // 引数1=add, 2=multi
            }
        }

        fun setDrawableIconSize(context: Context, d: Drawable, textSizeSp: Float) {
            val px = getDrawableIconSize(context, textSizeSp.toDouble())
            // Square bounds at the origin, so the icon is as tall as it is wide.
            d.setBounds(0, 0, px, px)
        }

        /**
         * Half the text size plus 7.5, truncated to a whole sp before conversion: 14sp gives 14.5,
         * then 14sp, which spToPixel turns into pixels.
         */
        fun getDrawableIconSize(context: Context, textSizeSp: Double): Int {
            // アイコンサイズはテキストサイズの半分 + 7.5sp
            return TkUtil.spToPixel(context, (0.5 * textSizeSp + 7.5).toInt().toFloat()).toInt()
        }
    }
}
