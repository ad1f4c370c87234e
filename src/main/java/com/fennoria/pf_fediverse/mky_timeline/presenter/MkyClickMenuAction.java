/*
 * Binds an owner, a model and a follow-up callback so that a click-menu entry can run later
 * without arguments. The constructor used fixes kind. The MyLogger/MkyTimelineViewModel
 * constructor sets 0, and the MstClickMenuDelegate2/ScreenNameMstUserWIN constructor sets 1.
 * invoke casts the stored Objects back to those types before calling the matching static function.
 */
package com.fennoria.pf_fediverse.mky_timeline.presenter;

import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineViewModel;
import com.fennoria.pf_fediverse.mst_timeline.ScreenNameMstUserWIN;
import com.fennoria.pf_fediverse.mst_timeline.presenter.MstClickMenuDelegate2;

import functions.NoArgFn;

import jp.quasatro.util.MyLogger;

/** kind 別に呼び出し先を切り替える無引数 lambda: 0=MkyNoteLongClickMenuPresenterKt.designConfigAction / 1=MstClickMenuDelegate2.onUserClick。 */
public final class MkyClickMenuAction implements NoArgFn {
    public final int kind;

    public final NoArgFn action;

    public final Object model;

    public final Object owner;

    /**
     * Sets kind 1. This constructor's types are the ones the default branch casts to.
     */
    public MkyClickMenuAction(MstClickMenuDelegate2 owner, ScreenNameMstUserWIN model, NoArgFn action) {
        this.kind = 1;
        this.owner = owner;
        this.model = model;
        this.action = action;
    }

    @Override
    public Object invoke() {
        // kind is set only to 0 or 1, so the casts in each branch always match what a constructor
        // stored.
        switch (kind) {
            case 0: return MkyNoteLongClickMenuPresenterKt.designConfigAction((MyLogger)owner, (MkyTimelineViewModel)model, action);
            default: return MstClickMenuDelegate2.onUserClick((MstClickMenuDelegate2)owner, (ScreenNameMstUserWIN)model, action);
        }
    }

    /**
     * Sets kind 0. The field assignment order differs from the other constructor but has no
     * effect.
     */
    public MkyClickMenuAction(MyLogger owner, MkyTimelineViewModel model, NoArgFn action) {
        this.kind = 0;
        this.owner = owner;
        this.action = action;
        this.model = model;
    }
}
