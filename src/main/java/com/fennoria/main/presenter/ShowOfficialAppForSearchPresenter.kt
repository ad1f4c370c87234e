/*
 * Opens the official Twitter app on a search for the current timeline fragment's search text, and
 * asks the user to install the app first if it is missing.
 */
package com.fennoria.main.presenter

import com.fennoria.FennoRia
import com.fennoria.core_tw.util.OfficialAppUtil
import com.fennoria.core_tw.util.TwitterUrlUtil
import com.fennoria.pf_api.LegacyTimelineFragmentInterface

class ShowOfficialAppForSearchPresenter {
    fun show(activity: FennoRia) {
        activity.getCurrentFragmentAs(LegacyTimelineFragmentInterface::class.java)?.let { timelineFragment ->
            val searchText = timelineFragment.getSearchText() ?: return
            val officialAppUtil = OfficialAppUtil
            if (!officialAppUtil.isOfficialTwitterAppInstalled(activity)) {
                officialAppUtil.confirmTwitterAppInstall(activity)
                return
            }

            officialAppUtil.openOfficialTwitterApp(activity, TwitterUrlUtil.createTwitterSearchUrl(searchText))
        }
    }
}
