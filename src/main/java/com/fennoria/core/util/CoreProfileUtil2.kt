package com.fennoria.core.util

import com.fennoria.domain.ScreenName

import kotlin.jvm.JvmStatic as d_2

object CoreProfileUtil2 {
    fun makeMastodonProfileJsonFilename(acctWithHost: String): String {
        return "mst_profile_$acctWithHost.json"
    }

    fun makeMisskeyProfileJsonFilename(acctWithHost: String): String {
        return "mky_profile_$acctWithHost.json"
    }

    @d_2
    fun makeTwitterProfileOldJsonFilename(screenName: ScreenName): String {
        return "profile_$screenName.json"
    }
}
