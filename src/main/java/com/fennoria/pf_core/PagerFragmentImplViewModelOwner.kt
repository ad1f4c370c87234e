/*
 * A zero-argument function that returns the fragment it was built with on every call.
 */
package com.fennoria.pf_core

import androidx.fragment.app.Fragment
import kotlin.jvm.internal.Lambda

class PagerFragmentImplViewModelOwner(private val fragment: Fragment) : Lambda<Fragment>(0), () -> Fragment {
    override fun invoke(): Fragment {
        return fragment
    }
}
