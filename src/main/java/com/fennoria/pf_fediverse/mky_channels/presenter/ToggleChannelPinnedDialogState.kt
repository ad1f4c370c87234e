/*
 * Holds one channel together with the channel-list view model as one immutable value.
 */
package com.fennoria.pf_fediverse.mky_channels.presenter

import com.fennoria.pf_fediverse.mky_channels.MkyChannelsViewModel
import misskey4j.entity.Channel

data class ToggleChannelPinnedDialogState(val channel: Channel, val viewModel: MkyChannelsViewModel)
