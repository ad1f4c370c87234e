/*
 * Builds per-service profile JSON file names by placing the account string, unchanged, between a
 * service prefix and ".json", such as "mst_profile_" + acct + ".json".
 */
package com.fennoria.core.util

import com.fennoria.domain.ScreenName

import kotlin.jvm.JvmStatic

object CoreProfileUtil2 {
    fun makeMastodonProfileJsonFilename(acctWithHost: String): String {
        return "mst_profile_$acctWithHost.json"
    }

    fun makeMisskeyProfileJsonFilename(acctWithHost: String): String {
        return "mky_profile_$acctWithHost.json"
    }

    @JvmStatic
    fun makeTwitterProfileOldJsonFilename(screenName: ScreenName): String {
        return "profile_$screenName.json"
    }
}
