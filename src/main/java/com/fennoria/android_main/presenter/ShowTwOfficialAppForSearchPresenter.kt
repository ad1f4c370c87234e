/*
 * Opens the search text of the current timeline fragment as a search URL in the official Twitter
 * app. If that app is missing, it asks the user to install it instead.
 */
package com.fennoria.android_main.presenter

import com.fennoria.FennoRia
import com.fennoria.core_tw.util.OfficialAppUtil
import com.fennoria.core_tw.util.TwitterUrlUtil
import com.fennoria.pf_api.LegacyTimelineFragmentInterface

class ShowTwOfficialAppForSearchPresenter {

    fun show(activity: FennoRia) {
        // This is null when the current fragment is not a LegacyTimelineFragmentInterface, and the
        // method then does nothing. It also does nothing when there is no search text.
        val fragment = activity.getCurrentFragmentAs(LegacyTimelineFragmentInterface::class.java)
        if (fragment != null) {
            val searchText = fragment.searchText
            if (searchText != null) {
                val officialTwitterAppUtil = OfficialAppUtil
                if (!officialTwitterAppUtil.isOfficialTwitterAppInstalled(activity)) {
                    // Twitter 公式アプリが存在しない場合はインストールを促す
                    officialTwitterAppUtil.confirmTwitterAppInstall(activity)
                    // Returns after the install prompt, so no URL is opened on this path.
                    return
                }
                // 提示するURL
                val url = TwitterUrlUtil.createTwitterSearchUrl(searchText)

                // アプリを開く
                officialTwitterAppUtil.openOfficialTwitterApp(activity, url)
            }
        }
    }
}
