/*
 * Opens Mastodon user screens (follows, followers or a user timeline) in the main activity for the
 * account of the current tab. Each method asks tp.activityProvider for an intent for its deck
 * type, adds the user's id, screen name and instance name as extras, and hands the intent to
 * tp.timelineLauncher.
 */
package com.fennoria.core.presenter

import com.fennoria.ui_core.FennoRiaInterface
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.DeckType
import com.fennoria.domain.ScreenNameWIN

class LaunchMstMainActivityPresenter(
    private val tp: FennoRiaInterface,
    private val tabAccountIdWIN: AccountIdWIN,
) {
    fun showFollow(userId: Long, screenNameWIN: ScreenNameWIN) {
        // The extra keys are plain strings that the receiving screen must read back under the same
        // names. screenNameWIN is split into separate screen-name and instance-name strings.
        tp.activityProvider.createMainActivityIntentForMastodon(tp, DeckType.MST_FOLLOW, tabAccountIdWIN).also {
            it.putExtra("USER_ID", userId)
            it.putExtra("USER_SCREEN_NAME", screenNameWIN.screenName.rawValue)
            it.putExtra("USER_INSTANCE_NAME", screenNameWIN.instanceName.rawValue)
            tp.timelineLauncher.launch(it)
        }
    }

    fun showFollower(userId: Long, screenNameWIN: ScreenNameWIN) {
        tp.activityProvider.createMainActivityIntentForMastodon(tp, DeckType.MST_FOLLOWER, tabAccountIdWIN).also {
            it.putExtra("USER_ID", userId)
            it.putExtra("USER_SCREEN_NAME", screenNameWIN.screenName.rawValue)
            it.putExtra("USER_INSTANCE_NAME", screenNameWIN.instanceName.rawValue)
            tp.timelineLauncher.launch(it)
        }
    }

    fun showUserTimeline(userId: Long, screenNameWIN: ScreenNameWIN, showProfile: Boolean) {
        tp.activityProvider.createMainActivityIntentForMastodon(tp, DeckType.MST_USERTIMELINE, tabAccountIdWIN).also {
            // Only the timeline intent carries SHOW_PROFILE.
            it.putExtra("SHOW_PROFILE", showProfile)
            it.putExtra("USER_ID", userId)
            it.putExtra("USER_SCREEN_NAME", screenNameWIN.screenName.rawValue)
            it.putExtra("USER_INSTANCE_NAME", screenNameWIN.instanceName.rawValue)
            tp.timelineLauncher.launch(it)
        }
    }
}
