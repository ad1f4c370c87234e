/*
 * No-argument action whose kind picks the call: 0 casts first and second to a screen listener and
 * an AccountListItem for AccountSelectorRow$toggleAccountSelected, and any other kind casts them
 * to a Status.Visibility and an r1_2 for MstVisibilitySelectDialog$selectVisibility, returning
 * that call's result.
 */
package com.fennoria.publish_cross.compose;

import com.fennoria.core_compose.account_list.AccountListItem;
import com.fennoria.core_fediverse.ui.MstVisibilitySelectDialogKt;
import com.fennoria.publish_cross.CrossPostViewModel;

import i1.r1_2;

import kq.a_2;

import torvanix.api.entity.Status;

public final class DelegatingThunk implements a_2 {
    public final int kind;
    /**
     * Both values are untyped, so one that doesn't match the kind fails only at the cast in
     * invoke.
     */
    public final Object first;
    public final Object second;

    public DelegatingThunk(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return AccountSelectorKt.AccountSelectorRow$toggleAccountSelected((CrossPostViewModel.ScreenListener) first, (AccountListItem) second);
            default:
                return MstVisibilitySelectDialogKt.MstVisibilitySelectDialog$selectVisibility((Status.Visibility) first, (r1_2) second);
        }
    }
}
