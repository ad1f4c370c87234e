/*
 * Returns, on every call, the same fragment it was built with.
 */
package com.fennoria.pf_fediverse.mky_profile

import androidx.fragment.app.Fragment

private class FragmentProvider(private val thisViewModels: Fragment) : () -> Fragment {
    override fun invoke(): Fragment = thisViewModels
}
