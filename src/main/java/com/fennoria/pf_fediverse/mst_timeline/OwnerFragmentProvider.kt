/*
 * Returns the wrapped fragment on every call, with no lookup.
 */
package com.fennoria.pf_fediverse.mst_timeline

import androidx.fragment.app.Fragment

private class OwnerFragmentProvider(private val fragment: Fragment) : () -> Fragment {
    override fun invoke(): Fragment = fragment
}
