/*
 * Pairs the antenna waiting for unpin confirmation with the view model that will unpin it.
 */
package com.fennoria.pf_fediverse.mky_antennas.presenter

import com.fennoria.pf_fediverse.mky_antennas.MkyAntennasViewModel
import misskey4j.entity.Antenna

data class ToggleAntennaPinnedDialogState(
    val antenna: Antenna,
    val viewModel: MkyAntennasViewModel,
)
