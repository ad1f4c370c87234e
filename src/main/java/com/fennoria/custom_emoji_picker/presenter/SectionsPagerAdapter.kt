/*
 * Supplies the pages of a tab strip, one for each entry of the view model's tabInfoArray. Each
 * page is a new CustomEmojiPickerFragment built from its category, with the first page flagged.
 * Titles are the category text, coloured for the current light or dark configuration, and only the
 * first tab reports an icon id. instantiateItem records each created fragment's tag by position,
 * so getFragment can later find the live fragment through the same FragmentManager.
 */
package com.fennoria.custom_emoji_picker.presenter

import android.app.Activity
import android.text.SpannableStringBuilder
import android.util.SparseArray
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.fennoria.custom_emoji_picker.CustomEmojiPickerActivityViewModel
import com.fennoria.custom_emoji_picker.CustomEmojiPickerFragment
import com.fennoria.domain.TPColor
import com.fennoria.shared_core.util.appendWith
import jp.quasatro.util.TkUtil
import tabstrip.FragmentIconProvider

internal class SectionsPagerAdapter(
        private val mFragmentManager: FragmentManager,
        private val viewModel: CustomEmojiPickerActivityViewModel,
        private val mActivity: Activity)
    : FragmentPagerAdapterCompat(mFragmentManager), FragmentIconProvider {
    /**
     * Maps position to fragment tag and is filled only by instantiateItem, so getFragment returns
     * null for pages not yet created.
     */
    private val mFragmentTags = SparseArray<String>()

    override fun getCount(): Int {
        return viewModel.tabInfoArray.size
    }

    override fun getItem(position: Int): Fragment {
        return CustomEmojiPickerFragment.newInstance(position == 0, viewModel.tabInfoArray[position].category)
    }

    override fun getPageTitle(position: Int): CharSequence? {
        val ssb = SpannableStringBuilder()
        val isDarkMode = TkUtil.isDarkModeConfiguration(mActivity)
        ssb.appendWith(viewModel.tabInfoArray[position].category
        ).foregroundColor(
            if (isDarkMode) TPColor.COLOR_WHITE3 else TPColor.COLOR_BLACK3)
        return ssb
    }

    override fun getIconResId(position: Int): Int {
        return if (position == 0) {
            viewModel.tabInfoArray[position].emojiId
        } else {
            0
        }
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val obj = super.instantiateItem(container, position)
        if (obj is Fragment) {
            val tag = obj.tag
            mFragmentTags.put(position, tag)
        }
        return obj
    }

    override fun getFragment(position: Int): Fragment? {
        // A recorded tag whose fragment has since been removed also yields null from
        // findFragmentByTag.
        val tag = mFragmentTags[position] ?: return null
        return mFragmentManager.findFragmentByTag(tag)
    }
}
