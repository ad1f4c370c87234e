/*
 * Decides whether a TapExAction may be chosen in a given EditionType through nested whens that
 * return a fixed answer for each pair. FullFree, FullPremium and FullKindle accept every action,
 * and the other editions have an explicit table per action. NONE is accepted by every edition.
 */
package com.fennoria.core.util

import com.fennoria.domain.EditionType
import com.fennoria.domain.TapExAction

object TapExUtil {
    /**
     * The function keeps no state, so the answer for a pair never changes at runtime. Adding a
     * TapExAction value means adding a row to each of the four explicit tables.
     */
    fun isAvailable(action: TapExAction, edition: EditionType): Boolean {
        when (edition) {
            // Light allows only NONE and OPEN_OFFICIAL_APP.
            EditionType.Light -> when (action) {
                TapExAction.NONE -> return true
                TapExAction.REPLY -> return false
                TapExAction.CREATE_FAVORITE -> return false
                TapExAction.SHOW_PROFILE -> return false
                TapExAction.SET_COLOR_LABEL -> return false
                TapExAction.SHOW_TIMELINE -> return false
                TapExAction.SHARE_TWEET -> return false
                TapExAction.COPY -> return false
                TapExAction.RETWEET -> return false
                TapExAction.TRANSLATE -> return false
                TapExAction.SEARCH_AROUND_TWEETS -> return false
                TapExAction.SHOW_CONVERSATION -> return false
                TapExAction.OPEN_BROWSER -> return false
                TapExAction.OPEN_OFFICIAL_APP -> return true
                TapExAction.UNOFFICIAL_RT -> return false
                TapExAction.ADD_EMOJI_REACTION -> return false
                TapExAction.ADD_BOOKMARK -> return false
                // INVALID is refused in every edition that has a table, unlike the full editions
                // below.
                TapExAction.INVALID -> return false
            }
            // EditionType.たいぺん allows NONE alone.
            EditionType.たいぺん -> when (action) {
                TapExAction.NONE -> return true
                TapExAction.REPLY -> return false
                TapExAction.CREATE_FAVORITE -> return false
                TapExAction.SHOW_PROFILE -> return false
                TapExAction.SET_COLOR_LABEL -> return false
                TapExAction.SHOW_TIMELINE -> return false
                TapExAction.SHARE_TWEET -> return false
                TapExAction.COPY -> return false
                TapExAction.RETWEET -> return false
                TapExAction.TRANSLATE -> return false
                TapExAction.SEARCH_AROUND_TWEETS -> return false
                TapExAction.SHOW_CONVERSATION -> return false
                TapExAction.OPEN_BROWSER -> return false
                TapExAction.OPEN_OFFICIAL_APP -> return false
                TapExAction.UNOFFICIAL_RT -> return false
                TapExAction.ADD_EMOJI_REACTION -> return false
                TapExAction.ADD_BOOKMARK -> return false
                TapExAction.INVALID -> return false
            }
            // EditionType.ぞーぺん allows every action except OPEN_OFFICIAL_APP and INVALID.
            EditionType.ぞーぺん -> when (action) {
                TapExAction.NONE -> return true
                TapExAction.REPLY -> return true
                TapExAction.CREATE_FAVORITE -> return true
                TapExAction.SHOW_PROFILE -> return true
                TapExAction.SET_COLOR_LABEL -> return true
                TapExAction.SHOW_TIMELINE -> return true
                TapExAction.SHARE_TWEET -> return true
                TapExAction.COPY -> return true
                TapExAction.RETWEET -> return true
                TapExAction.TRANSLATE -> return true
                TapExAction.SEARCH_AROUND_TWEETS -> return true
                TapExAction.SHOW_CONVERSATION -> return true
                TapExAction.OPEN_BROWSER -> return true
                // This is the one real action this edition refuses, while Light and
                // EditionType.ついぺんリサーチ accept it.
                TapExAction.OPEN_OFFICIAL_APP -> return false
                TapExAction.UNOFFICIAL_RT -> return true
                TapExAction.ADD_EMOJI_REACTION -> return true
                TapExAction.ADD_BOOKMARK -> return true
                // INVALID stays refused even here, where every real action but one is allowed.
                TapExAction.INVALID -> return false
            }
            // These three editions skip the per-action check, so even INVALID returns true.
            EditionType.FullFree,
            EditionType.FullPremium,
            EditionType.FullKindle,
            -> return true
            // EditionType.ついぺんリサーチ allows every action except UNOFFICIAL_RT, ADD_EMOJI_REACTION,
            // ADD_BOOKMARK and INVALID.
            EditionType.ついぺんリサーチ -> when (action) {
                TapExAction.NONE -> return true
                TapExAction.REPLY -> return true
                TapExAction.CREATE_FAVORITE -> return true
                TapExAction.SHOW_PROFILE -> return true
                TapExAction.SET_COLOR_LABEL -> return true
                TapExAction.SHOW_TIMELINE -> return true
                TapExAction.SHARE_TWEET -> return true
                TapExAction.COPY -> return true
                TapExAction.RETWEET -> return true
                TapExAction.TRANSLATE -> return true
                TapExAction.SEARCH_AROUND_TWEETS -> return true
                TapExAction.SHOW_CONVERSATION -> return true
                TapExAction.OPEN_BROWSER -> return true
                TapExAction.OPEN_OFFICIAL_APP -> return true
                // These three actions are the difference from EditionType.ぞーぺん, which accepts them
                // but refuses OPEN_OFFICIAL_APP.
                TapExAction.UNOFFICIAL_RT -> return false
                TapExAction.ADD_EMOJI_REACTION -> return false
                TapExAction.ADD_BOOKMARK -> return false
                TapExAction.INVALID -> return false
            }
        }
    }
}
