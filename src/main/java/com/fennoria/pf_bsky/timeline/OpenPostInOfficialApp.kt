/*
 * Opens a post's URL through officialAppLauncher, logging a warning when the launcher returns
 * false and logging any thrown Exception instead of rethrowing it.
 */
package com.fennoria.pf_bsky.timeline

import com.fennoria.core_bsky.url
import work.socialhub.kbsky.model.app.bsky.feed.FeedDefsFeedViewPost

/**
 * 公式Blueskyアプリでポストを開く
 */
internal suspend fun BsTimelineViewModel.openPostInOfficialApp(status: FeedDefsFeedViewPost) {
  try {
    val url = status.url
    logger.dd { "Opening post in official app: $url" }
    val success = officialAppLauncher.openBlueskyPost(url)
    if (!success) {
      logger.ww("Failed to open post in official app")
    }
  } catch (ex: Exception) {
    logger.ee("Error opening post in official app", ex)
  }
}
