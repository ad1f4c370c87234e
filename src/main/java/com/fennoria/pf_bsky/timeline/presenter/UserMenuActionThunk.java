/*
 * Defers one of three handlers behind a no-argument callback and returns that handler's result.
 * Kind 0 sends a presenter and a profile to the user action handler. Kind 1 sends a trend-menu
 * presenter and a keyword string to the keyword handler. Any other kind sends a screen listener
 * and a status to the boost-button handler.
 */
package com.fennoria.pf_bsky.timeline.presenter;

import com.fennoria.pf_fediverse.mky_trend.presenter.ShowMkyTendClickMenuPresenter;
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineScreenListener;
import com.fennoria.pf_fediverse.mst_timeline.compose.MstActionButtonAreaKt;

import kotlin.jvm.functions.Function0;

import torvanix.api.entity.Status;

import work.socialhub.kbsky.model.app.bsky.actor.ActorDefsProfileViewBasic;

public final class UserMenuActionThunk implements Function0 {
    public final int kind;
    public final Object item1;
    public final Object item2;

    /**
     * Kind comes first, and the same two slots change type with the kind, so a mismatch surfaces
     * only as a ClassCastException during invoke.
     */
    public UserMenuActionThunk(int kind, Object obj, Object obj2) {
        this.kind = kind;
        this.item1 = obj;
        this.item2 = obj2;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return ShowBsUserSubMenuPresenter.onUserActionSelected((ShowBsUserSubMenuPresenter) this.item1,
                        (ActorDefsProfileViewBasic) this.item2);
            case 1:
                return ShowMkyTendClickMenuPresenter.onTrendKeywordSelected((ShowMkyTendClickMenuPresenter) this.item1,
                        (String) this.item2);
            default:
                return MstActionButtonAreaKt.onBoostButtonClick((MstTimelineScreenListener) this.item1,
                        (Status) this.item2);
        }
    }
}
