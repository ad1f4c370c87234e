/*
 * Maps a tap on a timeline row to a configured extra action when the tap lands in the left or
 * right quarter of the row. doTapEx reads the touch X recorded on the fragment, looks up the
 * action stored in preferences for that side and tap length, and returns whatever the caller's
 * dispatcher returns.
 */
package com.fennoria.pf_legacy_timeline.timeline

import android.view.View
import com.fennoria.common.config.PrefUtil2
import com.fennoria.domain.TapExAction
import com.fennoria.pf_core.PagerFragmentImpl
import com.fennoria.pf_legacy_timeline.R

class TimelineTapExDetector(
    private val f: PagerFragmentImpl,
) {
    private val logger = f.logger

    fun doTapEx(itemView: View?, isLong: Boolean, actionDispatcher: (TapExAction) -> Boolean): Boolean {
        if (itemView == null) {
            return false
        }

        // The range starts as the row's full horizontal span in its parent's coordinates.
        var tapExLeft = itemView.left.toFloat()
        var tapExRight = (itemView.left + itemView.width).toFloat()

        // アイコンが表示されている場合はアイコンからにしておく
        val imageView = itemView.findViewById<View>(R.id.thumb_image)
        if (imageView != null) {
            tapExLeft = (imageView.left + imageView.width).toFloat()
        }

        // Each edge zone is a quarter of the range; with the row at 0–400 and the thumbnail ending
        // at 100, the zones are 100–175 and 325–400.
        val rangeWidth = tapExRight - tapExLeft
        val tapExWidth = rangeWidth * 0.25f
        val x = f.mLastRecyclerViewTouchX
        when {
            tapExLeft <= x && x <= tapExLeft + tapExWidth -> {
                logger.d { "TL tap ex: LEFT AREA" }
                val action = PrefUtil2.getCurrent().getInt(
                    if (isLong) {
                        "TapExActionLeftLong"
                    } else {
                        "TapExActionLeft"
                    },
                    TapExAction.NONE.rawValue,
                )
                return actionDispatcher(TapExAction.fromInt(action))
            }
            // Reached only when the left zone misses.
            tapExRight - tapExWidth <= x && x <= tapExRight -> {
                logger.d { "TL tap ex: RIGHT AREA" }
                val action = PrefUtil2.getCurrent().getInt(
                    if (isLong) {
                        "TapExActionRightLong"
                    } else {
                        "TapExActionRight"
                    },
                    TapExAction.NONE.rawValue,
                )
                return actionDispatcher(TapExAction.fromInt(action))
            }
            else -> {
                // IGNORE
            }
        }
        // Taps in the middle half or outside the range dispatch nothing and report false.
        return false
    }

}
