/*
 * Captures an owner, a tab-content view model, an item and a follow-up action so that a menu
 * choice can run later without arguments. invoke narrows model from CmpTabContentViewModel to the
 * timeline view model the branch needs. It casts owner and item according to kind and returns the
 * static function's result.
 */
package com.fennoria.pf_fediverse.mky_timeline.presenter;

import com.fennoria.pf_core.CmpTabContentViewModel;
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineViewModel;
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineViewModel;
import com.fennoria.pf_fediverse.mst_timeline.ScreenNameMstUserWIN;
import com.fennoria.pf_fediverse.mst_timeline.presenter.MstUserSubMenuPresenterKt;

import entity.MkyNote;

import functions.NoArgFn;

import jp.quasatro.util.MyLogger;

import torvanix.api.entity.Account;

/** kind 別に呼び出し先を切り替える無引数 lambda: 0=MkyNoteTapMenuPresenterKt.runRenoteAction / それ以外=MstUserSubMenuPresenterKt.showUserTimeline。 */
public final class MkyUserMenuAction implements NoArgFn {
    public final int kind;

    public final NoArgFn action;

    public final Object item;

    public final CmpTabContentViewModel model;

    public final Object owner;

    /**
     * The constructor cannot enforce the pairing. Kind 0 requires a MyLogger, an
     * MkyTimelineViewModel and an MkyNote. Other kinds require an Account, an MstTimelineViewModel
     * and a ScreenNameMstUserWIN.
     */
    public MkyUserMenuAction(Object owner, CmpTabContentViewModel model, Object item, NoArgFn action, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.model = model;
        this.item = item;
        this.action = action;
    }

    @Override
    public Object invoke() {
        // Only 0 selects the renote path. Any other value takes the user-timeline path.
        switch (kind) {
            case 0: return MkyNoteTapMenuPresenterKt.runRenoteAction((MyLogger)owner, (MkyTimelineViewModel)model, (MkyNote)item, action);
            default: return MstUserSubMenuPresenterKt.showUserTimeline((Account)owner, (MstTimelineViewModel)model, (ScreenNameMstUserWIN)item, action);
        }
    }
}
