package com.fennoria.pf_fediverse.mst_timeline.presenter

import com.fennoria.android_shared_api.ActivityProvider
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.PaneType
import com.fennoria.ui_core.FennoRiaInterface
import com.fennoria.ui_core.createMainActivityIntentByPaneType
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Opens the pane of the hashtags that the account follows (MstFollowingHashtagsFragment) in the
 * main activity, as that account.
 */
class ShowMstFollowingHashtagsPresenter(
    private val activity: FennoRiaInterface,
    private val accountIdWIN: AccountIdWIN,
) : KoinComponent {
    private val activityProvider: ActivityProvider by inject()

    fun showFollowingHashtags() {
        activity.timelineLauncher.launch(
            activityProvider.createMainActivityIntentByPaneType(activity, accountIdWIN, PaneType.MST_FOLLOWING_HASHTAGS)
        )
    }
}
