/*
 * Holds an index in a private LiveData, and setIndex writes it synchronously, so it must be called
 * on the main thread.
 */
package com.fennoria.login_fediverse.mastodon

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class MastodonLoginFragmentViewModel : ViewModel() {

    private val _index = MutableLiveData<Int>()

    fun setIndex(index: Int) {
        _index.value = index
    }
}
