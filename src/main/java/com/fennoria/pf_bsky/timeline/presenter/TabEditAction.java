/*
 * Packs a kind and two operands into a no-argument callback. Kind 0 handles a selected screen
 * name, 1 a trend item, 2 a reply-button click and 3 a tab edit, and any other kind runs a profile
 * action guarded by a call counter. Kinds 0 to 3 return the delegate's result directly. The
 * guarded branch returns Unit whether or not the action ran.
 */
package com.fennoria.pf_bsky.timeline.presenter;

import com.fennoria.domain.PaneInfo;
import com.fennoria.pf_bsky.profile.BsProfileNullaryAction;
import com.fennoria.pf_fediverse.mky_trend.presenter.ShowMkyTendClickMenuPresenter;
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineScreenListener;
import com.fennoria.pf_fediverse.mst_timeline.compose.MstActionButtonAreaKt;
import com.fennoria.tab_edit.presenter.EditTabPresenter;

import kotlin.jvm.functions.Function0;

import torvanix.api.entity.Status;

import misskey.TrendItem;

import state.CallCounter;

import kotlin.Unit;

public final class TabEditAction implements Function0 {
    public final int kind;
    public final Object item1;
    public final Object item2;

    /**
     * Kind is first; for the guarded branch item1 must be a CallCounter and item2 a
     * BsProfileNullaryAction.
     */
    public TabEditAction(int kind, Object obj, Object obj2) {
        this.kind = kind;
        this.item1 = obj;
        this.item2 = obj2;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return ShowBsUserSubMenuPresenter.onScreenNameSelected((ShowBsUserSubMenuPresenter) this.item1,
                        (ScreenNameBsUserBasicWIN) this.item2);
            case 1:
                return ShowMkyTendClickMenuPresenter.onTrendItemSelected((ShowMkyTendClickMenuPresenter) this.item1,
                        (TrendItem) this.item2);
            case 2:
                return MstActionButtonAreaKt.onReplyButtonClick((MstTimelineScreenListener) this.item1,
                        (Status) this.item2);
            case 3:
                return EditTabPresenter.onTabEditSelected((EditTabPresenter) this.item1, (PaneInfo) this.item2);
            default:
                {
                    CallCounter counter = (CallCounter) this.item1;
                    BsProfileNullaryAction action = (BsProfileNullaryAction) this.item2;
                    // runs the action only while the counter is zero
                    if (counter.count.get() == 0) {
                        action.invoke();
                    }
                    return Unit.INSTANCE;
                }
        }
    }
}
