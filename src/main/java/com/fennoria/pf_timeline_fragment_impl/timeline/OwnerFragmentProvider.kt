/*
 * Returns the same Fragment given at construction on every call.
 */
package com.fennoria.pf_timeline_fragment_impl.timeline

import androidx.fragment.app.Fragment

class OwnerFragmentProvider(
    private val fragment: Fragment
) : () -> Fragment {
    override fun invoke() = fragment
}
