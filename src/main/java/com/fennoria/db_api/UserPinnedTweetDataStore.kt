/*
 * Keeps pinned tweets per user: load by screen name may return null, save stores one.
 */
package com.fennoria.db_api

import com.fennoria.domain.ScreenName
import com.fennoria.domain.twitter.UserPinnedTweet

interface UserPinnedTweetDataStore {
    fun load(screenName: ScreenName): UserPinnedTweet?
    fun save(userPinnedTweet: UserPinnedTweet)
}
