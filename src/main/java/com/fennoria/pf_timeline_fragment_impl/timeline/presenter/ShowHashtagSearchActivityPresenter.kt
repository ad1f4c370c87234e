/*
 * Starts a hashtag search by opening the main activity in SEARCH deck mode for the fragment's tab
 * account, then records the tag among recent hashtags.
 */
package com.fennoria.pf_timeline_fragment_impl.timeline.presenter

import com.fennoria.domain.DeckType
import com.fennoria.domain.RecentHashtags
import com.fennoria.pf_timeline_fragment_api.PagerFragment
import com.fennoria.shared_core.asMainActivityProvider
import jp.quasatro.util.MyLog

class ShowHashtagSearchActivityPresenter(val f: PagerFragment) {
    fun showHashtagSearchActivity(hashtag: String) {
        MyLog.dd(hashtag)
        val context = f.requireContext()
        val imp = context.asMainActivityProvider()
        val provider = imp.activityProvider
        val intent = provider.createMainActivityIntent(context, DeckType.SEARCH, f.tabAccountId)
        // The tag arrives without its mark, so "kotlin" is sent as "#kotlin", while RecentHashtags
        // stores the bare form.
        intent.putExtra("TARGET_DATA", "#${hashtag}")
        f.startActivity(intent)
        RecentHashtags.add(hashtag)
    }
}
