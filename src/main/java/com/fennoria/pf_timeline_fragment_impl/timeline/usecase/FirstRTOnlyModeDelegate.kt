/*
 * Holds a boolean display mode persisted under the ShowFirstRTOnlyMode preference. Call
 * loadFirstRTOnlyMode before reading it, because the field starts as false.
 */
package com.fennoria.pf_timeline_fragment_impl.timeline.usecase

import androidx.core.content.edit
import com.fennoria.common.util.PrefUtil
import com.fennoria.pf_timeline_fragment_impl.timeline.TimelineFragmentViewModelImpl

class FirstRTOnlyModeDelegate(
    private val viewModel: TimelineFragmentViewModelImpl
) {
    var mShowFirstRTOnlyMode: Boolean = false
        private set

    fun loadFirstRTOnlyMode() {
        mShowFirstRTOnlyMode = PrefUtil.sharedPreferences.getBoolean("ShowFirstRTOnlyMode", false)
    }

    fun toggleFirstRTOnlyMode() {
        // change mode and save
        mShowFirstRTOnlyMode = !mShowFirstRTOnlyMode
        // The value flips in memory at once, while the edit block applies the preference write
        // asynchronously by default.
        PrefUtil.sharedPreferences.edit {
            putBoolean("ShowFirstRTOnlyMode", mShowFirstRTOnlyMode)
        }

        // redraw
        viewModel.reloadEvent.call()
    }
}
