/*
 * Pairs a channel with the view model its debug menu dialog reads from.
 */
package com.fennoria.pf_fediverse.mky_channels.presenter

import com.fennoria.pf_fediverse.mky_channels.MkyChannelsViewModel
import misskey4j.entity.Channel

internal data class MkyChannelDebugMenuDialogState(
    val channel: Channel,
    val viewModel: MkyChannelsViewModel,
)
