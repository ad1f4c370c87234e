/*
 * Answers whether a tap action is offered in a given edition, as a fixed table with one branch per
 * edition. Each inner when lists every TapExAction without an else branch, and the function
 * returns it as an expression, so adding an enum value won't compile until each edition decides on
 * it. For example, isAvailable(UNOFFICIAL_RT, BluePane) is true, while isAvailable(UNOFFICIAL_RT,
 * ついぺんリサーチ) is false.
 */
package com.fennoria.ui_core.util

import com.fennoria.domain.Edition
import com.fennoria.domain.TapExAction

object TapExUtil {

    /**
     * Pure lookup with no state, so it can be called from any thread as often as needed.
     */
    fun isAvailable(action: TapExAction, edition: Edition): Boolean {
        return when (edition) {
            // Allows the base set from NONE through OPEN_OFFICIAL_APP, but not UNOFFICIAL_RT,
            // emoji reactions, bookmarks or INVALID.
            Edition.ついぺんリサーチ -> {
                when (action) {
                    TapExAction.NONE -> true
                    TapExAction.REPLY -> true
                    TapExAction.CREATE_FAVORITE -> true
                    TapExAction.SHOW_PROFILE -> true
                    TapExAction.SHOW_CONVERSATION -> true
                    TapExAction.SET_COLOR_LABEL -> true

                    TapExAction.SHOW_TIMELINE -> true
                    TapExAction.SHARE_TWEET -> true
                    TapExAction.COPY -> true
                    TapExAction.RETWEET -> true
                    TapExAction.TRANSLATE -> true
                    TapExAction.SEARCH_AROUND_TWEETS -> true
                    TapExAction.OPEN_BROWSER -> true
                    TapExAction.OPEN_OFFICIAL_APP -> true

                    TapExAction.UNOFFICIAL_RT,
                    TapExAction.ADD_EMOJI_REACTION,
                    TapExAction.ADD_BOOKMARK,
                    TapExAction.INVALID -> false
                }
            }

            // Only NONE is allowed here; every other action, including INVALID, returns false.
            Edition.たいぺん -> {
                when (action) {
                    TapExAction.NONE -> true

                    TapExAction.REPLY,
                    TapExAction.CREATE_FAVORITE,
                    TapExAction.SHOW_PROFILE,
                    TapExAction.SHOW_CONVERSATION,
                    TapExAction.SET_COLOR_LABEL,
                    TapExAction.SHOW_TIMELINE,
                    TapExAction.SHARE_TWEET,
                    TapExAction.COPY,
                    TapExAction.RETWEET,
                    TapExAction.TRANSLATE,
                    TapExAction.SEARCH_AROUND_TWEETS,
                    TapExAction.OPEN_BROWSER,
                    TapExAction.OPEN_OFFICIAL_APP,
                    TapExAction.UNOFFICIAL_RT,
                    TapExAction.ADD_EMOJI_REACTION,
                    TapExAction.ADD_BOOKMARK,
                    TapExAction.INVALID -> false
                }
            }

            // Same as ついぺんリサーチ plus UNOFFICIAL_RT; emoji reactions, bookmarks and INVALID stay
            // off.
            Edition.BluePane -> {
                when (action) {
                    TapExAction.NONE -> true
                    TapExAction.REPLY -> true
                    TapExAction.CREATE_FAVORITE -> true
                    TapExAction.SHOW_PROFILE -> true
                    TapExAction.SHOW_CONVERSATION -> true
                    TapExAction.SET_COLOR_LABEL -> true

                    TapExAction.SHOW_TIMELINE -> true
                    TapExAction.SHARE_TWEET -> true
                    TapExAction.COPY -> true
                    TapExAction.RETWEET -> true
                    TapExAction.TRANSLATE -> true
                    TapExAction.SEARCH_AROUND_TWEETS -> true
                    TapExAction.OPEN_BROWSER -> true
                    TapExAction.OPEN_OFFICIAL_APP -> true
                    TapExAction.UNOFFICIAL_RT -> true

                    TapExAction.ADD_EMOJI_REACTION,
                    TapExAction.ADD_BOOKMARK,
                    TapExAction.INVALID -> false
                }
            }

            // Both editions share one table, so changing it affects both.
            Edition.ぞーぺんCMP,
            Edition.ぞーぺんAndroid -> {
                when (action) {
                    TapExAction.NONE -> true
                    TapExAction.REPLY -> true
                    TapExAction.CREATE_FAVORITE -> true
                    TapExAction.SHOW_PROFILE -> true
                    TapExAction.SHOW_CONVERSATION -> true
                    TapExAction.SET_COLOR_LABEL -> true

                    TapExAction.SHOW_TIMELINE -> true
                    TapExAction.SHARE_TWEET -> true
                    TapExAction.COPY -> true
                    TapExAction.RETWEET -> true
                    TapExAction.TRANSLATE -> true
                    TapExAction.SEARCH_AROUND_TWEETS -> true
                    TapExAction.OPEN_BROWSER -> true
                    TapExAction.OPEN_OFFICIAL_APP -> true
                    TapExAction.UNOFFICIAL_RT -> true

                    // These two are allowed only in these editions and in the Full editions.
                    TapExAction.ADD_EMOJI_REACTION,
                    TapExAction.ADD_BOOKMARK -> true

                    // INVALID is rejected in every edition above.
                    TapExAction.INVALID -> false
                }
            }

            // Returns true without looking at the action, so every value, INVALID included, counts
            // as available.
            Edition.FullFree,
            Edition.FullPremium -> true
        }
    }
}
