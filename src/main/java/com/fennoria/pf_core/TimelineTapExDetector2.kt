/*
 * Maps a horizontal tap position to an edge action. A tap in the outer quarter on either side
 * looks up a stored preference, kept separately for long and normal taps, and passes the action to
 * onTap, whose result is returned. Taps anywhere else return false.
 */
package com.fennoria.pf_core

import com.fennoria.common.config.PrefUtil2
import com.fennoria.domain.TapExAction
import jp.quasatro.util.MyLogger

class TimelineTapExDetector2(private val logger: MyLogger) {

    // x は横方向の相対位置。左端・右端の領域なら設定されたアクションを onTap に渡し、その結果を返す
    fun doTapEx(x: Float, isLong: Boolean, onTap: (TapExAction) -> Boolean): Boolean {
        // x is used unchanged, so 0.1 falls in the left area, 0.5 in the center and 0.9 in the
        // right.
        val adjustedX = x
        return when {
            // Negative positions, like the center band, return false without reading preferences
            // or calling onTap.
            adjustedX < 0.0f -> {
                logger.dd { "TL tap ex: OVER LEFT AREA ($adjustedX)" }
                false
            }

            // Exactly 0.25 is not below the bound, so it counts as center.
            adjustedX < 0.25f -> {
                logger.dd { "TL tap ex: LEFT AREA ($adjustedX)" }
                val prefName = if (isLong) "TapExActionLeftLong" else "TapExActionLeft"
                // A missing preference defaults to NONE's raw value, so onTap still receives an
                // action.
                val action = TapExAction.fromInt(
                    PrefUtil2.getCurrent().getInt(
                        prefName,
                        TapExAction.NONE.rawValue
                    )
                )
                onTap(action)
            }

            // Exactly 0.75 counts as center because the test is strict, while values above 1.0
            // still count as right.
            adjustedX > 0.75f -> {
                logger.dd { "TL tap ex: RIGHT AREA ($adjustedX)" }
                val prefName = if (isLong) "TapExActionRightLong" else "TapExActionRight"
                val action = TapExAction.fromInt(
                    PrefUtil2.getCurrent().getInt(
                        prefName,
                        TapExAction.NONE.rawValue
                    )
                )
                onTap(action)
            }

            else -> {
                logger.dd { "TL tap ex: CENTER AREA ($adjustedX)" }
                false
            }
        }
    }
}
