/*
 * Pairs the pressed channel with the view model its long-click menu acts on.
 */
package com.fennoria.pf_fediverse.mky_channels.presenter

import com.fennoria.pf_fediverse.mky_channels.MkyChannelsViewModel
import misskey4j.entity.Channel

data class ChannelLongClickMenuDialogState(
    val channel: Channel,
    val viewModel: MkyChannelsViewModel,
)
