/*
 * Holds the antenna and view model that the long-click menu dialog is shown for.
 */
package com.fennoria.pf_fediverse.mky_antennas.presenter

import com.fennoria.pf_fediverse.mky_antennas.MkyAntennasViewModel
import misskey4j.entity.Antenna

data class AntennaLongClickMenuDialogState(
    val antenna: Antenna,
    val viewModel: MkyAntennasViewModel
)
