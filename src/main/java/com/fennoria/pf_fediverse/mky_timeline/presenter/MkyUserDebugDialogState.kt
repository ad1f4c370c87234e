/*
 * Bundles a misskey4j User with the MkyTimelineViewModel as one immutable value, where equality
 * and copying cover both fields.
 */
package com.fennoria.pf_fediverse.mky_timeline.presenter

import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineViewModel
import misskey4j.entity.User

internal data class MkyUserDebugDialogState(
    val user: User,
    val viewModel: MkyTimelineViewModel,
)
