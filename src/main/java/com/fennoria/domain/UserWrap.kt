/*
 * Holds a user's display data and builds a ScreenNameWIN, taking the instance name from acct when
 * it has one, else from the caller's fallback.
 */
package com.fennoria.domain

import jp.quasatro.util.MyLog

data class UserWrap(
    val id: String,
    val name: String,
    val screenName: String,
    val acct: String,
    val emojis: List<TPEmoji>,
    val avatarUrl: String?,
    val avatarUrlOriginal: String?,
    val bannerUrl: String?,
    val urlGetter: (InstanceName) -> String,
    val serviceType: ServiceType,
) {
    /**
     * Keeps everything after the first '@', so acct "a@b" gives "b", "a@b@c" gives "b@c" and "a@"
     * gives an empty name.
     */
    private fun extractInstanceName(fallback: InstanceName): InstanceName {
        val atIndex = acct.indexOf('@')
        return if (atIndex >= 0) {
            val instanceName = InstanceName(acct.substring(atIndex + 1))
            MyLog.dd("acct=[$acct], atIndex=$atIndex, extracted=[$instanceName]")
            instanceName
        } else {
            MyLog.dd("acct=[$acct], local user, fallback=[$fallback]")
            fallback
        }
    }

    /**
     * screenName is used as given, without trimming.
     */
    fun toScreenNameWIN(fallbackInstanceName: InstanceName): ScreenNameWIN {
        val instanceName = extractInstanceName(fallbackInstanceName)
        return ScreenNameWIN(ScreenName(screenName), instanceName)
    }
}
