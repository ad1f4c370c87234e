/*
 * Exposes each editable profile field as LiveData backed by the saved-state handle, so values set
 * by the screen survive process recreation and are restored under the same keys.
 */
package com.fennoria.profile_edit

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel

class ProfileEditActivityViewModel(handle: SavedStateHandle) : ViewModel() {
    /**
     * Each key string must stay unchanged, since restored state is looked up by that exact name.
     */
    val screenName = handle.getLiveData<String>("screenName")
    val name = handle.getLiveData<String>("name")
    val description = handle.getLiveData<String>("description")
    val location = handle.getLiveData<String>("location")
    val url = handle.getLiveData<String>("url")
    val userIconUrl = handle.getLiveData<String>("userIconUrl")
    val bannerUrl = handle.getLiveData<String>("bannerUrl")
}
