/*
 * Abstract fragment pager adapter that passes behaviour 1 to its base class and adds a lookup of
 * the possibly null fragment at a position.
 */
package com.fennoria.ui_core.ui.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

abstract class PaneFragmentPagerAdapter(fm: FragmentManager)
    : FragmentPagerAdapter(fm, 1) {
    abstract fun getFragment(position: Int): Fragment?
}
