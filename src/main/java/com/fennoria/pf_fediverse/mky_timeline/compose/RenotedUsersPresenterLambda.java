/*
 * Captures two objects and a selector, then routes its single argument either to
 * MkyRenotedUsersDialogPresenter.onSearchAroundNotes$lambda$2 or to
 * EditTabPresenter.applySearchName$lambda$0.
 */
package com.fennoria.pf_fediverse.mky_timeline.compose;

import com.fennoria.domain.PaneInfo;
import com.fennoria.tab_edit.presenter.EditTabPresenter;

import iw.b_2;

import kq.l_2;

public final class RenotedUsersPresenterLambda implements l_2 {
    // selects which wrapped call invoke runs
    public final int kind;
    public final Object first;
    public final Object second;

    public RenotedUsersPresenterLambda(int i, Object obj, Object obj2) {
        this.kind = i;
        this.first = obj;
        this.second = obj2;
    }

    @Override
    public final Object invoke(Object obj) {
        // Kind 0 expects the presenter first and its state second, with a b_2 argument. Any other
        // value expects a PaneInfo first, an EditTabPresenter second and a String argument.
        switch (this.kind) {
            case 0:
                return MkyRenotedUsersDialogPresenter.onSearchAroundNotes$lambda$2((MkyRenotedUsersDialogPresenter) this.first, (MkyRenotedUsersDialogState) this.second, (b_2) obj);
            default:
                return EditTabPresenter.applySearchName$lambda$0((PaneInfo) this.first, (EditTabPresenter) this.second, (String) obj);
        }
    }
}
