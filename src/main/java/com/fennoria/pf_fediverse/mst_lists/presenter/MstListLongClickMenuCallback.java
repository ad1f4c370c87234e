/*
 * Single-argument callback covering three behaviours chosen by kind: passing an MstList with a
 * presenter and dialog state to onListDeleteRequested, changing a set held by an o1_2 and
 * returning an n1_2, or fanning one argument out to two l_2 callbacks.
 */
package com.fennoria.pf_fediverse.mst_lists.presenter;

import ui.compose.n1_2;
import ui.compose.o1_2;

import kq.l_2;

import torvanix.api.entity.MstList;

import r.j0_2;

import vp.c0_2;

// Shared lambda body; kind selects which callback runs.
public final class MstListLongClickMenuCallback implements l_2 {
    public final int kind;
    public final Object first;
    public final Object second;

    public MstListLongClickMenuCallback(int i, Object obj, Object obj2) {
        this.kind = i;
        this.first = obj;
        this.second = obj2;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                return MstListLongClickMenuPresenter.onListDeleteRequested((MstListLongClickMenuPresenter) this.first, (ListLongClickMenuDialogState) this.second, (MstList) obj);
            case 1:
                {
                    o1_2 holder = (o1_2) this.first;
                    j0_2<Object> set = holder.c;
                    Object key = this.second;
                    // holder.c is changed through i(key) before the n1_2 is built, so the returned
                    // n1_2 wraps the same holder and key only after that call.
                    set.i(key);
                    return new n1_2(holder, key);
                }
            default:
                {
                    l_2 firstAction = (l_2) this.first;
                    l_2 secondAction = (l_2) this.second;
                    // firstAction always runs before secondAction, with the same argument. Their
                    // results are dropped and c0_2.a is returned. If firstAction throws,
                    // secondAction does not run.
                    firstAction.invoke(obj);
                    secondAction.invoke(obj);
                    return c0_2.a;
                }
        }
    }
}
