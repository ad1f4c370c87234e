/*
 * Keeps the login screen's options in a SavedStateHandle, so they survive process death, and turns
 * the stored tab string back into an enum.
 */
package com.fennoria.login_fediverse

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.SavedStateHandle

class LoginToFediverseActivityViewModel(
    application: Application,
    stateHandle: SavedStateHandle
) : AndroidViewModel(application) {

    enum class InitialTabType(val value: String) {
        Mastodon("Mastodon"),
        Misskey("Misskey"),
        Bluesky("Bluesky"),
    }

    var _initialTabType = stateHandle.getLiveData("initialTabType", InitialTabType.Mastodon.value)
    /**
     * Compares the stored string with each entry's value. A null or unknown string, such as a
     * missing intent extra, gives Mastodon.
     */
    fun getInitialTabType(): InitialTabType {
        return InitialTabType.entries.firstOrNull {
            it.value == _initialTabType.value
        } ?: InitialTabType.Mastodon
    }

    var _mInstanceSelectMode = stateHandle.getLiveData("mInstanceSelectMode", false)
    /**
     * Reads null as false.
     */
    val mInstanceSelectMode: Boolean
        get() = _mInstanceSelectMode.value ?: false
    var refreshTargetInstanceName = stateHandle.getLiveData("refreshTargetInstanceName", "")
    val refreshTargetServerName = stateHandle.getLiveData("refreshTargetServerName", "")
}
