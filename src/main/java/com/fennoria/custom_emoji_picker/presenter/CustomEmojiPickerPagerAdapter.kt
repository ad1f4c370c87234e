/*
 * Feeds the emoji picker's view pager its tabs, with titles, icons and fragments all read from the
 * view model's tabInfoArray by position. The pager calls getItem to create a page's fragment and
 * instantiateItem to attach it. instantiateItem records the fragment's tag per position so that
 * getFragment can later find the live fragment through the same FragmentManager.
 */
package com.fennoria.custom_emoji_picker.presenter

import android.app.Activity
import android.text.SpannableStringBuilder
import android.util.SparseArray
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.fennoria.custom_emoji_picker.CustomEmojiPickerFragment
import com.fennoria.custom_emoji_picker.CustomEmojiPickerViewModel
import com.fennoria.custom_emoji_picker.model.getIconId
import com.fennoria.domain.TPColor
import com.fennoria.shared_core.util.appendWith
import jp.quasatro.util.TkUtil
import tabstrip.IconTabProvider

internal class CustomEmojiPickerPagerAdapter(fm: FragmentManager, private val viewModel: CustomEmojiPickerViewModel, private val mActivity: Activity)
    : FragmentPagerAdapterCompat(fm), IconTabProvider {

    /**
     * Keyed by page position; a position is present only after the pager has instantiated that
     * page.
     */
    private val mFragmentTags = SparseArray<String?>()
    private val mFragmentManager = fm

    override fun getPageTitle(position: Int): CharSequence {
        val context = this.mActivity

        val builder = SpannableStringBuilder()
        val isDarkMode = TkUtil.isDarkModeConfiguration(context)
        val tabInfo = viewModel.tabInfoArray[position]
        builder.appendWith(tabInfo.category.value).foregroundColor(
            if (isDarkMode)
                TPColor.COLOR_WHITE_C0
            else
                TPColor.COLOR_BLACK_30
        )
        return builder
    }

    /**
     * Only the first tab shows an icon; every other position returns 0, meaning no icon resource.
     */
    override fun getIconResId(position: Int) = if (position == 0) {
        val tabInfo = viewModel.tabInfoArray[position]
        tabInfo.category.getIconId()
    } else {
        0
    }

    override fun getCount() = viewModel.tabInfoArray.size

    /**
     * The fragment type follows the position, not the category: 0 is History, 1 is Main, and 2 or
     * higher is New. The tab list order must therefore match this mapping.
     */
    override fun getItem(position: Int): Fragment {
        return CustomEmojiPickerFragment.newInstance(
            when (position) {
                0 -> CustomEmojiPickerFragment.FragmentType.History
                1 -> CustomEmojiPickerFragment.FragmentType.Main
                else -> CustomEmojiPickerFragment.FragmentType.New
            },
            viewModel.tabInfoArray[position].category.value)
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // On re-creation, super may return a fragment the FragmentManager already holds rather
        // than calling getItem, so the tag is recorded on every call.
        val obj = super.instantiateItem(container, position)
        if (obj is Fragment) {
            // record the fragment tag here.
            val tag = obj.tag
            mFragmentTags.put(position, tag)
        }
        return obj
    }

    /**
     * Returns null for a page not yet instantiated, or when the manager no longer holds a fragment
     * with the recorded tag.
     */
    override fun getFragment(position: Int): Fragment? {
        val tag = mFragmentTags[position]
        return if (tag == null) {
            null
        } else {
            mFragmentManager.findFragmentByTag(tag)
        }
    }
}
