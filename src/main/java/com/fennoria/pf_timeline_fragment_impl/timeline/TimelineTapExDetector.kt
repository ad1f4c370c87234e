/*
 * Maps a tap on a timeline row to a user-configured action, based on where the fragment's last
 * recorded touch X falls. A tap in the leftmost or rightmost quarter of the row dispatches the
 * action stored in shared preferences for that side and tap kind, and the dispatcher's result is
 * returned.
 */
package com.fennoria.pf_timeline_fragment_impl.timeline

import android.view.View
import com.fennoria.common.util.PrefUtil
import com.fennoria.domain.TapExAction
import com.fennoria.pf_timeline_fragment_impl.R

class TimelineTapExDetector(private val f: TimelineFragment) {
    private val logger = f.logger

    fun doTapEx(view: View?, isLongTap: Boolean, actionDispatcher: (tapExAction: TapExAction) -> Boolean): Boolean {
        if (view == null) return false

        var left = view.left.toFloat()
        val right = (view.left + view.width).toFloat()

        val thumbView = view.findViewById<View>(R.id.thumb_image)
        if (thumbView != null) {
            // 画像が表示されている場合、画像の右端を基準にタップ位置を判定する

            val imageSize = thumbView.width
            // With a thumbnail, the left zone starts at the thumbnail's right edge, so taps on the
            // image itself fall outside both zones.
            left = (thumbView.left + imageSize).toFloat()
        }

        // Example: a row from 0 to 400 with no thumbnail gives areaWidth 100, so x in 0..100 is
        // the left zone and x in 300..400 the right zone, with both ends included.
        val areaWidth = (right - left) / 4

        val x: Float = f.mLastRecyclerViewTouchX
        if (left <= x && x <= left + areaWidth) {
            logger.d("TL tap ex: LEFT AREA")
            return actionDispatcher(TapExAction.fromInt(
                PrefUtil.sharedPreferences.getInt(if (isLongTap) "TapExActionLeftLong" else "TapExActionLeft",
                    TapExAction.NONE.rawValue)
            ))
        } else if (right - areaWidth <= x && x <= right) {
            logger.d("TL tap ex: RIGHT AREA")
            return actionDispatcher(TapExAction.fromInt(
                PrefUtil.sharedPreferences.getInt(if (isLongTap) "TapExActionRightLong" else "TapExActionRight",
                    TapExAction.NONE.rawValue)
            ))
        }

        return false
    }
}
