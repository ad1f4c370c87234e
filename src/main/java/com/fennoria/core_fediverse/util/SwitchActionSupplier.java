/*
 * Packs one of five two-argument actions into a no-argument Function0 so it can run later. The
 * constructor stores a caseId and two untyped arguments, and invoke() casts them to the types the
 * chosen static call needs and returns its result. Arguments are stored unchecked, so a type
 * mismatch only shows up as a ClassCastException when invoke() runs.
 */
package com.fennoria.core_fediverse.util;

import com.fennoria.db_api.listdata.ListData;
import com.fennoria.domain.MuteCheckResult;
import com.fennoria.pf_bsky.timeline.presenter.ShowBsUserSubMenuPresenter;
import com.fennoria.pf_fediverse.mky_trend.presenter.ShowMkyTendClickMenuPresenter;
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineScreenListener;
import com.fennoria.pf_fediverse.mst_timeline.compose.MstActionButtonAreaKt;
import com.fennoria.timeline_repository_base.merger.MergerDelegate;
import com.fennoria.timeline_repository_base.merger.PagerWrapper;

import kotlin.jvm.functions.Function0;
import torvanix.api.entity.Status;

import work.socialhub.kbsky.model.app.bsky.actor.ActorDefsProfileViewBasic;

public final class SwitchActionSupplier implements Function0 {
    // Selects which supplier body invoke() runs
    public final int caseId;
    public final Object firstArg;
    public final Object secondArg;

    public SwitchActionSupplier(int caseId, Object firstArg, Object secondArg) {
        this.caseId = caseId;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
    }

    /**
     * Fixes caseId at 2 and stores the keyword in firstArg and the presenter in secondArg, the
     * order in which case 2 casts them back.
     */
    public SwitchActionSupplier(ShowMkyTendClickMenuPresenter presenter, String keyword) {
        this.caseId = 2;
        this.secondArg = presenter;
        this.firstArg = keyword;
    }

    @Override // kq.a_2
    public final Object invoke() {
        switch (this.caseId) {
            case 0:
                return MstMuteChecker.getMuteCacheMessageToot((String) this.firstArg, (MuteCheckResult) this.secondArg);
            case 1:
                return ShowBsUserSubMenuPresenter.searchUserPostsAction((ShowBsUserSubMenuPresenter) this.secondArg, (ActorDefsProfileViewBasic) this.firstArg);
            case 2:
                return ShowMkyTendClickMenuPresenter.invokeStartTweetTrendKeyword((ShowMkyTendClickMenuPresenter) this.secondArg, (String) this.firstArg);
            case 3:
                return MstActionButtonAreaKt.favoriteButtonTapAction((MstTimelineScreenListener) this.firstArg, (Status) this.secondArg);
            // Catches caseId 4 and any value outside 0 to 3, e.g. 7 or -1, so for all of these
            // firstArg must be a PagerWrapper and secondArg a ListData.
            default:
                return MergerDelegate.describePager((PagerWrapper) this.firstArg, (ListData) this.secondArg);
        }
    }
}
