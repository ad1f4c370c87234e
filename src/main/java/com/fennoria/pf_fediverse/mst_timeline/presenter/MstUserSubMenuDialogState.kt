/*
 * Bundles the target user, the timeline view model and the status-menu hiding callback for one
 * open user sub-menu.
 */
package com.fennoria.pf_fediverse.mst_timeline.presenter

import com.fennoria.pf_fediverse.mst_timeline.MstTimelineViewModel
import com.fennoria.pf_fediverse.mst_timeline.ScreenNameMstUserWIN

data class MstUserSubMenuDialogState(
    val snu: ScreenNameMstUserWIN,
    val viewModel: MstTimelineViewModel,
    val hideStatusMenu: () -> Unit,
)
