/*
 * Returns the fragment given at construction, with no other work.
 */
package com.fennoria.pf_fediverse.mst_profile

import androidx.fragment.app.Fragment
import kotlin.jvm.internal.Lambda

/**
 * Arity 0, so callers invoke it with no arguments.
 */
class MstProfileFragmentViewModelsDefault6(private val fragment: Fragment) : Lambda<Fragment>(0), () -> Fragment {
    override fun invoke() : Fragment {
        return fragment
    }
}
