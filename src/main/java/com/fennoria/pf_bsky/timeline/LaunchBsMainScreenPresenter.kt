package com.fennoria.pf_bsky.timeline

import android.content.Context
import android.content.Intent
import com.fennoria.android_shared_api.ActivityProvider
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.PaneParam.UserTweetMode
import com.fennoria.domain.PaneType
import com.fennoria.domain.ScreenNameWIN
import com.fennoria.ui_core.PaneInfoImpl
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Opens Bluesky panes for one tab account from the Compose screens, which hold no activity
 * launcher: each pane goes to the main activity as a new task, with the same pane parameters
 * that LaunchBsMainActivityPresenter gives.
 */
class LaunchBsMainScreenPresenter(
    private val tabAccountIdWIN: AccountIdWIN,
    private val scope: CoroutineScope,
) : KoinComponent {
    private val context: Context by inject()
    private val activityProvider: ActivityProvider by inject()

    private fun navigateWithPaneInfo(paneInfo: PaneInfoImpl) {
        scope.launch {
            @Suppress("DEPRECATION")
            val i = activityProvider.createMainActivityIntentWithPaneInfo(context, tabAccountIdWIN, paneInfo)
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(i)
        }
    }

    fun showUserSearch(searchName: String) {
        val pi = PaneInfoImpl(PaneType.BS_SEARCH_USER)
        pi.param.searchName = searchName
        navigateWithPaneInfo(pi)
    }

    /**
     * Opens the user's posts in TweetsOnly mode on the user posts deck, with reposts turned off
     * when retweetDisabled is true.
     */
    fun showUserOnlyTimeline(userId: String, screenNameWIN: ScreenNameWIN, retweetDisabled: Boolean) {
        val pi = PaneInfoImpl(PaneType.BS_USER_POSTS)
        pi.param.userId = userId
        pi.param.screenNameWIN = screenNameWIN
        pi.param.userTweetMode = UserTweetMode.TweetsOnly
        pi.param.userOnUserPostsDeck = true
        pi.param.retweetDisabled = retweetDisabled
        navigateWithPaneInfo(pi)
    }
}
