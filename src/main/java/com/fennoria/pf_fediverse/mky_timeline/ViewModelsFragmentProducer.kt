/*
 * Wraps a fragment as a function that returns that same fragment on every call.
 */
package com.fennoria.pf_fediverse.mky_timeline

import androidx.fragment.app.Fragment

internal class ViewModelsFragmentProducer(private val fragment: Fragment) : () -> Fragment {
    override fun invoke(): Fragment {
        return fragment
    }
}
