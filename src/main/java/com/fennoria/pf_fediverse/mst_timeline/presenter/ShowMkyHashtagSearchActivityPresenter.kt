package com.fennoria.pf_fediverse.mst_timeline.presenter

import com.fennoria.core_fediverse.presenter.LaunchMkyMainActivityPresenter
import com.fennoria.domain.RecentHashtags
import com.fennoria.pf_core.PagerFragmentImpl

/**
 * Opens a Misskey search deck for "#" plus the hashtag under the tab's account (with the tapped
 * URL, if any, to browse), then records the tag as recent.
 */
class ShowMkyHashtagSearchActivityPresenter(val f: PagerFragmentImpl) {
    fun showHashtagSearchActivity(hashtag: String, url: String?) {
        f.logger.dd { hashtag }
        LaunchMkyMainActivityPresenter(f.fennoRiaActivity!!, f.tabAccountIdWIN).showSearch("#$hashtag", url)
        RecentHashtags.add(hashtag)
    }
}
