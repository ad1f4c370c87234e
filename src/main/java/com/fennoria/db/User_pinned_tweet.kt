/*
 * Holds one user_pinned_tweet row in the order selectUserPinnedTweetByScreenName reads it.
 */
package com.fennoria.db

public data class User_pinned_tweet(
  public val screen_name: String,
  public val user_id: Long,
  public val pinned_tweet_id: Long,
  public val closed: Long,
  public val created_at: Long,
  public val updated_at: Long,
)
