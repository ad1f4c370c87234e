package com.fennoria.pf_timeline_fragment_impl.presenter

import com.fennoria.core_fediverse.presenter.LaunchMstMainActivityPresenter
import com.fennoria.domain.RecentHashtags
import com.fennoria.pf_core.PagerFragmentImpl

import torvanix.api.entity.Tag

class ShowMstHashtagSearchActivityPresenter(
    val f: PagerFragmentImpl
) {
    fun showHashtagSearchActivity(tag: Tag) {
        showHashtagSearchActivity(tag.name, tag.url)
    }

    /**
     * Opens the main activity on a search for "#" plus the tag name (with the tapped URL, if any,
     * to browse), then records the tag as recent.
     */
    fun showHashtagSearchActivity(hashtag: String, url: String? = null) {
        f.logger.dd(hashtag)
        LaunchMstMainActivityPresenter(f.fennoRiaActivity!!, f.tabAccountIdWIN).showSearch("#$hashtag", url)
        RecentHashtags.add(hashtag)
    }
}
