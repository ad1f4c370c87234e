/*
 * Detects whether a status list starts with a pinned tweet and counts its other entries. The
 * LinkedList extensions at the end simply call into the object.
 */
package com.fennoria.core.util

import com.fennoria.db_api.listdata.ListData
import com.fennoria.core_tw.listdata.StatusListData
import java.util.LinkedList

object StatusListUtil {
    /**
     * Only the head item is checked, so a pinned tweet further down is not detected; an empty list
     * or a non-status head gives false.
     */
    fun hasPinnedTweet(statusList: LinkedList<ListData>): Boolean {
        if (statusList.isNotEmpty()) {
            val firstItem = statusList[0]
            if (firstItem is StatusListData) {
                if (firstItem.pinnedTweet) {
                    return true
                }
            }
        }
        return false
    }

    fun countStatusExcludePinnedTweet(statusList: LinkedList<ListData>): Int {
        val hasPinnedTweet = hasPinnedTweet(statusList)
        return if (hasPinnedTweet) {
            // For example, five entries with a pinned head count as 4.
            statusList.size - 1
        } else {
            statusList.size
        }
    }
}

fun LinkedList<ListData>.hasPinnedTweet(): Boolean {
    return StatusListUtil.hasPinnedTweet(this)
}

fun LinkedList<ListData>.countExcludePinnedTweet(): Int {
    return StatusListUtil.countStatusExcludePinnedTweet(this)
}
