/*
 * Wraps a fragment as a zero-argument function that returns that same fragment.
 */
package com.fennoria.pf_fediverse.mky_timeline

import androidx.fragment.app.Fragment

/**
 * ViewModel の所有者としてフラグメント自身を返すデリゲート
 */
class FragmentProducer(
    private val fragment: Fragment
) : Function0<Fragment> {
    override fun invoke(): Fragment {
        return fragment
    }
}
