/*
 * Supplies the host activity's default view model factory, which is read only when invoked, so the
 * fragment must be attached by then.
 */
package com.fennoria.pf_core

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class ActivityViewModelFactoryProducer(fragment: Fragment) : () -> ViewModelProvider.Factory {
  private val fragment: Fragment = fragment

  override fun invoke(): ViewModelProvider.Factory = fragment.requireActivity().defaultViewModelProviderFactory
}
