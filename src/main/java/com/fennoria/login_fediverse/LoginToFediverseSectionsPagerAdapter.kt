/*
 * Provides the three login pages and their tab titles for the activity's ViewPager. Positions are
 * fixed: 0 is Bluesky, 1 is Mastodon and 2 is Misskey. Any other position throws.
 */
package com.fennoria.login_fediverse

import android.content.Context
import android.text.SpannableStringBuilder
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.fennoria.android_core.util.DrawableUtil
import com.fennoria.login_bluesky.BlueskyLoginFragment
import com.fennoria.login_fediverse.mastodon.MastodonLoginFragment
import com.fennoria.login_fediverse.misskey.MisskeyLoginFragment
import com.fennoria.ui_core.appendWith

/**
 * With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the visible page is resumed. The other pages
 * that are kept stop at the started state.
 */
class LoginToFediverseSectionsPagerAdapter(
        private val context: Context,
        fm: FragmentManager
) : FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    /**
     * FragmentPagerAdapter calls this only when the fragment manager does not already hold a page
     * for the position. Each page gets its own position as its argument.
     */
    override fun getItem(position: Int): Fragment {
        return when (position) {
            0 -> BlueskyLoginFragment.newInstance(position)
            1 -> MastodonLoginFragment.newInstance(position) // Mastodon
            2 -> MisskeyLoginFragment.newInstance(position) // Misskey
            else -> throw IllegalStateException("Unexpected position: $position")
        }
    }

    override fun getCount(): Int {
        return 3
    }

    /**
     * Each title is a space with a drawable span on it, followed by the label. The Bluesky title
     * uses a smaller drawable, a different offset argument and an extra space before its label.
     */
    override fun getPageTitle(position: Int): CharSequence? {
        when (position) {
            0 -> {
                val ssb = SpannableStringBuilder()
                ssb.appendWith(" ").drawable(DrawableUtil.loadBlueskyDrawable(context.resources, 16f), 0.1f)
                ssb.append(" Bluesky")
                return ssb
            }
            1 -> {
                val ssb = SpannableStringBuilder()
                ssb.appendWith(" ").drawable(DrawableUtil.loadMastodonDrawable(context.resources, 20f), 0)
                ssb.append("Mastodon")
                return ssb
            }
            2 -> {
                val ssb = SpannableStringBuilder()
                ssb.appendWith(" ").drawable(DrawableUtil.loadMisskeyDrawable(context.resources, 20f), 0)
                ssb.append("Misskey")
                return ssb
            }
        }
        throw IllegalStateException("Unexpected position: $position")
    }
}
