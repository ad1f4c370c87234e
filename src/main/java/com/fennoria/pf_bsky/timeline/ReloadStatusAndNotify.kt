/*
 * Reloads one post via reloadStatusIn and shows a reload-done message only when that call returns
 * true. A false result leaves nothing but the debug log.
 */
package com.fennoria.pf_bsky.timeline

import org.jetbrains.compose.resources.getString
import resources.Res
import resources.msg_reload_done
import work.socialhub.kbsky.model.app.bsky.feed.FeedDefsFeedViewPost

internal suspend fun BsTimelineViewModel.reloadStatusAndNotify(status: FeedDefsFeedViewPost) {
  logger.dd { "reloadStatus: ${status.post.cid}, ${status.post.uri}}" }
  val result = reloadStatusIn(status)
  if (result) {
    pagerFragmentViewModel.showSnackbarOrToast(getString(Res.string.msg_reload_done))
  }
}
