/*
 * Holds a section index and maps it to a greeting string that observers receive.
 */
package com.fennoria.login_fediverse.misskey

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.ViewModel

class MisskeyLoginFragmentViewModel : ViewModel() {

    private val _index = MutableLiveData<Int>()

    val text: LiveData<String> = _index.map {
        "Hello world from section: $it"
    }

    fun setIndex(index: Int) {
        // Assigning value directly requires the main thread; background callers would need
        // postValue.
        _index.value = index
    }
}
