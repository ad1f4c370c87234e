/*
 * Carries the antenna and view model that the edit-in-browser confirmation dialog needs.
 */
package com.fennoria.pf_fediverse.mky_antennas.presenter

import com.fennoria.pf_fediverse.mky_antennas.MkyAntennasViewModel
import misskey4j.entity.Antenna

data class EditAntennaConfirmDialogState(
    val antenna: Antenna,
    val viewModel: MkyAntennasViewModel
)
