/*
 * For each repost visible on screen, records the account that reposted it, keeping only the first
 * reposter seen per post cid in readRepostPostDidToFirstReadRepostDidMap.
 */
package com.fennoria.pf_bsky.timeline

import com.fennoria.core_bsky.BsStatusListData
import com.fennoria.core_bsky.status
import com.fennoria.domain_bsky.isRepost

/**
 * Indexes run from the bottom of the visible range upward: position 3 and visibleItemCount 4 visit
 * 6, 5, 4, 3, and a visibleItemCount of 0 visits nothing.
 */
fun BsTimelineFragmentViewModel.updateScrollPositionFromScreen(
    position: Int,
    visibleItemCount: Int
) {
    // The range covers only the visible items; out-of-range indexes are skipped.
    val lastIndex = position + visibleItemCount - 1
    (lastIndex downTo position).forEach { index ->
        if (index >= listItems.size) return@forEach
        val listData = listItems[index]
        if (listData is BsStatusListData) {
            val status = listData.status
            if (status != null && status.isRepost()) {
                val repostPostDid = status.post.cid
                // An existing entry is never overwritten. If the reposter's did is missing, the
                // cid stays unrecorded and a later pass can fill it.
                if (repostPostDid != null && readRepostPostDidToFirstReadRepostDidMap[repostPostDid] == null) {
                    val byDid = status.reason?.asReasonRepost?.by?.did
                    if (byDid != null) {
                        // 初回リポストを保存
                        readRepostPostDidToFirstReadRepostDidMap[repostPostDid] = byDid
                    }
                }
            }
        }
    }
}
