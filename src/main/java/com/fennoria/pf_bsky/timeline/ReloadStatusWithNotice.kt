/*
 * Reloads one post and shows the reloaded notice only when reloadStatusIn returns true; a false
 * result shows no message.
 */
package com.fennoria.pf_bsky.timeline

import com.fennoria.public_resource.R
import work.socialhub.kbsky.model.app.bsky.feed.FeedDefsFeedViewPost

// ステータスのreloadを実行する
suspend fun BsTimelineFragmentViewModel.reloadStatusWithNotice(status: FeedDefsFeedViewPost) {
    logger.dd("reloadStatus: ${status.post.cid}, ${status.post.uri}}")

    val reloaded = reloadStatusIn(status)
    if (reloaded) {
        pagerFragmentViewModel.showSnackbarOrToast(R.string.reloaded)
    }
}
