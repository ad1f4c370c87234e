/*
 * Signals that timeline display settings changed; each call pushes a value that carries no data,
 * which notifies observers.
 */
package com.fennoria.config_impl.ui

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class ConfigActivityViewModel : ViewModel() {
    val timelineDisplaySettingsUpdated = MutableLiveData<Unit>()

    fun updatedTimelineDisplaySettings() {
        timelineDisplaySettingsUpdated.value = null
    }
}
