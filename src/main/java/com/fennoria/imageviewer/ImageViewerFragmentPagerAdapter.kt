/*
 * Supplies one ImageViewerFragment per image URL to a pager and gives each page its position, URL
 * and optional preview URL. As pages are instantiated, their fragment-manager tags are recorded by
 * position. getFragment then uses these tags to find the live fragment, and it returns null when
 * the page was never instantiated or the tag no longer resolves.
 */
package com.fennoria.imageviewer

import android.util.SparseArray
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import jp.quasatro.util.MyLog

class ImageViewerFragmentPagerAdapter(
    private val mFragmentManager: FragmentManager,
    private val mImageUrls: Array<String>,
    private val mPreviewImageUrls: Array<String?>?
) : FragmentPagerAdapter(mFragmentManager, 1) {

    private val mFragmentTags = SparseArray<String>()

    override fun getCount() = mImageUrls.size

    fun getFragment(position: Int): ImageViewerFragment? {
        val tag = mFragmentTags.get(position) ?: return null
        val fragment = mFragmentManager.findFragmentByTag(tag) ?: return null
        return fragment as ImageViewerFragment
    }

    override fun getItem(position: Int): Fragment {
        MyLog.dd("[$position] of [${mImageUrls.size}]")
        val fragment = ImageViewerFragment()
        // A position past the end gets a fragment with position 0 and no URLs.
        if (position < mImageUrls.size) {
            // A null preview array, or one shorter than the position, gives a null preview URL.
            val previewImageUrl =
                if (mPreviewImageUrls != null) mPreviewImageUrls.getOrNull(position) else null
            fragment.setFragmentInfo(position, mImageUrls[position], previewImageUrl)
        } else {
            fragment.setFragmentInfo(0, null, null)
        }
        return fragment
    }

    override fun instantiateItem(
        container: ViewGroup,
        position: Int
    ): Any {
        // The superclass may return an existing fragment without calling getItem, so the tag is
        // recorded here, which covers both new and reused pages.
        val fragment = super.instantiateItem(container, position)
        if (fragment is Fragment) {
            val tag = fragment.tag
            mFragmentTags.put(position, tag)
        }
        return fragment
    }

    override fun getPageTitle(position: Int): CharSequence {
        return "[$position]"
    }
}
