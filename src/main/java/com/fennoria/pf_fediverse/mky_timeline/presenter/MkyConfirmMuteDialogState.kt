/*
 * Holds a hashtag awaiting mute confirmation alongside the timeline view model.
 */
package com.fennoria.pf_fediverse.mky_timeline.presenter

import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineViewModel

data class MkyConfirmMuteDialogState(val hashtag: String, val viewModel: MkyTimelineViewModel)
