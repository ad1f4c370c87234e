/*
 * Base pager adapter that resumes only the visible page's fragment and makes subclasses expose the
 * live fragment at a position.
 */
package com.fennoria.custom_emoji_picker.presenter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

abstract class FragmentPagerAdapterCompat(fm: FragmentManager) : FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    abstract fun getFragment(position: Int): Fragment?
}
