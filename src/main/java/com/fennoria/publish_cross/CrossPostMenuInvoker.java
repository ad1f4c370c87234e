/*
 * Maps one argument by kind: kind 0 passes a FriendFetchRequest to saveStateFlag, kind 1 builds
 * the add-search-tab menu action from a Context.
 */
package com.fennoria.publish_cross;

import android.content.Context;

import com.fennoria.ui_core.domain.MenuActionType;

import functions.OneArgFunction;

import fetch.FriendFetchRequest;

public final class CrossPostMenuInvoker implements OneArgFunction {
    public final int kind;

    public CrossPostMenuInvoker(int i) {
        this.kind = i;
    }

    @Override // functions.OneArgFunction
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                return CrossPostViewModel.saveStateFlag((FriendFetchRequest) obj);
            case 1:
                Context it = (Context) obj;
                return MenuActionType.createAddSearchTabToHomeAction(it);
            default:
                // Every kind other than 0 and 1 returns TRUE, even for null, since obj is never
                // read.
                return Boolean.TRUE;
        }
    }
}
