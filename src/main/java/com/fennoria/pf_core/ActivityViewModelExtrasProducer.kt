/*
 * Supplies CreationExtras for an activity-scoped view model: the caller's producer is used when it
 * exists and returns non-null, and otherwise the host activity's default extras are used.
 */
package com.fennoria.pf_core

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

class ActivityViewModelExtrasProducer(extrasProducer: (() -> CreationExtras)?,
    fragment: Fragment) : () -> CreationExtras {
  private val extrasProducer: (() -> CreationExtras)? = extrasProducer
  private val fragment: Fragment = fragment

  override fun invoke(): CreationExtras {
    val extrasProducer = this.extrasProducer
    var value: CreationExtras?
    if (extrasProducer != null) {
      value = extrasProducer.invoke()
      if (value != null)
        return value
    }
    // requireActivity throws when the fragment is not attached, so invoke must only run while it
    // is attached.
    value = fragment.requireActivity().defaultViewModelCreationExtras
    return value
  }
}
