/*
 * Two-argument callback whose kind picks between two unrelated targets. Kind 0 acts as a dialog
 * click handler: it takes a DialogInterface and an Integer, then opens the account relation
 * manager for a ScreenNameWIN. Every other kind is a Compose body: it renders UserTitleContent
 * from a ScreenNameMstUserWIN and a Theme. The two captured fields swap roles between modes.
 */
package com.fennoria.pf_fediverse.mst_timeline.presenter;

import android.content.DialogInterface;

import com.fennoria.domain.ScreenNameWIN;
import com.fennoria.domain.Theme;
import com.fennoria.pf_fediverse.mst_timeline.ScreenNameMstUserWIN;

import androidx.compose.runtime.Composer;

import kq.Function2;

public final class FollowUnfollowDialogCallback implements Function2 {
    /**
     * This is a ScreenNameWIN for kind 0 and a Theme for any other kind.
     */
    public final Object $user;
    // selects which lambda body invoke() runs
    public final int kind;
    /**
     * This is a MstFollowUnfollowPresenter for kind 0 and a ScreenNameMstUserWIN otherwise.
     */
    public final Object this$0;

    public FollowUnfollowDialogCallback(int functionKind, Object $receiver, Object $user) {
        this.kind = functionKind;
        this.this$0 = $receiver;
        this.$user = $user;
    }

    @Override
    public final Object invoke(Object one, Object two) {
        switch (this.kind) {
            case 0:
                return MstFollowUnfollowPresenter.openAccountRelationManager((MstFollowUnfollowPresenter) this.this$0, (ScreenNameWIN) this.$user, (DialogInterface) one, (Integer) two);
            default:
                return MstUserSubMenuPresenterKt.UserTitleContent((ScreenNameMstUserWIN) this.this$0, (Theme) this.$user, (Composer) one, (Integer) two);
        }
    }
}
