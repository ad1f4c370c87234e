/*
 * Turns saved values back into state. Type 0 passes a string to ignoreMentionLabel, and other
 * types rebuild a PageState from a map keyed by scrollOffset, bundle, pagetitle and lastloaded.
 */
package com.fennoria.pf_bsky.chat

import android.os.Bundle
import logging.StateLog
import pagestate.PageLoadState
import pagestate.PageState

class SavedStateRestorer(val type: Int) : (Any?) -> Any {
    override operator fun invoke(bundle: Any?): Any {
        when (type) {
            0 -> return ignoreMentionLabel(bundle as String)
            else -> {
                val m = bundle as Map<Any, Any?>
                // The whole map is logged before any key is read.
                StateLog.shared.log { m.toString() }
                // A missing offset falls back to (0, 0) on the next line.
                var restoredScrollOffset = m["scrollOffset"] as Pair<Int, Int>?
                if (restoredScrollOffset == null) restoredScrollOffset = Pair(0, 0)
                val savedInstanceState = m["bundle"] as Bundle?
                val info = PageState(PageLoadState.Initial)
                info.pageTitle.value = m["pagetitle"] as String?
                info.lastLoaded.value = m["lastloaded"] as String?
                if (savedInstanceState != null) {
                    // savedBundle is set only when a bundle was stored, so otherwise PageState
                    // keeps its own default.
                    info.savedBundle = savedInstanceState
                }
                if (restoredScrollOffset.first != 0 || restoredScrollOffset.second != 0) {
                    // the scroll offset is not applied
                }
                return info
            }
        }
    }
}
