/*
 * Builds file names for stored profile JSON, with a separate prefix for each service; for example,
 * userId 123 gives mst_profile_123.json.
 */
package com.fennoria.shared_core.util

import com.fennoria.domain.ScreenName

object CoreProfileUtil {

    // Twitterのプロフィール保存ファイル名作成
    @Deprecated("old Twitter profile file name")
    fun makeTwitterProfileOldJsonFilename(screenName: ScreenName): String {
        return "profile_$screenName.json"
    }

    // Mastodonのプロフィール保存ファイル名作成
    fun makeMastodonProfileJsonFilename(userId: String): String {
        return "mst_profile_${userId}.json"
    }

    // Misskeyのプロフィール保存ファイル名作成
    fun makeMisskeyProfileJsonFilename(username: String): String {
        // The username goes into the file name unchanged.
        return "mky_profile_${username}.json"
    }

}
