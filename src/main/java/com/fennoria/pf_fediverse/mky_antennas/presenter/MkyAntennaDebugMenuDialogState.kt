/*
 * Carries the antenna and view model for the debug menu; a non-null value opens it.
 */
package com.fennoria.pf_fediverse.mky_antennas.presenter

import com.fennoria.pf_fediverse.mky_antennas.MkyAntennasViewModel
import misskey4j.entity.Antenna

internal data class MkyAntennaDebugMenuDialogState(
    val antenna: Antenna,
    val viewModel: MkyAntennasViewModel,
)
