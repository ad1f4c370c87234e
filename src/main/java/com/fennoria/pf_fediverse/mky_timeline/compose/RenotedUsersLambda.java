/*
 * Captures one state object and a selector. It sends its argument either to
 * MkyRenotedUsersDialogPresenter.onUserIconClick as a b_2, or to BsProfileEditScreenKt's
 * description-change lambda as a String.
 */
package com.fennoria.pf_fediverse.mky_timeline.compose;

import com.fennoria.profile_edit_bsky.BsProfileEditScreenKt;
import com.fennoria.profile_edit_bsky.BsProfileEditViewModel;

import iw.b_2;

import kq.l_2;

public final class RenotedUsersLambda implements l_2 {
    // selects which wrapped call invoke runs
    public final int kind;
    public final Object state;

    public RenotedUsersLambda(Object obj, int i) {
        this.kind = i;
        this.state = obj;
    }

    @Override
    public final Object invoke(Object obj) {
        // The captured state is a MkyRenotedUsersDialogState for kind 0 and a
        // BsProfileEditViewModel for every other value, so the kind and the object must be chosen
        // together.
        switch (this.kind) {
            case 0:
                return MkyRenotedUsersDialogPresenter.onUserIconClick((MkyRenotedUsersDialogState) this.state, (b_2) obj);
            default:
                return BsProfileEditScreenKt.changeDescription$lambda$10$lambda$3((BsProfileEditViewModel) this.state, (String) obj);
        }
    }
}
