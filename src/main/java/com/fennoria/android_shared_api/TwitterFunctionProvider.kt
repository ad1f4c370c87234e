/*
 * Declares Twitter-related actions: search in the official app or on the web, compose with or
 * without confirmation, a login menu, API history, and a rate-limit popup item.
 */
package com.fennoria.android_shared_api

import android.app.Activity
import android.content.Context
import androidx.fragment.app.FragmentActivity
import quickaction.QuickAction

interface TwitterFunctionProvider {
    fun showTwOfficialAppForSearch(activity: Activity)

    fun showTwOfficialWebForSearch(activity: Activity)

    fun openTwitterAppComposeActivityWithConfirm(context: Context, text: String)
    fun openTwitterAppComposeActivity(context: Context, text: String)
    fun showLoginToTwitterMenu(activity: Activity, screenName: String)
    fun showApiHistory(activity: Activity)
    fun addRateLimitMenuItemIfAvailable(activity: Activity, popupMenu: QuickAction)

    /**
     * Returns a nullable Int, so callers must handle a null count.
     */
    fun getTwitter4JPoolConnectionCount(): Int?

    suspend fun autoLoadNoRetweetsIdsAsync(activity: FragmentActivity, reload: Boolean)

    fun isSearchEditionOrUserTimelineRestricted(): Boolean
}
