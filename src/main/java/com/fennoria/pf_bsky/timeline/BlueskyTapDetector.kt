/*
 * Turns a tap position into a configured action by zone: below 0.25 is left, above 0.75 is right,
 * and everything between is center. A side tap reads an Int preference whose key depends on side
 * and long press, for example a long press at 0.1 reads TapExActionLeftLong. An unset key falls
 * back to NONE's raw value, and the dispatcher's Boolean becomes the result.
 */
package com.fennoria.pf_bsky.timeline

import com.fennoria.common.util.PrefUtil
import com.fennoria.domain.TapExAction
import jp.quasatro.util.MyLogger

class BlueskyTapDetector(private val logger: MyLogger) {
    fun doTapEx(
        position: Float,
        isLongPress: Boolean,
        actionDispatcher: (TapExAction) -> Boolean
    ): Boolean {
        // Only negative values are refused; there is no upper bound, so any value above 0.75, even
        // above 1, counts as right.
        if (position < 0) {
            logger.dd { "TL tap ex: OVER LEFT AREA ($position)" }
            return false
        } else if (position < 0.25f) {
            logger.dd { "TL tap ex: LEFT AREA ($position)" }
            return actionDispatcher.invoke(
                TapExAction.fromInt(
                    PrefUtil.getSharedPreferences().getInt(
                        if (isLongPress) "TapExActionLeftLong" else "TapExActionLeft",
                        TapExAction.NONE.rawValue
                    )
                )
            )
        } else if (position > 0.75f) {
            logger.dd { "TL tap ex: RIGHT AREA ($position)" }
            return actionDispatcher.invoke(
                TapExAction.fromInt(
                    PrefUtil.getSharedPreferences().getInt(
                        if (isLongPress) "TapExActionRightLong" else "TapExActionRight",
                        TapExAction.NONE.rawValue
                    )
                )
            )
        } else {
            // Reached for 0.25 through 0.75 inclusive; center taps return false without calling
            // the dispatcher.
            logger.dd { "TL tap ex: CENTER AREA ($position)" }
            // ignore
            return false
        }
    }
}
