/*
 * Base pager adapter in which only the visible fragment is resumed and the others stay started,
 * while subclasses expose the fragment at a position, which may be null.
 */
package com.fennoria.core.ui.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

abstract class PaneFragmentPagerAdapter(mFragmentManager: FragmentManager) : FragmentPagerAdapter(mFragmentManager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
    abstract fun getFragment(position: Int): Fragment?
}
