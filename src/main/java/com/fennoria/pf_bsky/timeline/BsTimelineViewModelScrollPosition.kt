package com.fennoria.pf_bsky.timeline

import com.fennoria.core_bsky.BsStatusListData
import com.fennoria.core_bsky.status
import com.fennoria.domain_bsky.isRepost

fun BsTimelineViewModel.updateScrollPositionFromScreen(
    firstVisibleItemIndex: Int,
    visibleItemCount: Int,
) {
    // 画面に含まれているポストを分析 (下から順に見て、最初に見た repost 者を記録する)
    for (i in (firstVisibleItemIndex + visibleItemCount) downTo firstVisibleItemIndex) {
        // The range can run past the end of the list, so out-of-range indexes are skipped.
        if (i >= listItems.size) {
            continue  // 配列範囲外
        }
        val statusListData = listItems[i] as? BsStatusListData ?: continue
        val status = statusListData.status
        if (status == null || status.isRepost() == false) {
            continue // RT以外は判定スキップ
        }
        val fvpCid = status.post.cid
        if (fvpCid != null) {
            // The first reposter recorded for a post is kept; later repeats of the same post never
            // overwrite it.
            if (readRepostPostDidToFirstReadRepostDidMap[fvpCid] == null) {
                val firstReadRepostDid = status.reason?.asReasonRepost?.by?.did
                if (firstReadRepostDid != null) {
                    readRepostPostDidToFirstReadRepostDidMap[fvpCid] = firstReadRepostDid
                }
            }
        }
    }
}
