/*
 * Holds the first-RT-only flag, read from preferences on load; each toggle flips it, saves it
 * under the same key and fires the view model's reload event.
 */
package com.fennoria.pf_legacy_timeline.usecase

import com.fennoria.common.config.PrefUtil2
import com.fennoria.pf_legacy_timeline.timeline.LegacyTimelineFragmentViewModelImpl

class FirstRTOnlyModeDelegate(private val viewModel: LegacyTimelineFragmentViewModelImpl) {
    var mShowFirstRTOnlyMode = false
        private set

    fun loadFirstRTOnlyMode() {
        mShowFirstRTOnlyMode = PrefUtil2.current.getBoolean("ShowFirstRTOnlyMode", false)
    }

    fun toggleFirstRTOnlyMode() {
        mShowFirstRTOnlyMode = !mShowFirstRTOnlyMode
        PrefUtil2.current.edit { putBoolean("ShowFirstRTOnlyMode", mShowFirstRTOnlyMode) }
        viewModel.reloadEvent.call()
    }
}
