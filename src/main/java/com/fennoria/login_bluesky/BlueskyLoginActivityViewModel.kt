/*
 * Holds the re-login account name and auth type as LiveData backed by SavedStateHandle, so both
 * survive process death; each starts as an empty string.
 */
package com.fennoria.login_bluesky

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.SavedStateHandle

class BlueskyLoginActivityViewModel(application: Application, savedStateHandle: SavedStateHandle): AndroidViewModel(application) {
    val reLoginTargetAccountName = savedStateHandle.getLiveData("reLoginTargetAccountName", "")
    val blueskyAuthType = savedStateHandle.getLiveData("blueskyAuthType", "")
}
