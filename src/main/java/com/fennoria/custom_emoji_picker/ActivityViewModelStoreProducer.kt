/*
 * Returns the host activity's ViewModelStore, so ViewModels taken from it are shared with the
 * activity and its other fragments.
 */
package com.fennoria.custom_emoji_picker

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class ActivityViewModelStoreProducer(
    private val fragment: Fragment
) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        return fragment.requireActivity().viewModelStore
    }
}
