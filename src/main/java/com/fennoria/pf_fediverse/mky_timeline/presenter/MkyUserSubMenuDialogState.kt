/*
 * Bundles the user, the timeline view model and the status-menu hide callback that one open user
 * sub-menu dialog needs.
 */
package com.fennoria.pf_fediverse.mky_timeline.presenter

import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineViewModel
import com.fennoria.pf_fediverse.mky_timeline.ScreenNameMkyUserWIN

data class MkyUserSubMenuDialogState(
    val snu: ScreenNameMkyUserWIN,
    val viewModel: MkyTimelineViewModel,
    val hideStatusMenu: () -> Unit,
)
