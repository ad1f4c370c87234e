/*
 * Counts a status list's entries while leaving out a pinned tweet, which is recognised only as the
 * list's first entry.
 */
package com.fennoria.core_tw.util

import com.fennoria.core_tw.listdata.TwStatusListData
import com.fennoria.db_api.listdata.ListData

object StatusListUtil {

    fun countStatusExcludePinnedTweet(statusList: List<ListData>): Int {
        // For example, five entries with a pinned first entry give 4, and an empty list gives 0.
        return if (hasPinnedTweet(statusList)) {
            return statusList.size - 1
        } else {
            statusList.size
        }
    }

    fun hasPinnedTweet(statusList: List<ListData>): Boolean {
        if (statusList.isNotEmpty()) {
            // Elements after index 0 are ignored, pinned or not, and a first element that is not
            // TwStatusListData gives false.
            val pinnedTweetCandidate = statusList[0]
            if (pinnedTweetCandidate is TwStatusListData) {
                if (pinnedTweetCandidate.pinnedTweet) {
                    return true
                }
            }
        }
        return false
    }
}
