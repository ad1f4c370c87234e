/*
 * Holds a kind and two objects and, when invoke() runs, makes one of two fixed calls with them.
 */
package com.fennoria.main_usecase_impl;

import android.content.Context;
import android.view.textclassifier.TextClassification;

import kq.a_2;

import q0.e0_2;

import vp.c0_2;

public final class ActionSupplier implements a_2 {
    public final int kind;
    public final Object first;
    public final Object second;

    public ActionSupplier(int i, Object obj, Object obj2) {
        this.kind = i;
        this.first = obj;
        this.second = obj2;
    }

    @Override
    public final Object invoke() {
        int i = this.kind;
        Object obj = this.first;
        // Kind 0 passes the objects in swapped order, with second as the presenter; any other kind
        // calls e0_2.a for its effect and returns c0_2.a, not a value from that call.
        switch (i) {
            case 0:
                return MoveTabPresenterImpl.userTimelineCheckMessage((String) obj, (MoveTabPresenterImpl) this.second);
            default:
                e0_2.a((Context) obj, (TextClassification) this.second);
                return c0_2.a;
        }
    }
}
