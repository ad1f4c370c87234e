/*
 * Asks the user to confirm muting or unmuting an account on Twitter, Bluesky or Mastodon/Misskey.
 * The dialog's message and OK action depend on whether MuteConfig already lists the user. On OK,
 * the user key is added to or removed from MuteConfig, TPConfig2 is saved and the pager view model
 * updates all tabs. Only after that synchronous work does a coroutine in the fragment's lifecycle
 * scope send a mute-status-changed event.
 */
package com.fennoria.pf_core.presenter

import androidx.lifecycle.lifecycleScope
import com.fennoria.core.config.TPConfig2
import com.fennoria.core.config.save
import com.fennoria.domain.MuteConfig
import com.fennoria.domain.ScreenName
import com.fennoria.domain.ScreenNameWIN
import com.fennoria.domain.ServiceType
import com.fennoria.domain.UserWrap
import com.fennoria.pf_core.FragmentUtil
import com.fennoria.pf_core.PagerFragmentImpl
import com.fennoria.public_resource.R
import jp.quasatro.ui.MyAlertDialog
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.launch

/**
 * Everything goes through the supplied fragment: its activity hosts the dialog, its view model
 * refreshes tabs, its event bus announces changes and its lifecycle scope runs the event
 * coroutine.
 */
class MuteUserPresenter(private val fragment: PagerFragmentImpl) {
    /**
     * Borrowed from the fragment rather than created here; only the Bluesky confirmation writes to
     * it.
     */
    private val logger: MyLogger = fragment.logger

    /**
     * Unmutes by the ScreenName's rawValue, then broadcasts that same ScreenName.
     */
    private fun doCancelUserMute(name: ScreenName) {
        doCancelUserMuteIn(name.rawValue)
        fragment.lifecycleScope.launch {
            fragment.eventBus2.sendUserMuteStatusChanged(name)
        }
    }

    /**
     * Shared by both unmute overloads. The removal comes before the save, so the persisted config
     * no longer holds the key, and tabs update only after both.
     */
    private fun doCancelUserMuteIn(acctWithInstance: String) {
        MuteConfig.removeUser(acctWithInstance)
        TPConfig2.save()
        fragment.pagerFragmentViewModel.updateAllTabs()
    }

    /**
     * Mirror of the unmute helper: add, persist, then update all tabs.
     */
    private fun doMuteUserIn(acctWithInstance: String) {
        MuteConfig.addUser(acctWithInstance)
        TPConfig2.save()
        fragment.pagerFragmentViewModel.updateAllTabs()
    }

    /**
     * Mutes by rawValue; the event is launched only after the config has been saved and the tabs
     * updated.
     */
    private fun doUserMute(name: ScreenName) {
        doMuteUserIn(name.rawValue)
        fragment.lifecycleScope.launch {
            fragment.eventBus2.sendUserMuteStatusChanged(name)
        }
    }

    /**
     * The config key here is win.toAcct, but the event carries win.screenName, so listeners
     * receive the plain screen name.
     */
    private fun doCancelUserMute(win: ScreenNameWIN) {
        doCancelUserMuteIn(win.toAcct)
        fragment.lifecycleScope.launch {
            fragment.eventBus2.sendUserMuteStatusChanged(win.screenName)
        }
    }

    /**
     * Mutes by win.toAcct and reports win.screenName, matching the unmute overload for
     * ScreenNameWIN.
     */
    private fun doUserMute(win: ScreenNameWIN) {
        doMuteUserIn(win.toAcct)
        fragment.lifecycleScope.launch {
            fragment.eventBus2.sendUserMuteStatusChanged(win.screenName)
        }
    }

    /**
     * Uses the wrapped user's screenName as the at-name.
     */
    fun confirmBlueskyUserMute(userWrap: UserWrap) {
        confirmBlueskyUserMute(userWrap.screenName)
    }

    fun confirmBlueskyUserMute(atName: String) {
        val builder = MyAlertDialog.Builder(fragment.activity)
        logger.dd { "confirmBlueskyUserMute: $atName" }
        // Already muted means the dialog offers to unmute; otherwise it offers to mute.
        if (MuteConfig.isMutedUser("@$atName")) {
            // Confirm case 1 - Cancel mute
            builder.setMessage(R.string.cancel_mute_user_confirm_message)
            builder.setPositiveButton(R.string.common_ok) { _, _ ->
                doCancelUserMute(ScreenName(atName))
            }
        } else {
            // Confirm case 2 - Mute
            builder.setMessage(R.string.mute_user_confirm_message)
            builder.setPositiveButton(R.string.common_ok) { _, _ ->
                doUserMute(ScreenName(atName))
            }
        }
        // No listener is attached to Cancel, so declining changes nothing.
        builder.setNegativeButton(R.string.common_cancel)

        // FragmentUtil finishes the dialog, styling it with the account colour and icon found from
        // the Bluesky-qualified name.
        FragmentUtil.createDialogWithAccountColorAndIcon(builder, "@$atName", ScreenName(atName).withBlueskyInstance, ServiceType.Bluesky, fragment)
    }

    /**
     * Serves both Mastodon and Misskey users; the mute check relies on the string form of win.
     */
    fun confirmMastodonOrMisskeyUserMute(win: ScreenNameWIN) {
        val builder = MyAlertDialog.Builder(fragment.activity)
        if (MuteConfig.isMutedUser("@$win")) {
            // Confirm case - Cancel mute
            builder.setMessage(R.string.cancel_mute_user_confirm_message)
            builder.setPositiveButton(R.string.common_ok) { _, _ ->
                doCancelUserMute(win)
            }
        } else {
            // Confirm case - Mute
            builder.setMessage(R.string.mute_user_confirm_message)
            builder.setPositiveButton(R.string.common_ok) { _, _ ->
                doUserMute(win)
            }
        }
        builder.setNegativeButton(R.string.common_cancel)

        // ServiceType.Mastodon is passed for Misskey users too.
        FragmentUtil.createDialogWithAccountColorAndIcon(builder, "@$win", win, ServiceType.Mastodon, fragment)
    }

    /**
     * Same flow as the Bluesky variant, without logging.
     */
    fun confirmTwitterUserMute(name: ScreenName) {
        val builder = MyAlertDialog.Builder(fragment.activity)
        if (MuteConfig.isMutedUser("@$name")) {
            // Confirm case 1 - Cancel mute
            builder.setMessage(R.string.cancel_mute_user_confirm_message)
            builder.setPositiveButton(R.string.common_ok) { _, _ ->
                doCancelUserMute(name)
            }
        } else {
            // Confirm case 2 - Mute
            builder.setMessage(R.string.mute_user_confirm_message)
            builder.setPositiveButton(R.string.common_ok) { _, _ ->
                doUserMute(name)
            }
        }
        builder.setNegativeButton(R.string.common_cancel)

        // The dialog's account lookup uses the Twitter-qualified form of the name.
        FragmentUtil.createDialogWithAccountColorAndIcon(builder, "@$name", name.withTwitterInstance, ServiceType.Twitter, fragment)
    }
}
