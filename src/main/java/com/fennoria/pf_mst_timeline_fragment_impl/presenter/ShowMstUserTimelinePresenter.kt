/*
 * Opens a user's timeline through LaunchMstMainActivityPresenter. Before that, it stores the user
 * in the Mastodon user cache under its id whenever the screen-name object carries a full user.
 */
package com.fennoria.pf_mst_timeline_fragment_impl.presenter

import com.fennoria.core.presenter.LaunchMstMainActivityPresenter
import com.fennoria.db_api.DBCache
import com.fennoria.domain.ScreenNameUserWIN
import com.fennoria.pf_timeline_fragment_impl.PagerFragmentImpl

class ShowMstUserTimelinePresenter(private val fragment: PagerFragmentImpl) {
    fun showUserTimeline(snu: ScreenNameUserWIN, needReconfirm: Boolean) {
        // キャッシュ登録
        val cacheUser = snu.user
        if (cacheUser != null) {
            DBCache.sMstUserCacheByUserId.f(
                cacheUser.id,
                cacheUser
            )
        }

        // The non-null assertion throws when fennoRiaActivity is null, unlike the early returns
        // used by the other presenters.
        val tp = fragment.fennoRiaActivity!!
        LaunchMstMainActivityPresenter(tp, fragment.tabAccountIdWIN).showUserTimeline(
            snu.userId,
            snu.screenNameWIN,
            needReconfirm
        )
    }
}
