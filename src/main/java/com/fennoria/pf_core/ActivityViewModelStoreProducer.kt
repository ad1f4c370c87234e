/*
 * Returns the host activity's ViewModelStore, so view models are kept in the activity's store and
 * not the fragment's.
 */
package com.fennoria.pf_core

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class ActivityViewModelStoreProducer(fragment: Fragment) : () -> ViewModelStore {
  private val fragment: Fragment = fragment

  override fun invoke(): ViewModelStore = fragment.requireActivity().viewModelStore
}
