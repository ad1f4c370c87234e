/*
 * Supplies one pager page per tab, with the count and pane info taken from the view model.
 * instantiateItem stores the tag of each fragment it gets, keyed by position, so getFragment can
 * find it again in the fragment manager. Page titles come from CreateTabTitleUseCase. getItem and
 * getPageTitle both check the position against the current tab count first.
 */
package com.fennoria.android_main.ui.adapter

import android.util.SparseArray
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

import com.fennoria.FennoRia
import com.fennoria.pf_api.CreateFragmentByPaneTypeUseCase
import com.fennoria.ui_core.ui.adapter.PaneFragmentPagerAdapter

import jp.quasatro.util.MyLogger

import org.koin.android.ext.android.inject

class PaneFragmentPagerAdapterImpl(
    private val fragmentManager: FragmentManager,
    private val fennoRia: FennoRia
)
    : PaneFragmentPagerAdapter(fragmentManager) {

    /**
     * Entries are only added or overwritten, so getFragment returns null for any position that has
     * not yet been instantiated.
     */
    private val fragmentTags = SparseArray<String>()

    override fun getCount(): Int {
        return fennoRia.viewModel.tabCount
    }

    override fun getFragment(position: Int): Fragment? {
        val tag = fragmentTags.get(position)  ?: return null
        return fragmentManager.findFragmentByTag(tag)
    }

    /**
     * Resolved through Koin from fennoRia on first access, not at construction.
     */
    private val createFragmentByPaneTypeUseCase: CreateFragmentByPaneTypeUseCase by fennoRia.inject()
    private val logger: MyLogger get() = fennoRia.logger

    override fun getItem(position: Int): Fragment {
        logger.dd { "[$position]" }

        // Guards against positions outside the current tab count, which can shrink when tabs are
        // removed; reports and returns an empty page instead of crashing.
        if (position < 0 || position >= fennoRia.viewModel.tabCount) {
            logger.ee("out of position ($position)")
            return Fragment()
        }
        val paneInfo = fennoRia.viewModel.paneInfo(position)
        return createFragmentByPaneTypeUseCase.create(
            fennoRia.fragmentProvider,
            position,
            paneInfo
        )
    }

    override fun getPageTitle(position: Int): CharSequence? {
        if (position < 0 || position >= fennoRia.viewModel.tabCount) {
            return null
        }
        val paneInfo = fennoRia.viewModel.paneInfo(position)
        // Looked up through fennoRia's adapter reference, not this instance, so it can be null
        // when that reference is unset or the page has not been instantiated.
        val fragment = fennoRia.mFragmentPagerAdapter?.getFragment(position)
        return CreateTabTitleUseCase.createPageTitle(paneInfo, fennoRia, fragment)
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // The superclass may reuse an existing fragment or create one. The tag is read afterwards,
        // once the fragment manager has assigned it.
        val obj = super.instantiateItem(container, position)
        if (obj is Fragment) {
            val tag = obj.tag
            fragmentTags.put(position, tag)
        }
        return obj
    }
}
