/*
 * Pins a post for the given account through BsPinRepository, shows a pinned message, waits 500 ms
 * and then reloads that post. On user-posts panes it also reloads the top posts while keeping the
 * scroll position.
 */
package com.fennoria.pf_bsky.timeline

import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.PaneType
import com.fennoria.pf_bsky.timeline.repository.BsPinRepository
import kotlinx.coroutines.delay
import org.jetbrains.compose.resources.getString
import resources.Res
import resources.toast_pinned
import work.socialhub.kbsky.model.app.bsky.feed.FeedDefsFeedViewPost

/**
 * ポストをピン留めしてリロードする
 */
internal suspend fun BsTimelineViewModel.pinPostAndReload(
  accountIdWIN: AccountIdWIN,
  status: FeedDefsFeedViewPost
) {
  val repo = BsPinRepository(accountIdWIN, logger)
  // The post's cid and uri are force-unwrapped, so a post missing either throws before anything is
  // pinned or shown.
  repo.pin(status.post.cid!!, status.post.uri!!)
  pagerFragmentViewModel.showSnackbarOrToast(getString(Res.string.toast_pinned))
  delay(500)
  // リロード
  reloadStatusIn(status)
  if (pagerFragmentViewModel.paneType == PaneType.BS_USER_POSTS) {
    reloadTopPostsKeepPos()
  }
}
