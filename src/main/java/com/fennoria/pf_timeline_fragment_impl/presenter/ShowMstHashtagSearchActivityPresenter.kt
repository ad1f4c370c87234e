package com.fennoria.pf_timeline_fragment_impl.presenter

import android.content.Context

import com.fennoria.domain.RecentHashtags
import com.fennoria.pf_timeline_fragment_impl.PagerFragmentImpl

import torvanix.api.entity.Tag

class ShowMstHashtagSearchActivityPresenter(
    val f: PagerFragmentImpl
) {
    /**
     * Opens the main activity on a search for "#" plus the tag name, then records the tag as
     * recent; requireContext throws if the fragment is detached.
     */
    fun showHashtagSearchActivity(tag: Tag) {
        f.logger.dd(tag.name)
        val context: Context = f.requireContext()
        val intent = f.activityProvider.createMainActivityIntentForMastodonSearch(context, f.tabAccountIdWIN, "#" + tag.name, tag.url)
        f.startActivity(intent)
        RecentHashtags.add(tag.name)
    }
}
