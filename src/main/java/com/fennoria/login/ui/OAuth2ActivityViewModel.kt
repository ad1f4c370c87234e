/*
 * Keeps the login progress state and a challenge string in SavedStateHandle, so both survive
 * process recreation. The state is stored as its raw Int and turned back into the enum on every
 * read.
 */
package com.fennoria.login.ui

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle

class OAuth2ActivityViewModel(
    application: Application,
    handle: SavedStateHandle
    ) : AndroidViewModel(application){
    private val stateLiveData: MutableLiveData<Int> =
        handle.getLiveData("state", OAuth2Activity.State.BeforeRequest.rawValue)

    var state: OAuth2Activity.State
        get() = OAuth2Activity.State.fromInt(stateLiveData.value ?: OAuth2Activity.State.BeforeRequest.rawValue)
        set(value) {
            // LiveData.setValue must be called on the main thread.
            stateLiveData.value = value.rawValue
        }

    var challenge = handle.getLiveData("challenge", "")
}
