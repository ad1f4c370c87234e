/*
 * Same behaviour as FragmentProducer: invoking it yields the wrapped fragment unchanged, every
 * time.
 */
package com.fennoria.pf_fediverse.mky_timeline

import androidx.fragment.app.Fragment

/**
 * ViewModel の所有者としてフラグメント自身を返す [Function0] のラッパー
 */
class ViewModelFragmentProducer(
    private val fragment: Fragment
) : Function0<Fragment> {
    override fun invoke(): Fragment {
        return fragment
    }
}
