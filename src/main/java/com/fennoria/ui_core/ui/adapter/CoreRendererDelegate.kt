/*
 * Static helpers for list rows. One maps a clicked child view back to its row's adapter position
 * by walking up to the view with id list_row_root. One applies the configured line spacing to body
 * text. Two size compound drawables from the font size.
 */
package com.fennoria.ui_core.ui.adapter

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.fennoria.core.config.TPConfig2
import com.fennoria.domain.Theme
import com.fennoria.ui_core.R

import jp.quasatro.util.MyLogger
import jp.quasatro.util.TkUtil

class CoreRendererDelegate(
    private val context: Context,
    private val logger: MyLogger,
    private val theme: Theme,
) {
    companion object {
        /**
         * Returns -1 in three cases: there is no RecyclerView, there is no row root above the
         * view, or the position falls outside 0 until objectCount, such as
         * RecyclerView.NO_POSITION (-1) for a row that is no longer bound.
         */
        fun getItemPosition(view: View, recyclerView: RecyclerView?, objectCount: Int, logger: MyLogger): Int {
            if (recyclerView == null) {
                return -1
            }
            // 行のルートビューからアダプター上の位置を求める
            val rootView = findRootView(view) ?: run {
                logger.ww("but root view not found")
                return -1
            }
            val position = recyclerView.getChildAdapterPosition(rootView)
            if (position in 0 until objectCount) {
                return position
            } else {
                logger.ee("invalid position[" + position + "]")
                return -1
            }
        }

        /**
         * Starts at the view itself and climbs parents until one has id list_row_root. It stops at
         * a parent that is null or is not a View, such as the view hierarchy root, and returns
         * null unless the last view reached has that id.
         */
        fun findRootView(view: View): View? {
            var currentView: View = view
            while (currentView.id != R.id.list_row_root) {
                if (currentView.parent == null) {
                    break
                } else if (currentView.parent is View) {
                    currentView = currentView.parent as View
                } else {
                    break
                }
            }
            return if (currentView.id == R.id.list_row_root) currentView else null
        }

        fun setBodyTextLineSpacing(bodyTextView: TextView) {
            // Only whether the setting is non-zero matters here. The multiplier comes from
            // lineSpacingScale, and the added extra spacing stays 0.
            val lineSpacingNP = TPConfig2.lineSpacing.value.toInt()
            if (lineSpacingNP != 0) {
                bodyTextView.setLineSpacing(0f, TPConfig2.lineSpacingScale)
            }
        }

        fun getDrawableIconSize(context: Context, fontSizeN: Double): Int {
            // The sum is truncated. Font size 13 gives 6.5 + 7.5 = 14 sp, and font size 15 gives
            // 15 sp, which is then converted to pixels.
            val iconSization = (fontSizeN * 0.5 + 7.5).toInt() // フォントサイズの半分 + 7.5 (sp)
            return TkUtil.spToPixel(context, iconSization.toFloat()).toInt()
        }

        fun setDrawableIconSize(context: Context, drawable: Drawable, fontSizeN: Float) {
            val drawableSize = getDrawableIconSize(context, fontSizeN.toDouble())
            // Square bounds anchored at the origin, so the drawable draws at icon size wherever
            // the text view places it.
            drawable.setBounds(0, 0, drawableSize, drawableSize)
        }
    }
}
