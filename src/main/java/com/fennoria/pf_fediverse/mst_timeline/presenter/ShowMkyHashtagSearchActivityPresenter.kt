package com.fennoria.pf_fediverse.mst_timeline.presenter

import com.fennoria.domain.DeckType
import com.fennoria.domain.RecentHashtags
import com.fennoria.pf_core.PagerFragmentImpl

/**
 * Opens a Misskey search deck for one hashtag under the tab's account and records the tag in the
 * recent list, like ShowMstHashtagSearchActivityPresenter does for Mastodon.
 */
class ShowMkyHashtagSearchActivityPresenter(val f: PagerFragmentImpl) {
    /**
     * query is the tag without "#"; startQuery, when given, is the search text instead of "#query".
     */
    fun showHashtagSearchActivity(query: String, startQuery: String?) {
        f.logger.dd { query }
        val intent = f.activityProvider.createMainActivityIntent(f.requireContext(), DeckType.MKY_SEARCH, f.tabAccountIdWIN)
        intent.putExtra("TARGET_DATA", startQuery ?: "#$query")
        f.startActivity(intent)
        RecentHashtags.add(query)
    }
}
