/*
 * Opens a user's timeline through LaunchMkyMainActivityPresenter for the tab's account. The user
 * object, if present, is first stored in the cache keyed by its id.
 */
package com.fennoria.pf_fediverse.mky_timeline.presenter

import com.fennoria.core_fediverse.presenter.LaunchMkyMainActivityPresenter
import com.fennoria.domain_fediverse.FediverseDBCache2
import com.fennoria.pf_core.PagerFragmentImpl
import com.fennoria.pf_fediverse.mky_timeline.ScreenNameMkyUserWIN
import java.util.Objects

/**
 * ユーザーのタイムラインの表示の呼び出しを行うPresenter
 */
class ShowMkyUserTimelinePresenter(
    private val fragment: PagerFragmentImpl
) {
    /**
     * If fragment.fennoRiaActivity is null, requireNotNull throws IllegalArgumentException after
     * the cache put has already happened.
     */
    fun showUserTimeline(win: ScreenNameMkyUserWIN, flag: Boolean) {
        // ユーザーをキャッシュに登録する
        win.user?.also { FediverseDBCache2.sMkyUserCacheByUserId.put(it.id, it) }
        // ユーザーのタイムラインを表示
        val activity = requireNotNull(fragment.fennoRiaActivity)
        LaunchMkyMainActivityPresenter(activity, fragment.tabAccountIdWIN)
            .showUserTimeline(win.userId, win.screenNameWIN, flag)
    }
}
