package com.fennoria.pf_legacy_timeline.timeline

import androidx.fragment.app.Fragment
import kotlin.jvm.internal.Lambda

/**
 * Supplies the fragment itself as the view model store owner.
 */
internal class TimelineFragmentFragmentProducer1(private val thisViewModels: Fragment) :
    Lambda<Fragment>(0), () -> Fragment {
    /**
     * Returns the same fragment instance on every call; nothing is created here.
     */
    override fun invoke(): Fragment = thisViewModels
}
