/*
 * Builds the cache file names under which a Twitter profile (by screen name) or a Mastodon profile
 * (by user ID) is saved as JSON.
 */
package com.fennoria.core.util

import com.fennoria.domain.ScreenName

object CoreProfileUtil {
    fun makeTwitterProfileJsonFilename(screenName: ScreenName): String {
        return "profile_" + screenName + ".json"
    }

    /**
     * For example, user ID 42 gives "mst_profile_42.json".
     */
    fun makeMastodonProfileJsonFilename(userId: Long): String {
        return "mst_profile_$userId.json"
    }
}
