package com.fennoria.core.api

import com.fennoria.domain.ScreenNameWIN
import jp.quasatro.util.MyLog

/**
 * Opens a service's screens (a deck of the main activity) for an account. Each service gives its
 * own; the screens that a service lacks are not supported.
 */
interface LaunchActivityPresenterInterface {
    fun showMessages()
    fun showNotifications()
    fun showReply()
    fun showSearch(searchWord: String, searchServer: String?)
    fun showUserTimeline(userId: String?, screenNameWIN: ScreenNameWIN, showProfile: Boolean)

    fun showLists() {
        MyLog.ww("showLists: not supported")
    }

    fun showLists(userId: String, screenNameWIN: ScreenNameWIN) {
        MyLog.ww("showLists: not supported")
    }

    fun showTrends() {
        MyLog.ww("showTrends: not supported")
    }

    fun launchFilteredHome(screenNames: Array<String>) {
        MyLog.ww("launchFilteredHome: not supported")
    }
}
