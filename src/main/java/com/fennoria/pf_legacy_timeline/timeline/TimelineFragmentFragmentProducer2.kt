/*
 * Returns the fragment captured at construction on every call, never a new instance.
 */
package com.fennoria.pf_legacy_timeline.timeline

import androidx.fragment.app.Fragment
import kotlin.jvm.internal.Lambda

internal class TimelineFragmentFragmentProducer2(private val thisViewModels: Fragment) :
    Lambda<Fragment>(0), () -> Fragment {
    override fun invoke(): Fragment = thisViewModels
}
