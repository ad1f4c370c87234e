/*
 * Turns the current timeline fragment's search text into a Twitter search URL and opens it in an
 * external browser. It does nothing when there is no matching fragment or no search text.
 */
package com.fennoria.android_main.presenter

import com.fennoria.FennoRia
import com.fennoria.core_tw.util.TwitterUrlUtil
import com.fennoria.pf_api.LegacyTimelineFragmentInterface

class ShowTwOfficialWebForSearchPresenter {

    fun show(activity: FennoRia) {
        val fragment = activity.getCurrentFragmentAs(LegacyTimelineFragmentInterface::class.java)
        if (fragment != null) {
            val searchText = fragment.searchText
            if (searchText != null) {
                // 提示するURL
                val url = TwitterUrlUtil.createTwitterSearchUrl(searchText)
                activity.openExternalBrowser(url)
            }
        }
    }
}
