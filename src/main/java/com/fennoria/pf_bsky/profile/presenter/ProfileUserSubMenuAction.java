/*
 * Binds two values to one of three static handlers chosen by index and exposes the call as a
 * Function0. Index 0 passes a ShowBsProfileOtherMenuPresenter and a detailed profile to
 * openLikeTimeline. Index 1 passes two callbacks to invokeBoth. Any other index passes a
 * MstTimelineScreenListener and a ListData to openPager.
 */
package com.fennoria.pf_bsky.profile.presenter;

import com.fennoria.db_api.listdata.ListData;
import com.fennoria.pf_fediverse.mky_timeline.presenter.MkyUserSubMenuPresenterKt;
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineScreenKt;
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineScreenListener;

import kotlin.jvm.functions.Function0;

import work.socialhub.kbsky.model.app.bsky.actor.ActorDefsProfileViewDetailed;

public final class ProfileUserSubMenuAction implements Function0 {
    // Selects which target invoke() forwards to.
    public final int index;
    public final Object first;
    public final Object second;

    /**
     * The values are cast only in invoke(), so the pair given here must fit the index or that call
     * throws ClassCastException.
     */
    public ProfileUserSubMenuAction(int i, Object obj, Object obj2) {
        this.index = i;
        this.first = obj;
        this.second = obj2;
    }

    @Override
    public final Object invoke() {
        switch (this.index) {
            case 0:
                return ShowBsProfileOtherMenuPresenter.openLikeTimeline((ShowBsProfileOtherMenuPresenter) this.first, (ActorDefsProfileViewDetailed) this.second);
            case 1:
                // Both values must be Function0 here, and the order in which they run is left to
                // invokeBoth.
                return MkyUserSubMenuPresenterKt.invokeBoth((Function0) this.first, (Function0) this.second);
            default:
                // Index 2, and every value other than 0 or 1, falls through to this branch.
                return MstTimelineScreenKt.openPager((MstTimelineScreenListener) this.first, (ListData) this.second);
        }
    }
}
