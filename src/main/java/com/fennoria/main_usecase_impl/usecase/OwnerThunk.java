/*
 * Defers one of two actions. The constructor captures an owner component, a subject and a callback
 * with a kind, and invoke casts owner and subject to the types the chosen branch needs before
 * forwarding all three. Kind 0 goes to ShowUrlSubMenuPresenter.copyUrlAction with the subject as a
 * String. Every other kind goes to MstListLongClickMenuPresenterKt.showListMembers with an
 * MstList.
 */
package com.fennoria.main_usecase_impl.usecase;

import com.fennoria.pf_fediverse.mst_lists.MstListsViewModel;
import com.fennoria.pf_fediverse.mst_lists.presenter.MstListLongClickMenuPresenterKt;

import components.AppComponent;

import functions.NoArgFunction;

import torvanix.api.entity.MstList;

// Runs one of two calls on the owner with the subject and callback, chosen by kind.
public final class OwnerThunk implements NoArgFunction {

    public final int kind;
    public final AppComponent owner;
    public final Object subject;
    public final NoArgFunction callback;

    public OwnerThunk(AppComponent owner, Object subject, NoArgFunction callback, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.subject = subject;
        this.callback = callback;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return ShowUrlSubMenuPresenter.copyUrlAction((ShowUrlSubMenuPresenter) owner, (String) subject, callback);
            default:
                return MstListLongClickMenuPresenterKt
                        .showListMembers((MstListsViewModel) owner,
                                (MstList) subject, callback);
        }
    }
}
